/*
 * Arranges children left to right and starts a new row whenever the next child, counted with its
 * horizontal margins, would run past the available width. onMeasure measures every child first,
 * then getWrapHeight replays the row breaking to find the height, while onLayout repeats the same
 * breaking against its own bounds to place each child. Both passes cast child layout params to
 * WrapLayoutParams, which the generateLayoutParams overrides and checkLayoutParams keep in place.
 */
package com.dradador.view.LxAquariumView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.dradador.utlis.LogUtils;

public class WrapLayout extends ViewGroup {


    public WrapLayout(Context context) {
        super(context);
    }

    public WrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WrapLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children must be measured before getWrapHeight reads their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int h = getWrapHeight(widthMeasureSpec, heightMeasureSpec);
        // Width is taken as the spec size whatever the mode, so the layout takes the full width
        // its parent offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, h);
    }


    /**
     * Returns the number of rows times the margin-inclusive height of the last child, and 0 with
     * no children. Example: width 300 and three children 120 wide and 40 tall give running widths
     * 120, then 240, then 360, which exceeds 300, so a second row starts at 120 and the result is
     * 80.
     */
    private int getWrapHeight(int widthMeasureSpec, int heightMeasureSpec) {
        LogUtils.i("------------------------------->WrapLayout");
        int maxLineWidth = MeasureSpec.getSize(widthMeasureSpec);
        int lineNum = 1;
        int tempWidth = 0;
        int tempHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child carries WrapLayoutParams, which the generateLayoutParams and
            // generateDefaultLayoutParams overrides supply for inflated and added children.
            WrapLayoutParams params = (WrapLayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int height = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            //如果当前宽度加上child的宽度大于ViewGroup的宽度，换行
            if (tempWidth + width > maxLineWidth) {
                lineNum += 1;
                // The wrapping child opens the new row, so its width seeds the running total.
                tempWidth = width;
            } else {
                tempWidth += width;
            }
            tempHeight = lineNum * height;

        }
        return tempHeight;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d("---onLayout---", "l:" + l + "t:" + t + "r:" + r + "b:" + b);
        int tempWidth = 0;
        int h = 0;
        // Rows are counted from 0 here, so a row's top is its index times the child height.
        int lineNum = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            WrapLayoutParams params = (WrapLayoutParams) child.getLayoutParams();
            int width = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int height = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            //如果当前宽度加上child的宽度大于ViewGroup的宽度，换行
            if (tempWidth + width > r - l) {
                lineNum += 1;
                // Reset to 0 because the child's width is added only after it is placed, giving
                // the same running total as in getWrapHeight.
                tempWidth = 0;
            }
            h = lineNum * height;
            // The child is inset by its left and top margins and keeps its measured size.
            int left = params.leftMargin + tempWidth;
            int right = left + child.getMeasuredWidth();
            int top = h + params.topMargin;
            int bottom = top + child.getMeasuredHeight();
            child.layout(left, top, right, bottom);
            tempWidth += width;

        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new WrapLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new WrapLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new WrapLayoutParams((MarginLayoutParams) p);
        }
        return new WrapLayoutParams(p);
    }

    /**
     * Rejecting any other type makes ViewGroup convert an added child's params through
     * generateLayoutParams(LayoutParams), so the casts in measuring and layout hold.
     */
    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof WrapLayoutParams;
    }

    /**
     * Declared as an inner class, so creating one needs an enclosing WrapLayout instance; it adds
     * nothing beyond margin support.
     */
    public class WrapLayoutParams extends MarginLayoutParams {


        public WrapLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public WrapLayoutParams(int width, int height) {
            super(width, height);
        }

        public WrapLayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public WrapLayoutParams(LayoutParams source) {
            super(source);
        }
    }
}
