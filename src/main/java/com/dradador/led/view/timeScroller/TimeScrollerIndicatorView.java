/*
 * Draws a dot-topped vertical marker on the 24-hour scale and keeps two times: the clock in whole
 * minutes, and the float minute the marker shows. The clock moves by a one-minute tick that
 * reposts itself once setRunClockTime is called. While a finger drags the marker, touches move
 * only the shown minute; on release a 500 ms animation carries it back to the clock, after which
 * ticks move it again. Positions go through TimeScrollerView's shared scale helpers, so the marker
 * lines up with the bar it overlays, and listeners get the marker's x on drags, ticks and returns.
 */
package com.dradador.led.view.timeScroller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The marker of the lamp's clock on the 24-hour scale. The clock runs a minute at a time once
 * started; the marker can be dragged to look at another time and goes back to the clock when let
 * go.
 */
public class TimeScrollerIndicatorView extends View {

    /**
     * Minutes since midnight, kept in 0 to 1439 by the modulo in tick and setTime.
     */
    private int clockMinutes;
    /**
     * Float so the return animation moves smoothly between minutes; it equals clockMinutes
     * whenever no drag or return is under way.
     */
    private float indicatorMinutes;
    private boolean dragging;
    private ValueAnimator restoreAnimator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onIndicatorDragListener dragListener;
    private onClockTickingListener tickingListener;
    private onRestoreListener restoreListener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Wraps at midnight: 1439 plus one gives 0.
            clockMinutes = (clockMinutes + 1) % TimeScrollerView.DAY;
            // A tick during a drag or a return still moves the clock but leaves the marker where
            // the finger or the animation put it.
            if (!dragging && !isRestoring()) {
                indicatorMinutes = clockMinutes;
                invalidate();
            }
            if (tickingListener != null) tickingListener.onClockTicking(getStartPointX());
            // Reposting keeps the chain going every minute until removeCallbacks stops it.
            postDelayed(this, 60 * 1000L);
        }
    };

    public TimeScrollerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setTime(int hour, int min) {
        // Out-of-range input wraps: 25:30 gives 1530 % 1440 = 90, shown as 01:30.
        clockMinutes = (hour * 60 + min) % TimeScrollerView.DAY;
        if (!dragging && !isRestoring()) {
            indicatorMinutes = clockMinutes;
            invalidate();
        }
    }

    /** The clock moves on a minute after this many ms, and every minute from then on. */
    public void setRunClockTime(long millis) {
        // Drops a pending tick first so repeated calls never run two tick chains at once.
        removeCallbacks(tick);
        postDelayed(tick, millis);
    }

    public int getHour() {
        return clockMinutes / 60;
    }

    public int getMin() {
        return clockMinutes % 60;
    }

    /** The time under the marker, in minutes of the day. */
    public int getIndicatorTime() {
        // Truncates the float: 600.9 reports 600.
        return (int) indicatorMinutes;
    }

    public boolean isRestoring() {
        return restoreAnimator != null && restoreAnimator.isRunning();
    }

    public float getStartPointX() {
        return TimeScrollerView.minuteToX(this, indicatorMinutes);
    }

    public void setOnIndicatorDragListener(onIndicatorDragListener listener) {
        this.dragListener = listener;
    }

    public void setOnClockTickingListener(onClockTickingListener listener) {
        this.tickingListener = listener;
    }

    public void setOnRestoreListener(onRestoreListener listener) {
        this.restoreListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getStartPointX();
        // The dot's radius is twice the 2 dp stroke; its centre sits two radii below the top, and
        // the stem runs down to 65% of the height.
        float r = paint.getStrokeWidth() * 2;
        canvas.drawLine(x, r * 2, x, getHeight() * 0.65f, paint);
        canvas.drawCircle(x, r * 2, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cancelling sets that animation's cancelled flag, so it does not snap the marker
                // back to the clock under the finger.
                if (restoreAnimator != null) restoreAnimator.cancel();
                dragging = true;
                // Keeps an enclosing view from taking the gesture over mid-drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // xToMinute clamps to 0..1439, so a touch past either end of the scale pins the
                // marker there.
                indicatorMinutes = TimeScrollerView.xToMinute(this, x);
                invalidate();
                if (dragListener != null) dragListener.onDragStarted(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                indicatorMinutes = TimeScrollerView.xToMinute(this, x);
                invalidate();
                if (dragListener != null) dragListener.onDragging(x, y);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (dragListener != null) dragListener.onDragFinished(x, y);
                // Runs on cancel as well as on lift, so the marker heads back to the clock either
                // way.
                restore();
                return true;
            default:
                return true;
        }
    }

    private void restore() {
        // Animates straight between the two values, so a return from 1430 to a clock of 10 sweeps
        // back across the whole scale rather than over midnight.
        restoreAnimator = ValueAnimator.ofFloat(indicatorMinutes, clockMinutes);
        restoreAnimator.setDuration(500);
        restoreAnimator.addUpdateListener(animation -> {
            indicatorMinutes = (float) animation.getAnimatedValue();
            invalidate();
        });
        restoreAnimator.addListener(new AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after onAnimationCancel too, so this flag tells a
            // finished return from an interrupted one; each restore gets its own listener and
            // flag.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) return;
                // Uses the clock as it is now, which may have ticked since the animation's target
                // was fixed.
                indicatorMinutes = clockMinutes;
                invalidate();
                if (restoreListener != null) restoreListener.onRestored(getStartPointX());
            }
        });
        restoreAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the tick chain and any return; the clock does not run again after reattaching
        // until setRunClockTime is called.
        removeCallbacks(tick);
        if (restoreAnimator != null) restoreAnimator.cancel();
        super.onDetachedFromWindow();
    }

    public interface onIndicatorDragListener {
        void onDragStarted(float x, float y);

        void onDragging(float x, float y);

        void onDragFinished(float x, float y);
    }

    public interface onClockTickingListener {
        void onClockTicking(float x);
    }

    public interface onRestoreListener {
        void onRestored(float x);
    }
}
