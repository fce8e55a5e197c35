package com.dradador.led.view.timeScroller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The lamp's 24-hour scale with the program's periods (timeScrollerView) and, over it, the
 * clock indicator that can be dragged along the scale (timeScrollerIndicatorView).
 */
public class TimeScroller extends FrameLayout {

    public final TimeScrollerView timeScrollerView;
    public final TimeScrollerIndicatorView timeScrollerIndicatorView;

    public TimeScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        timeScrollerView = new TimeScrollerView(context, null);
        timeScrollerIndicatorView = new TimeScrollerIndicatorView(context, null);
        addView(timeScrollerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(timeScrollerIndicatorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
