// Stand-in for the NiftySlider library (not served): a horizontal slider from 0 to 100. Dragging the
// thumb reports whole values to the OnIntValueChangeListener (isChanging true while the finger is
// down, false on release); setValue moves the thumb from code.
package com.litao.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NiftySlider extends View {
    public interface OnIntValueChangeListener {
        void onValueChange(NiftySlider slider, int value, boolean isChanging);
    }

    private static final float MAX = 100f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private OnIntValueChangeListener listener;
    private float value;

    public NiftySlider(Context context) {
        this(context, null);
    }

    public NiftySlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 10 * getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (radius * 3));
    }

    public void setOnIntValueChangeListener(OnIntValueChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The animated flag is ignored and the thumb jumps at once, unlike the library, which can
     * animate the move. The value is also clamped to this stub's fixed 0 to 100 range.
     */
    public void setValue(float value, boolean animated) {
        this.value = Math.max(0, Math.min(MAX, value));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        float track = getWidth() - 2 * radius;
        if (track > 0 && action != MotionEvent.ACTION_CANCEL) {
            setValue(Math.round((event.getX() - radius) / track * MAX), false);
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP);
            if (listener != null) {
                listener.onValueChange(this, (int) value, action != MotionEvent.ACTION_UP);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float x = radius + (getWidth() - 2 * radius) * value / MAX;
        paint.setStrokeWidth(radius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius, cy, getWidth() - radius, cy, paint);
        paint.setColor(isEnabled() ? Color.rgb(0x1E, 0x88, 0xE5) : Color.GRAY);
        canvas.drawLine(radius, cy, x, cy, paint);
        canvas.drawCircle(x, cy, radius, paint);
    }
}
