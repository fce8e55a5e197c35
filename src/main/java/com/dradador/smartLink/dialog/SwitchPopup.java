/*
 * Shows a bottom-anchored popup holding three time buttons from switch_time_dialog, full width
 * over a translucent black backdrop. All three buttons share the single click listener passed in,
 * so the caller tells them apart by view id. The popup closes itself only when a release lands
 * above the pop_layout panel.
 */
package com.dradador.smartLink.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.dradador.R;

public class SwitchPopup extends PopupWindow {

    private Button Switch0,Switch1,Switch2;
    private View mMenuView;

    public SwitchPopup(Context context, View.OnClickListener listener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mMenuView = inflater.inflate(R.layout.switch_time_dialog, null);
        Switch0=(Button)mMenuView.findViewById(R.id.switch_time01);
        Switch1=(Button)mMenuView.findViewById(R.id.switch_time02);
        Switch2=(Button)mMenuView.findViewById(R.id.switch_time03);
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

                // Touches above the top of pop_layout count as outside the panel; with a top of
                // 300 px, a release at y=80 dismisses and one at y=350 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Always true, so the root view consumes every touch whether or not it dismisses.
                return true;
            }
        });

        // No dismiss is attached to the buttons, so the popup stays open after a press unless the
        // caller's listener closes it.
        Switch0.setOnClickListener(listener);
        Switch1.setOnClickListener(listener);
        Switch2.setOnClickListener(listener);
    }
}
