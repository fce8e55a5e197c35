package com.dradador.dcPump.view.shaderSeekArc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A 270-degree arc slider (open at the bottom) from 0 to 100, its filled part drawn with a
 * colour gradient. Touching or dragging on the arc sets the value and tells the listener;
 * setProgress does not.
 */
public class ShaderSeekArc extends View {

    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;
    private static final float MAX = 100f;
    private float progress;
    private OnSeekArcChangeListener listener;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private final float strokeWidth;

    public ShaderSeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = 12 * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        arcPaint.set(trackPaint);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setOnSeekArcChangeListener(OnSeekArcChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size > 0 ? size : Math.max(width, height), size > 0 ? size : Math.max(width, height));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float inset = strokeWidth;
        float size = Math.min(w, h);
        float left = (w - size) / 2f + inset;
        float top = (h - size) / 2f + inset;
        arcRect.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        SweepGradient gradient = new SweepGradient(arcRect.centerX(), arcRect.centerY(),
                new int[]{Color.parseColor("#1DE9B6"), Color.parseColor("#2274D2"), Color.parseColor("#E8A94F"), Color.parseColor("#1DE9B6")}, null);
        Matrix rotate = new Matrix();
        rotate.setRotate(START_ANGLE - 10, arcRect.centerX(), arcRect.centerY());
        gradient.setLocalMatrix(rotate);
        arcPaint.setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        float sweep = SWEEP_ANGLE * progress / MAX;
        if (sweep > 0) canvas.drawArc(arcRect, START_ANGLE, sweep, false, arcPaint);
        double angle = Math.toRadians(START_ANGLE + sweep);
        float radius = arcRect.width() / 2f;
        canvas.drawCircle(arcRect.centerX() + (float) (radius * Math.cos(angle)),
                arcRect.centerY() + (float) (radius * Math.sin(angle)), strokeWidth * 0.8f, thumbPaint);
    }

    /** The value under a touch, or -1 where the arc is open or at its centre. */
    float progressAt(float x, float y) {
        float dx = x - arcRect.centerX();
        float dy = y - arcRect.centerY();
        if (Math.hypot(dx, dy) < arcRect.width() / 8f) return -1;
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        double fromStart = (angle - START_ANGLE + 720) % 360;
        if (fromStart > SWEEP_ANGLE) return -1;
        return (float) (fromStart / SWEEP_ANGLE * MAX);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this);
                updateFromTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                updateFromTouch(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
            default:
                return true;
        }
    }

    private void updateFromTouch(MotionEvent event) {
        float value = progressAt(event.getX(), event.getY());
        if (value < 0 || value == progress) return;
        progress = value;
        invalidate();
        if (listener != null) listener.onProgressChanged(this, progress);
    }

    public interface OnSeekArcChangeListener {
        void onProgressChanged(ShaderSeekArc seekArc, float progress);

        void onStartTrackingTouch(ShaderSeekArc seekArc);

        void onStopTrackingTouch(ShaderSeekArc seekArc);
    }
}
