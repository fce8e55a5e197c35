/*
 * Lets the user assign one of five device types to one or more of eight control slots, then writes
 * the choice back into the LxAQManyControlBean list it was given. initControl builds the eight
 * slot chips from ControlState, and initDDB builds the five type chips from DDBState. The confirm
 * button reads both arrays, updates the list, passes it to onControlListener and dismisses. The
 * slot at pos starts selected and the type chip matching its current control type starts
 * highlighted. Other slots that already have a type and a hole are locked.
 */
package com.dradador.aquarium.view.Popup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.aquarium.entiny.LxAQManyControlBean;
import com.dradador.utlis.LogUtils;
import com.dradador.view.LxAquariumView.WrapLayout;
import com.dradador.view.Popup.view.BasePopupWindow;

import java.util.List;

public class DDBControl_Popup extends BasePopupWindow {

    private LayoutInflater inflater;
    private TextView control_title;
    private Button control_bt;
    private WrapLayout lx_aq_control_wl;
    private WrapLayout lx_aq_control_ddb;

    private int pos = 0;

    /**
     * One entry per slot: 1 means selected, 0 free, and 2 occupied and not tappable.
     */
    private int[] ControlState = new int[8];  // 1: 选中 0：没有选中 2： 不可选中
    /**
     * One entry per type index 0 to 4; once initView has run, exactly one entry is 1, and
     * initDDB's click handler keeps it that way.
     */
    private int[] DDBState =new int[5];

    private Context context;

    private List<LxAQManyControlBean> controlList;
    private onControlListener listener;

    /**
     * The list needs at least eight entries, pos must be 0 to 7, and the entry at pos must have a
     * control type of 0 to 4, or initView indexes out of range. The list reference is kept as
     * given and edited in place.
     */
    public DDBControl_Popup(Activity context, int pos, List<LxAQManyControlBean> lxAqManyControlBeans, onControlListener mListener){
        super(context);
        this.context = context;
        this.listener = mListener;
        this.pos = pos;
        this.controlList = lxAqManyControlBeans;
        initView();

    }

    private void initView() {
        control_title = (TextView)findViewById(R.id.control_title);
        control_bt = (Button)findViewById(R.id.control_bt);
        control_title.setText("做个样子");
        lx_aq_control_wl = (WrapLayout)findViewById(R.id.lx_aq_control_wl);
        lx_aq_control_ddb = (WrapLayout)findViewById(R.id.lx_aq_control_ddb);
        inflater = LayoutInflater.from(context);


        // initControl runs first so that ControlState is filled. The type chip for the slot's
        // current type is marked before initDDB draws, so that chip appears highlighted.
        initControl();
        DDBState[controlList.get(pos).getControlType()]=1;
        initDDB();

        control_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no slot selected, the button does nothing: there is no callback and no
                // dismiss.
                int selectControl = 0;
                for(int i = 0; i<ControlState.length;i++){
                    if(ControlState[i] == 1){
                        selectControl++;
                    }
                }
                if(selectControl == 0){
                    return;
                }else {
                    for(int i = 0; i<ControlState.length;i++){
                        if(ControlState[i] == 1){
                            // Applies the single selected type to this slot: its name becomes the
                            // label for index j and its type becomes j.
                            for(int j = 0;j<DDBState.length;j++){
                                if(DDBState[j] == 1){

                                    if(j == 0){
                                        controlList.get(i).setControlName("上水泵");
                                    }else if(j == 1){
                                        controlList.get(i).setControlName("滴定泵");
                                    }else if(j == 2){
                                        controlList.get(i).setControlName("蛋分");
                                    }else if(j == 3){
                                        controlList.get(i).setControlName("搅拌机");
                                    }else if(j == 4){
                                        controlList.get(i).setControlName("钙反");
                                    }
                                    controlList.get(i).setControlType(j);

                                }
                            }
                            // Hole numbers are 1-based: slot index 2 gets hole 3.
                            if(i == pos){
                                controlList.get(pos).setControlHole(i + 1);
                            }else {
                                controlList.get(i).setControlHole(i + 1);
                            }
                        }else {
                            // Free slots are reset to name "-- --", type 0 and hole 0, while
                            // locked slots (state 2) keep their data. Hole 0 makes the slot free
                            // again the next time initControl runs.
                            if(ControlState[i] == 0) {
                                controlList.get(i).setControlName("-- --");
                                controlList.get(i).setControlType(0);
                                controlList.get(i).setControlHole(0);
                            }
                        }
                    }
                }
                LogUtils.i("--------------control_bt-------------->" + controlList.toString());
                LogUtils.i("--------------control_bt-------------->" + controlList.size());
                // The same list object passed to the constructor is handed back, now edited.
                listener.onShowControl(controlList);
                dismiss();
            }
        });
    }

    public void initControl(){
        // The loop is fixed at eight slots, whatever the list size.
        for(int i = 0;i < 8;i++){

            LinearLayout linearLayout =(LinearLayout)inflater.inflate(R.layout.lx_aq_control_item_taobao_dialog,lx_aq_control_wl,false);
            TextView taobao_itme_tv = (TextView)linearLayout.findViewById(R.id.taobao_item_tv);
            taobao_itme_tv.setText(context.getResources().getString(R.string.control_num) + (i+1));

            if(i == pos){
                ControlState[pos] = 1;
            }else {

                // Any other slot with type >= 0 and hole > 0 is locked. For example, type 1 with
                // hole 3 gives state 2, while type 0 with hole 0 gives state 0.
                if (controlList.get(i).getControlType() >= 0 && controlList.get(i).getControlHole() > 0){
                    ControlState[i] = 2;
                }else {
                    ControlState[i] = 0;
                }
            }
            if(ControlState[i] == 0){
                taobao_itme_tv.setBackground(context.getDrawable(R.drawable.textview_padding_wihte));
                taobao_itme_tv.setTextColor(context.getColor(R.color.withe));
            }else if(ControlState[i] == 1){
                taobao_itme_tv.setBackground(context.getDrawable(R.drawable.textview_padding_orange));
                taobao_itme_tv.setTextColor(context.getColor(R.color.withe));
            }else if(ControlState[i] == 2){
                taobao_itme_tv.setBackground(context.getDrawable(R.drawable.textview_padding_hui));
                taobao_itme_tv.setTextColor(context.getColor(R.color.hint_text_colorCC));
            }


            // Tapping a locked slot does nothing; any other tap toggles the slot between selected
            // and free and changes only its background, so several slots can be selected at once.
            final  int iii = i;
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(ControlState[iii] == 2){
                        return;
                    }

                    if (ControlState[iii]==1){
                        ControlState[iii]=0;

                        taobao_itme_tv.setBackground(context.getDrawable(R.drawable.textview_padding_wihte));
                    }else {
                        ControlState[iii]=1;
                        taobao_itme_tv.setBackground(context.getDrawable(R.drawable.textview_padding_orange));
                    }
                }

            });

            lx_aq_control_wl.addView(linearLayout);

        }

    }

    private void initDDB(){

        // Clears and redraws all five chips on every call, because each tap on a chip calls this
        // method again to move the highlight.
        lx_aq_control_ddb.removeAllViews();
        for(int i = 0;i <5;i++){
            LinearLayout linearLayout = (LinearLayout)inflater.inflate(R.layout.lx_aq_control_item_taobao_dialog,lx_aq_control_ddb,false);
            TextView taobao_itme_tv = (TextView)linearLayout.findViewById(R.id.taobao_item_tv);
            if(i == 0){
                taobao_itme_tv.setText("上水泵");
            }else if(i == 1){
                taobao_itme_tv.setText("滴定泵");
            }else if(i == 2){
                taobao_itme_tv.setText("蛋分");
            }else if(i == 3){
                taobao_itme_tv.setText("搅拌机");
            }else if(i == 4){
                taobao_itme_tv.setText("钙反");
            }


            if(DDBState[i] == 1){
                taobao_itme_tv.setBackground(context.getDrawable(R.drawable.textview_padding_orange));
            }else {
                taobao_itme_tv.setBackground(context.getDrawable(R.drawable.textview_padding_wihte));
            }

            final  int iii = i;
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.i("------------------initDDB------------------------>" + iii);
                    // Sets the tapped index to 1 and every other index to 0, so exactly one type
                    // stays selected, then redraws.
                    for(int j = 0;j< DDBState.length;j++){
                        if(j == iii){
                            DDBState[j] = 1;
                        }else {
                            DDBState[j] = 0;
                        }
                    }
                    initDDB();
                }

            });
            lx_aq_control_ddb.addView(linearLayout);
        }

    }


    @Override
    protected View getClickToDismissView() {
        return mPopupView;
    }

    @Override
    public View getPopupView() {
        return getPopupViewById(R.layout.lx_aq_control_dialog);
    }

    @Override
    public View getAnimaView() {
        return findViewById(R.id.control_linear);
    }

    @Override
    public boolean getCancelable() {
        return false;
    }

    @Override
    protected Animation getShowAnimation() {
        return null;
    }

    public interface onControlListener{
        void onShowControl(List<LxAQManyControlBean> lxAqManyControlBeans);
    }
}
