/*
 * Draws the items of mData along one axis and scrolls them by touch. All motion goes through
 * moveTo, which clamps mScrollOffset to the data and derives mCurrentItemPosition from it; onDraw
 * reads both. A drag moves the offset directly. On release, scrollToward starts a 250 ms Scroller
 * run that mScrollRunnable steps every animation frame; when the run ends, settle snaps to the
 * item and reports it. mState tracks idle, dragging and scrolling, and the code-driven setters
 * force it to idle so that a pending run ends without reporting.
 */
package com.dradador.view.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.dradador.utlis.LogUtils;
import com.dradador.view.LedView.ScrollPickerView.ColorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items (shown with String.valueOf) that the user drags or flings; the item that
 * stops in the middle, between the two indicator lines, is the selected one. Setting the position
 * from code moves the wheel without calling the listeners; a scroll by touch that comes to rest
 * calls onWheelSelected and onItemSelected with the new position.
 */
public class WheelPicker extends View implements IDebug {
    /**
     * These are the values passed to onWheelScrollStateChanged.
     */
    private static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_SCROLLING = 2;

    private List mData = new ArrayList();
    /**
     * Index of the item nearest the middle. During a scroll it follows the offset, rounded to the
     * nearest row.
     */
    private int mCurrentItemPosition;
    /** Rows shown at once, the selected one in the middle. */
    protected int mVisibleItemCount = 5;
    /** Lays the items out from left to right instead of top to bottom. */
    protected boolean mHorizontal;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mItemTextColor = 0xFF9E9E9E, mSelectedItemTextColor = 0xFFE8A94F, mIndicatorColor = 0xFFE8A94F;
    private final int mItemSize;
    /** Distance the wheel has moved from item 0, in pixels: item i is in the middle at i * mItemSize. */
    private int mScrollOffset;
    private final Scroller mScroller;
    private VelocityTracker mTracker;
    private float mDownPos, mLastPos;
    private boolean mTouchEnabled = true, mDebug;
    private int mState = SCROLL_STATE_IDLE;
    private final int mTouchSlop, mMinFling, mMaxFling;
    private OnWheelChangeListener mWheelChangeListener;
    private OnItemSelectedListener mItemSelectedListener;

    /**
     * Steps the Scroller once per frame and re-posts itself. When the run is over it settles only
     * if the state is still SCROLLING, so a run stopped by setData or setSelectedItemPosition
     * (which set IDLE) reports nothing.
     */
    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mScroller.computeScrollOffset()) {
                moveTo(mHorizontal ? mScroller.getCurrX() : mScroller.getCurrY());
                postOnAnimation(this);
            } else if (mState == SCROLL_STATE_SCROLLING) {
                settle();
            }
        }
    };

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // One row is 1.8 font heights. If descent minus ascent is 25 px, mItemSize is 45.
        mItemSize = (int) ((fm.descent - fm.ascent) * 1.8f);
        mScroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMinFling = vc.getScaledMinimumFlingVelocity();
        mMaxFling = vc.getScaledMaximumFlingVelocity();
    }

    public void setData(List data) {
        mData = data != null ? data : new ArrayList();
        // Stops any scroll and sets IDLE so the runnable will not settle and report on the new
        // data.
        mScroller.forceFinished(true);
        mState = SCROLL_STATE_IDLE;
        // Keeps the current position when it still exists. With empty data, size - 1 is -1 and
        // setPositionQuietly clamps it to 0.
        setPositionQuietly(Math.min(mCurrentItemPosition, mData.size() - 1));
        // A new layout is needed because onMeasure sizes the cross axis to the widest item text.
        requestLayout();
    }

    public List getData() {
        return mData;
    }

    /** Moves the wheel to position (kept within the data) without calling the listeners. */
    public void setSelectedItemPosition(int position) {
        mScroller.forceFinished(true);
        mState = SCROLL_STATE_IDLE;
        setPositionQuietly(position);
    }

    public int getCurrentItemPosition() {
        return mCurrentItemPosition;
    }

    private void setPositionQuietly(int position) {
        // Clamps to 0..size-1, so 12 on a 10-item list becomes 9. The offset is set directly and
        // no listener runs.
        mCurrentItemPosition = Math.max(0, Math.min(position, mData.size() - 1));
        mScrollOffset = mCurrentItemPosition * mItemSize;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        mSelectedItemTextColor = color;
        invalidate();
    }

    /** Whether the wheel answers touches. */
    public void isTouchEvent(boolean enabled) {
        mTouchEnabled = enabled;
    }

    @Override
    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        mWheelChangeListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mItemSelectedListener = listener;
    }

    private int maxOffset() {
        // Offset of the last item. It is 0 for empty or one-item data, so moveTo pins the wheel at
        // 0.
        return Math.max(0, mData.size() - 1) * mItemSize;
    }

    private void moveTo(int offset) {
        mScrollOffset = Math.max(0, Math.min(offset, maxOffset()));
        // Rounds to the nearest row. With mItemSize 100, offset 250 gives position 3 and offset
        // 249 gives 2.
        mCurrentItemPosition = Math.round(mScrollOffset / (float) mItemSize);
        // Runs on every step of a drag or an animated scroll, but never for the quiet setters.
        if (mWheelChangeListener != null) {
            mWheelChangeListener.onWheelScrolled(mScrollOffset);
        }
        invalidate();
    }

    private void setState(int state) {
        // The listener hears only real changes, so each further move while DRAGGING stays silent.
        if (mState != state) {
            mState = state;
            if (mWheelChangeListener != null) {
                mWheelChangeListener.onWheelScrollStateChanged(state);
            }
        }
    }

    /** Scrolls smoothly so that the item nearest to target ends in the middle. */
    private void scrollToward(int target) {
        // Clamps the target to the data, then rounds it to the nearest row. With mItemSize 100 and
        // 10 items, 1234 becomes 900 and 160 becomes 200.
        int end = Math.round(Math.max(0, Math.min(target, maxOffset())) / (float) mItemSize) * mItemSize;
        if (mHorizontal) {
            mScroller.startScroll(mScrollOffset, 0, end - mScrollOffset, 0, 250);
        } else {
            mScroller.startScroll(0, mScrollOffset, 0, end - mScrollOffset, 250);
        }
        setState(SCROLL_STATE_SCROLLING);
        // The runnable starts on the next frame and calls settle once the Scroller finishes.
        postOnAnimation(mScrollRunnable);
    }

    private void settle() {
        // Puts the offset exactly on the row before going IDLE and reporting the position.
        mScrollOffset = mCurrentItemPosition * mItemSize;
        setState(SCROLL_STATE_IDLE);
        invalidate();
        if (mDebug) {
            LogUtils.i("WheelPicker selected " + mCurrentItemPosition);
        }
        notifySelected(mCurrentItemPosition);
    }

    /** Called when a scroll by touch comes to rest on position. */
    protected void notifySelected(int position) {
        if (mWheelChangeListener != null) {
            mWheelChangeListener.onWheelSelected(position);
        }
        // The size check covers empty data, where position 0 has no item.
        if (mItemSelectedListener != null && position < mData.size()) {
            mItemSelectedListener.onItemSelected(this, mData.get(position), position);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when touch is off, the view is disabled or the data is empty lets the
        // touch go to the views underneath.
        if (!mTouchEnabled || !isEnabled() || mData.isEmpty()) {
            return false;
        }
        float pos = mHorizontal ? event.getX() : event.getY();
        if (mTracker == null) {
            mTracker = VelocityTracker.obtain();
        }
        mTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps scrolling parents from taking over the gesture. A new touch also stops any
                // running scroll where it is.
                getParent().requestDisallowInterceptTouchEvent(true);
                mScroller.forceFinished(true);
                removeCallbacks(mScrollRunnable);
                mDownPos = mLastPos = pos;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging starts only once the finger has moved past the touch slop from the down
                // point. Smaller moves end as a tap.
                if (mState != SCROLL_STATE_DRAGGING && Math.abs(pos - mDownPos) > mTouchSlop) {
                    setState(SCROLL_STATE_DRAGGING);
                }
                if (mState == SCROLL_STATE_DRAGGING) {
                    // Moves by the change since the last event, so the slop distance itself is
                    // never applied. A finger moving down (positive delta) lowers the offset and
                    // brings earlier items to the middle.
                    moveTo(mScrollOffset - Math.round(pos - mLastPos));
                }
                mLastPos = pos;
                break;
            case MotionEvent.ACTION_UP:
                if (mState == SCROLL_STATE_DRAGGING) {
                    // Velocity is in pixels per second, capped at the system's maximum fling
                    // speed.
                    mTracker.computeCurrentVelocity(1000, mMaxFling);
                    float velocity = mHorizontal ? mTracker.getXVelocity() : mTracker.getYVelocity();
                    int target = mScrollOffset;
                    if (Math.abs(velocity) > mMinFling) {
                        // The Scroller only works out how far a fling at this speed would travel,
                        // negated as in a drag. That distance becomes the target, and scrollToward
                        // snaps it to a row.
                        mScroller.fling(0, 0, 0, (int) -velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                        target += mScroller.getFinalY();
                        mScroller.forceFinished(true);
                    }
                    scrollToward(target);
                } else {
                    // A tap on an item beside the middle brings it to the middle.
                    float center = (mHorizontal ? getWidth() : getHeight()) / 2f;
                    // In a 500 px tall wheel with 100 px rows, a tap at 420 is 1.7 rows below the
                    // middle. That rounds to 2, so the wheel scrolls 200 px.
                    scrollToward(mScrollOffset + Math.round((pos - center) / mItemSize) * mItemSize);
                    performClick();
                }
                // The tracker is released after each gesture, and the next event obtains a new
                // one.
                mTracker.recycle();
                mTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps to the nearest row.
                scrollToward(mScrollOffset);
                mTracker.recycle();
                mTracker = null;
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The cross size is at least the width of four digits, widened for the longest item text.
        float textWidth = mPaint.measureText("0000");
        for (Object o : mData) {
            textWidth = Math.max(textWidth, mPaint.measureText(String.valueOf(o)));
        }
        // Across is the text width plus half a row. Along is the visible rows times the row size,
        // so 5 rows of 45 px make 225 px.
        int across = (int) textWidth + mItemSize / 2;
        int along = mVisibleItemCount * mItemSize;
        int w = mHorizontal ? along : across;
        int h = mHorizontal ? mItemSize : along;
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float center = mHorizontal ? cx : cy;
        // Shifts the baseline so a line of text is centred on a point; ascent is negative.
        float baseline = -(mPaint.ascent() + mPaint.descent()) / 2;
        // Draws one extra row past each edge. With 5 visible rows, half is 3 and seven indices are
        // tried; indices outside the data are skipped.
        int half = mVisibleItemCount / 2 + 1;
        for (int i = mCurrentItemPosition - half; i <= mCurrentItemPosition + half; i++) {
            if (i < 0 || i >= mData.size()) {
                continue;
            }
            // Item i sits i rows from item 0, shifted by the scroll, so when the offset equals i *
            // mItemSize it is at the centre.
            float p = center + i * mItemSize - mScrollOffset;
            float distance = Math.abs(p - center) / mItemSize;
            mPaint.setColor(ColorUtil.computeGradientColor(mSelectedItemTextColor, mItemTextColor, distance));
            // Fades with distance in rows. With half 3, alpha is 1 - distance / 4 with a floor of
            // 0.2, so the middle is opaque and three rows out is 25%.
            mPaint.setAlpha((int) (255 * Math.max(0.2f, 1 - distance / (half + 1))));
            String text = String.valueOf(mData.get(i));
            if (mHorizontal) {
                canvas.drawText(text, p, cy + baseline, mPaint);
            } else {
                canvas.drawText(text, cx, p + baseline, mPaint);
            }
        }
        mPaint.setColor(mIndicatorColor);
        mPaint.setStrokeWidth(Math.max(1, mItemSize / 30f));
        // The indicator lines lie half a row either side of the centre, framing the middle row.
        // The stroke is a thirtieth of a row, but at least 1 px.
        float a = center - mItemSize / 2f, b = center + mItemSize / 2f;
        if (mHorizontal) {
            canvas.drawLine(a, 0, a, getHeight(), mPaint);
            canvas.drawLine(b, 0, b, getHeight(), mPaint);
        } else {
            canvas.drawLine(0, a, getWidth(), a, mPaint);
            canvas.drawLine(0, b, getWidth(), b, mPaint);
        }
    }

    /**
     * onWheelScrolled gets the pixel offset on each move, onWheelSelected gets the resting
     * position, and onWheelScrollStateChanged gets one of the three SCROLL_STATE values.
     */
    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
