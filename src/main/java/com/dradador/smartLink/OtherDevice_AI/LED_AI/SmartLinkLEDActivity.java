/*
 * Shows and edits the daily time/brightness schedule of a networked LED device, addressed by the
 * IP, port and code passed in the Intent. initView sends a read command, and the 0x12 reply on
 * SLKLEDHandle is parsed into BaseUntil.xldLEDClass and copied into mLEDDateTime. That list feeds
 * both the canvas chart and the RecyclerView adapter. Adding, editing or deleting entries rewrites
 * the list, stores it back into BaseUntil.xldLEDClass and sends a save command, which is
 * acknowledged by 0x13. Long-pressing a row toggles an edit mode that shows a bottom bar for
 * select-all and delete.
 */
package com.dradador.smartLink.OtherDevice_AI.LED_AI;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.aquarium.tool.ComparatorUtlis;
import com.dradador.base.BaseActivity;
import com.dradador.smartLink.OtherDevice_AI.LED_AI.adapter.SmartLinkLEDAdapter;
import com.dradador.smartLink.OtherDevice_AI.LED_AI.entiny.SmartLinkLEDDataTimeClass;
import com.dradador.smartLink.OtherDevice_AI.LED_AI.view.AddXLDLEDTime_Popup;
import com.dradador.smartLink.biz.SmartLink_ProcessingData;
import com.dradador.smartLink.tool.SendSmartLinkXorByte;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.StringUtil;
import com.dradador.utlis.ToolDialog;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.LxAquariumView.VibrateHelp;
import com.dradador.view.SizeText.VerticalAlignTextSpan;
import com.dradador.view.SmarLinkView.SmartLinkLEDCanvasView;

import java.util.ArrayList;

//LED xdl智能灯
public class SmartLinkLEDActivity extends BaseActivity implements NetworkToolsBroadCastReciver.MonitoringNetwork, View.OnClickListener {
    private ImageView back;
    private TextView led_title;
    private SmartLinkLEDCanvasView led_canvasview;
    private RecyclerView led_recyview;
    private ImageView smart_link_led_add;
    /**
     * One-shot flag: only the first 0x12 reply after the activity opens replaces the list, and
     * later 0x12 messages are ignored.
     */
    private boolean isReturnDate = true;
    private String Port = "0";
    private String ChanPinCode = "";
    private String Ip = "255.255.255.255";
    private String Device_name = "";
    private String DeviceType = "0";
    private String WorkingType = "0";
    /**
     * Shared by reference with the adapter and the canvas, and written back into
     * BaseUntil.xldLEDClass before each save.
     */
    private ArrayList<SmartLinkLEDDataTimeClass> mLEDDateTime = new ArrayList<>();
    /**
     * Public and static, so it can be reached without a reference to this activity; onDestroy
     * clears it.
     */
    public static Handler SLKLEDHandle;
    private SmartLinkLEDAdapter adapter;
    /**
     * True while the bottom select/delete bar is shown; the adapter reads it on every refresh.
     */
    public boolean isEditType = false;
    private LinearLayout mAnimationBottom;
    private TextView smart_edit, smart_delete;

    @Override
    public void initBindingID() {
        back = (ImageView) findViewById(R.id.back);
        led_title = (TextView) findViewById(R.id.led_title);
        led_canvasview = (SmartLinkLEDCanvasView) findViewById(R.id.led_canvasview_view);
        led_recyview = (RecyclerView) findViewById(R.id.led_recyview);
        smart_link_led_add = (ImageView) findViewById(R.id.smart_link_led_add);
        mAnimationBottom = (LinearLayout) findViewById(R.id.linearSmartLinkList);
        smart_edit = (TextView) findViewById(R.id.smart_edit);
        smart_delete = (TextView) findViewById(R.id.smart_delete);
        smart_link_led_add.setOnClickListener(this);
        back.setOnClickListener(this);
        smart_edit.setOnClickListener(this);
        smart_delete.setOnClickListener(this);

    }

    //初始化数据
    @Override
    public void initValue() {
        // These extras replace the field defaults, and getStringExtra yields null for any extra
        // that is absent.
        Port = getIntent().getStringExtra("Port");
        ChanPinCode = getIntent().getStringExtra("Code");
        Ip = getIntent().getStringExtra("IP");
        Device_name = getIntent().getStringExtra("name");
        DeviceType = getIntent().getStringExtra("DeviceType");
        WorkingType = getIntent().getStringExtra("WorkingType");
        notifyTitleName();
    }

    private void notifyTitleName(){
        // WorkingType must be an integer string, or Integer.valueOf throws. Only mode 0 gets the
        // styled suffix.
        if (Integer.valueOf(WorkingType)==0) {
            String e8a94f = "(" + getResources().getString(R.string.smartlink_ddb_ygb) + ")";
            SpannableString spannableString = new SpannableString(Device_name + " " + e8a94f);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan( 18 ,true);
            // The name part, including the separating space, is sized at 18dp. For example, with a
            // name "Tank" and a 3-character suffix "(X)", the text is "Tank (X)" of length 8, so
            // this span covers 0..5 and the suffix span covers 5..8.
            spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length() - e8a94f.length() ,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            VerticalAlignTextSpan verticalAlignTextSpan ;
            // The suffix span gets 15 on tablets and 30 otherwise.
            if(ToolUtli.isPad(SmartLinkLEDActivity.this)){
                verticalAlignTextSpan= new VerticalAlignTextSpan(15);
            }else{
                verticalAlignTextSpan= new VerticalAlignTextSpan(30);
            }
            verticalAlignTextSpan.setTextColor(getResources().getColor(R.color.e8a94f));
            spannableString.setSpan(verticalAlignTextSpan, spannableString.length() - e8a94f.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            led_title.setText(spannableString);
        }else{
            led_title.setText(Device_name);
        }
    }

    @Override
    public void initView() {
        // The adapter must exist before setOnItemClickListener below, and the first call creates
        // it.
        adapterNotifyDataSetChanged();

        // The handler is installed before the read command is sent so that the device's 0x12 reply
        // can be handled.
        initHander();
        ToolDialog.startProgressDialog(SmartLinkLEDActivity.this);
        SendSmartLinkXorByte.sendReadXLDProtDDBCmd(Ip, ChanPinCode, Integer.valueOf(Port));

        adapter.setOnItemClickListener(new SmartLinkLEDAdapter.ItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // Mode 1 with the tapped position opens the popup for that existing entry, while
                // the add button uses mode 0 and position 0.
                AddXLDLEDTime_Popup addXLDLEDTime_popup = new AddXLDLEDTime_Popup(SmartLinkLEDActivity.this,1,position, mLEDDateTime, new AddXLDLEDTime_Popup.onAddTimeListener() {
                    @Override
                    public void addTime(ArrayList<SmartLinkLEDDataTimeClass> mLEDDateTime) {
                        SmartLinkLEDActivity.this.mLEDDateTime = mLEDDateTime;
                        // The popup's list replaces the field and is then re-sorted by
                        // ComparatorUtlis before it is drawn and saved.
                        SmartLinkLEDActivity.this.mLEDDateTime = ComparatorUtlis.ComparatorSmartLinkLED(SmartLinkLEDActivity.this.mLEDDateTime);
                        initDraw();
                        adapterNotifyDataSetChanged();
                        ToolDialog.startProgressDialog(SmartLinkLEDActivity.this);
                        BaseUntil.xldLEDClass.setHMSList(SmartLinkLEDActivity.this.mLEDDateTime);
                        SendSmartLinkXorByte.sendSaveXLDProtWorkingLEDData(Ip, ChanPinCode, BaseUntil.xldLEDClass);
                    }
                });
                addXLDLEDTime_popup.setTitleText(getResources().getString(R.string.smartlink_ddb_add_device_szgzcs));
                addXLDLEDTime_popup.showPopupWindow();
            }

            @Override
            public void onLongClickDelect(int position, boolean isCheck) {
                // Marks one row for deletion, then updates the select-all label to reflect whether
                // every row is now checked.
                mLEDDateTime.get(position).setCheck(isCheck);
                isAllUI();
            }

            @Override
            public void onLongClick() {
                VibrateHelp.vSimple(SmartLinkLEDActivity.this,60);
                // Each long press flips edit mode.
                if(isEditType){
                    isAnimationBottom(false);
                }else{
                    isAnimationBottom(true);
                }
            }
        });
    }

    /**
     * Passes the current list to the chart view and invalidates it so it redraws.
     */
    private void initDraw() {
        if (led_canvasview == null)
            return;
        led_canvasview.setDate(mLEDDateTime);
        led_canvasview.isDiagram(false);
        led_canvasview.invalidate();
    }
    /**
     * Counts checked rows and sets the select-all label and its top checkbox icon. An empty list
     * also counts as all checked, because 0 equals the size.
     */
    private void isAllUI(){
        int isTrue=0;
        for(int i=0;i<mLEDDateTime.size();i++){
            if(mLEDDateTime.get(i).isCheck()){
                isTrue++;
            }
        }
        Drawable drawable ;
        if(isTrue==mLEDDateTime.size()){
            smart_edit.setText(getResources().getString(R.string.feeder_Select_N));
            drawable= getResources().getDrawable(R.mipmap.smartlink_checkbox_true);
        }else{
            smart_edit.setText(getResources().getString(R.string.feeder_Select_Y));
            drawable= getResources().getDrawable(R.mipmap.smartlink_checkbox_falst);
        }
        // setCompoundDrawables draws with the drawable's bounds, so bounds must be set first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
        smart_edit.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Shows or hides the bottom bar with a slide animation and stores the mode. It then unchecks
     * every row so that no selection survives a mode change, and refreshes the label and the
     * adapter.
     */
    private void isAnimationBottom(boolean isAnima){
        isEditType=isAnima;
        if(isAnima){
            mAnimationBottom.startAnimation(AnimationUtils.loadAnimation(this, R.anim.tranlate_dialog_out));
            mAnimationBottom.setVisibility(View.VISIBLE);
        }else{
            mAnimationBottom.startAnimation(AnimationUtils.loadAnimation(this, R.anim.tranlate_dialog_in));
            mAnimationBottom.setVisibility(View.GONE);
        }

        for(int i=0;i<mLEDDateTime.size();i++){
            mLEDDateTime.get(i).setCheck(false);
        }
        isAllUI();
        adapterNotifyDataSetChanged();
    }

    private void initHander() {
        SLKLEDHandle = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                byte[] date = (byte[]) msg.obj;
                // Only the low byte of what selects the reply type.
                switch (msg.what & 0xff) {
                    //上传数据成功
                    case 0x13:
                        // Save acknowledged: the pending send is reported to sendTimerUtils, the
                        // progress dialog closes and the list redraws.
                        sendTimerUtils.receiveMessage(msg.what);
                        ToolDialog.stopProgressDialog();
                        adapterNotifyDataSetChanged();
                        break;

                    case 0x12:
                        // The timer and dialog are handled before the one-shot check, so repeated
                        // replies still close the dialog.
                        sendTimerUtils.receiveMessage(msg.what);
                        ToolDialog.stopProgressDialog();
                        if (!isReturnDate)
                            return;
                        isReturnDate = false;
                        LogUtils.i("-------------0x12------------------>" + StringUtil.byte2String(date));
                        // Parses the raw reply into the shared device object, and its HMS list
                        // becomes the contents of mLEDDateTime in place.
                        BaseUntil.xldLEDClass = SmartLink_ProcessingData.ReadXLDProtLEDDate(date);
                        LogUtils.i("-------------0x12------------------>" + BaseUntil.xldLEDClass.toString());
                        mLEDDateTime.clear();
                        mLEDDateTime.addAll(BaseUntil.xldLEDClass.getHMSList());

                        initDraw();
                        adapterNotifyDataSetChanged();
                        break;


                }
            }
        };
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registers for network callbacks and records this activity as the current one in global
        // state.
        BaseUntil.reciver.setmListener(this);
        BaseUntil.CURRENT_ACTIVITY = "SmartLinkLEDActivity";
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Lazily creates the adapter bound to the current mLEDDateTime with a vertical layout. Later
     * calls only push the edit mode and notify.
     */
    private void adapterNotifyDataSetChanged() {
        if(adapter==null){
            adapter = new SmartLinkLEDAdapter(this,mLEDDateTime);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
            adapter.setEditType(isEditType);
            led_recyview.setLayoutManager(layoutManager);
            led_recyview.setAdapter(adapter);
        }else {
            adapter.setEditType(isEditType);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_smart_link_led;
    }

    @Override
    public void noNetwork() {
        // Losing the network closes the screen.
        finish();
    }

    @Override
    public void haveNetwork(int netWorkState, String ssName) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (SLKLEDHandle != null) {
            // Drops pending messages so none run after destruction.
            SLKLEDHandle.removeCallbacksAndMessages(null);
            SLKLEDHandle = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.smart_delete:
                //删除
                boolean isDelete=false;
                // Walks backwards so that removing index i never shifts entries still to be
                // visited. The first and last entries are never removed; their brightness is set
                // to "0" instead. For example, with 4 entries and indexes 0, 2 and 3 checked,
                // index 3 is zeroed, index 2 is removed and index 0 is zeroed, leaving 3 entries.
                for(int i=mLEDDateTime.size()-1;i>=0;i--){
                    if(mLEDDateTime.get(i).isCheck()){
                        isDelete=true;
                        if(i==0||i==(mLEDDateTime.size()-1)){
                            mLEDDateTime.get(i).setmLEDProgress("0");
                        }else{
                            mLEDDateTime.remove(i);
                        }
                    }
                }
                BaseUntil.xldLEDClass.setHMSList(mLEDDateTime);
                // Leaving edit mode also clears all checks, and when nothing was checked no save
                // is sent.
                isAnimationBottom(false);
                if(!isDelete){
                    return;
                }
                initDraw();
                adapterNotifyDataSetChanged();
                ToolDialog.startProgressDialog(SmartLinkLEDActivity.this);
                SendSmartLinkXorByte.sendSaveXLDProtWorkingLEDData(Ip, ChanPinCode, BaseUntil.xldLEDClass);
                break;
            case R.id.back:
                //返回
                if(isEditType){
                    isAnimationBottom(false);
                    break;
                }
                finish();
                break;
            case R.id.smart_edit:
                //全选
                boolean isEdit=false;
                Drawable drawable = null;
                // The current label text decides the toggle: one label checks every row and the
                // other unchecks every row.
                if(smart_edit.getText().toString().trim().equals(getResources().getString(R.string.feeder_Select_Y))){
                    smart_edit.setText(getResources().getString(R.string.feeder_Select_N));
                    drawable= getResources().getDrawable(R.mipmap.smartlink_checkbox_true);
                    isEdit=true;
                }else if(smart_edit.getText().toString().trim().equals(getResources().getString(R.string.feeder_Select_N))){
                    smart_edit.setText(getResources().getString(R.string.feeder_Select_Y));
                    drawable = getResources().getDrawable(R.mipmap.smartlink_checkbox_falst);
                    isEdit=false;
                }
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
                smart_edit.setCompoundDrawables(null, drawable, null, null);

                for(int i=0;i<mLEDDateTime.size();i++){
                    mLEDDateTime.get(i).setCheck(isEdit);
                }
                adapterNotifyDataSetChanged();

                break;
            case R.id.smart_link_led_add:
                //添加
                AddXLDLEDTime_Popup addXLDLEDTime_popup = new AddXLDLEDTime_Popup(SmartLinkLEDActivity.this,0,0, mLEDDateTime, new AddXLDLEDTime_Popup.onAddTimeListener() {
                    @Override
                    public void addTime(ArrayList<SmartLinkLEDDataTimeClass> mLEDDateTime) {
                        SmartLinkLEDActivity.this.mLEDDateTime = mLEDDateTime;
                        LogUtils.i("---------AddXLDLEDTime_Popup------------------->" + mLEDDateTime.toString());
                        SmartLinkLEDActivity.this.mLEDDateTime = ComparatorUtlis.ComparatorSmartLinkLED(SmartLinkLEDActivity.this.mLEDDateTime);
                        LogUtils.i("---------AddXLDLEDTime_Popup------------------->" + mLEDDateTime.toString());
                        BaseUntil.xldLEDClass.setHMSList(SmartLinkLEDActivity.this.mLEDDateTime);
                        initDraw();
                        adapterNotifyDataSetChanged();
                        ToolDialog.startProgressDialog(SmartLinkLEDActivity.this);
                        SendSmartLinkXorByte.sendSaveXLDProtWorkingLEDData(Ip, ChanPinCode, BaseUntil.xldLEDClass);
                    }
                });
                addXLDLEDTime_popup.setTitleText(getResources().getString(R.string.smartlink_ddb_add_device_szgzcs));
                addXLDLEDTime_popup.showPopupWindow();
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The hardware back key mirrors the back button, and the method returns false in every
        // case.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
           if(isEditType){
                isAnimationBottom(false);
                return false;
           }
           finish();
        }
        return false;
    }
}
