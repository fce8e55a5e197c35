// Stand-in for SmartRefreshLayout 1.x (library not served): a pull-to-refresh container. Dragging the
// content down past a threshold while it is scrolled to its top calls the OnRefreshListener; the content
// stays pulled down, showing a progress spinner, until finishRefresh() slides it back.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final ProgressBar header;
    private final int threshold;
    private final int touchSlop;
    private OnRefreshListener listener;
    private boolean enableRefresh = true;
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * Only FrameLayout reads attrs here. The library's own XML attributes, such as its enable
     * flags and header height, have no effect, and the pull threshold is fixed at 60 dp.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new ProgressBar(context);
        header.setVisibility(INVISIBLE);
        addView(header, new LayoutParams(LayoutParams.WRAP_CONTENT, threshold, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void finishRefresh() {
        refreshing = false;
        moveContent(0, true);
    }

    private View content() {
        // The content is taken to be the first child after the built-in spinner. The library also
        // accepts a header view as the first XML child, but this stub would move such a header as
        // the content.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private static boolean canScrollUp(View v) {
        if (v.canScrollVertically(-1)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                if (c.getVisibility() == VISIBLE && canScrollUp(c)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean canPull() {
        return enableRefresh && !refreshing && content() != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && ev.getY() - downY > touchSlop && !canScrollUp(content())) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return super.onTouchEvent(ev);
        }
        float offset = Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                moveContent(offset, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= threshold) {
                    refreshing = true;
                    moveContent(threshold, true);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else {
                    moveContent(0, true);
                }
                return true;
            default:
                return true;
        }
    }

    private void moveContent(float y, boolean animate) {
        View content = content();
        header.setVisibility(y > 0 ? VISIBLE : INVISIBLE);
        if (content == null) {
            return;
        }
        if (animate) {
            content.animate().translationY(y).setDuration(200).start();
        } else {
            content.setTranslationY(y);
        }
    }
}
