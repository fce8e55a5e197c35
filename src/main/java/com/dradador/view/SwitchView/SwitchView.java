package com.dradador.view.SwitchView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch. A tap does not flip it by itself when a listener is set: the listener is
 * asked (toggleToOn / toggleToOff) and flips it with setOpened or toggleSwitch once it agrees.
 * Without a listener a tap flips it directly.
 */
public class SwitchView extends View {
    private static final int COLOR_ON = 0xFFE8A94F, COLOR_OFF = 0xFF8E8E93, COLOR_KNOB = 0xFFFFFFFF;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mOpened;
    /** Whether taps are taken; setIsOpened(false) locks the switch for a while. */
    private boolean mTapEnabled = true;
    /** Knob place: 0 = off side, 1 = on side. */
    private float mFraction;
    private ValueAnimator mAnimator;
    private OnStateChangedListener mListener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isOpened() {
        return mOpened;
    }

    /** Sets the state at once, without asking the listener. */
    public void setOpened(boolean opened) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mOpened = opened;
        mFraction = opened ? 1 : 0;
        invalidate();
    }

    /** Sets the state with the knob sliding over, without asking the listener. */
    public void toggleSwitch(boolean opened) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mOpened = opened;
        mAnimator = ValueAnimator.ofFloat(mFraction, opened ? 1 : 0).setDuration(200);
        mAnimator.addUpdateListener(a -> {
            mFraction = (float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void setIsOpened(boolean tapEnabled) {
        mTapEnabled = tapEnabled;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !mTapEnabled) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (mListener == null) {
            toggleSwitch(!mOpened);
        } else if (mOpened) {
            mListener.toggleToOff(this);
        } else {
            mListener.toggleToOn(this);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * d), widthMeasureSpec), resolveSize((int) (32 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = Math.min(getHeight() - getPaddingTop() - getPaddingBottom(), w / 1.6f);
        float left = getPaddingLeft(), top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2;
        mRect.set(left, top, left + w, top + h);
        mPaint.setColor(mFraction >= 0.5f ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
        float r = h / 2 - h / 12;
        float cx = left + h / 2 + (w - h) * mFraction;
        mPaint.setColor(COLOR_KNOB);
        canvas.drawCircle(cx, top + h / 2, r, mPaint);
    }

    public interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }
}
