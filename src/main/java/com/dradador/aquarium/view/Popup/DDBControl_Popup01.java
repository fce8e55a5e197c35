/*
 * Shows the control list in a two-column grid through DDBControlAdapter. When OK is tapped, it
 * closes and returns the same list object to onControlListener. The caller receives whatever state
 * the list entries hold at that moment; apart from logging the list, this class never touches it.
 */
package com.dradador.aquarium.view.Popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.aquarium.entiny.LxAQManyControlBean;
import com.dradador.smartLink.adapter.DDBControlAdapter;
import com.dradador.utlis.LogUtils;
import com.dradador.view.Popup.view.BasePopupWindow;

import java.util.List;

public class DDBControl_Popup01 extends BasePopupWindow {
    private RecyclerView lx_aq_control_recyView;
    private Button lx_aq_control_OK;
    private DDBControlAdapter ddbControlAdapter;
    private List<LxAQManyControlBean> controlList;
    private onControlListener listener;
    private Context context;
    public DDBControl_Popup01(Activity context, List<LxAQManyControlBean> controlList, onControlListener mListener){
        super(context);
        this.context = context;
        this.listener = mListener;
        this.controlList = controlList;
        LogUtils.i("----------ddbControl_popup01--------------2---------->" + controlList.toString() );

        initView();

    }

    private void initView() {
        lx_aq_control_recyView = (RecyclerView)findViewById(R.id.lx_aq_control_recyView);
        lx_aq_control_OK = (Button)findViewById(R.id.lx_aq_control_OK);

        // The grid has two fixed columns, so the number of rows grows with the list size.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,2);
        lx_aq_control_recyView.setLayoutManager(gridLayoutManager);
        ddbControlAdapter = new DDBControlAdapter(context,controlList);
        lx_aq_control_recyView.setAdapter(ddbControlAdapter);

        // Dismiss is requested before the listener runs, the reverse of the order DDBControl_Popup
        // uses.
        lx_aq_control_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onShowControl(controlList);
            }
        });

    }
    @Override
    protected View getClickToDismissView() {
        return mPopupView;
    }

    @Override
    public View getPopupView() {
        return getPopupViewById(R.layout.lx_aq_control_dialog01);
    }

    @Override
    public View getAnimaView() {
        return findViewById(R.id.lx_aq_control_linear);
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
