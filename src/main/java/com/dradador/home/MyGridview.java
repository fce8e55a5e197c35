/*
 * GridView subclass that swallows every ACTION_MOVE touch event before the grid sees it, so the
 * grid cannot scroll but still receives taps.
 */
package com.dradador.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 *
 * 功能：GridView 不可滑动，拖动事件被拦截
 *
 */
public class MyGridview extends GridView {

    public MyGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public MyGridview(Context context) {
        super(context);
    }


    public MyGridview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true marks the move as handled. Down and up events still go to GridView.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true; //禁止GridView滑动
        }
        return super.dispatchTouchEvent(ev);
    }
}
