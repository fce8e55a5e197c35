/*
 * Turns ViewPager's horizontal paging vertical. Each touch reaches the pager with x and y swapped
 * and rescaled, and the page transformer cancels the sideways slide and moves pages up and down
 * instead.
 */
package com.dradador.led.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager paged by vertical swipes: pages are stacked top to bottom and the touch's axes are
 * swapped before the pager reads them.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Pages more than one position away are hidden.
                page.setAlpha(position < -1 || position > 1 ? 0f : 1f);
                // Cancels the pager's horizontal offset and replaces it with the same fraction of
                // the page height.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        });
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            // Rescaling keeps the point in bounds on a non-square view: a y at some fraction of
            // the height becomes an x at that fraction of the width.
            ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping twice gives back the original coordinates, so the event leaves this method as
        // it came in.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
