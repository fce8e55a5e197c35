/*
 * Shows a bottom-anchored popup with a text body and two buttons, inflated from
 * device_update_popup and spanning the screen width over a translucent black backdrop. The
 * constructor wires everything. A touch listener dismisses when a release lands above the inner
 * device_update_layout. Each button dismisses first and then reports onSure or onClean. Callers
 * change the body with setDevice_update_content and can swap the listener with setListener,
 * because clicks read the field only when they fire.
 */
package com.dradador.smartLink.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradador.R;

public class DeviceUpdatePopup extends PopupWindow {

    /**
     * Read at click time, so a listener set through setListener after construction receives every
     * later click.
     */
    public onUpdateListener mListener;
    public TextView device_update_content;
    private View mMenuView;

    public DeviceUpdatePopup(Context context, final onUpdateListener mListener) {
        super(context);
        this.mListener=mListener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mMenuView = inflater.inflate(R.layout.device_update_popup, null);
        device_update_content=(TextView)mMenuView.findViewById(R.id.device_update_content);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // The inner layout's top edge marks where the visible panel starts; with a top of
                // 400 px, a release at y=150 dismisses and one at y=500 does not.
                int height = mMenuView.findViewById(R.id.device_update_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root view, including the ones that do
                // not dismiss.
                return true;
            }
        });
        mMenuView.findViewById(R.id.update_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal runs before the callback, so the popup is already closed when onSure
                // or onClean executes.
                dismiss();
                DeviceUpdatePopup.this.mListener.onSure();
            }
        });

        mMenuView.findViewById(R.id.update_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                DeviceUpdatePopup.this.mListener.onClean();
            }
        });

    }

    public void setDevice_update_content(String data){
        device_update_content.setText(data);
    }
    public void setListener(onUpdateListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Each button press fires exactly one of these two callbacks.
     */
    public interface onUpdateListener {
        abstract void onSure();
        abstract void onClean();
    }
}
