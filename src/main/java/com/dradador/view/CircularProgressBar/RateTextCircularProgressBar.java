/*
 * Draws a round progress indicator: the setters store a value and call invalidate, and onDraw
 * repaints entirely from those fields. onMeasure asks for a 48dp square unless the parent imposes
 * a size. onDraw fits a circle into the smaller side, draws a faint full track, then an arc from
 * the top whose sweep matches the progress, then the centred percentage. One Paint is shared by
 * all steps, so each step sets its style and colour first.
 */
package com.dradador.view.CircularProgressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A download ring: the arc fills clockwise with the progress (0-100) and the percentage is
 * written in the middle.
 */
public class RateTextCircularProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;
    private int mTextColor = 0xFFFFFFFF;
    private float mTextSizeSp = 14;

    public RateTextCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Clamps so the arc never exceeds a full turn or runs backwards, e.g. 150 becomes 100 and
        // -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    /** Size of the percentage text, in sp. */
    public void setTextSize(float sizeSp) {
        mTextSizeSp = sizeSp;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 48dp in pixels; resolveSize keeps it unless the measure spec is exact or smaller.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = Math.min(getWidth(), getHeight());
        float stroke = d / 12;
        // Insets the square by one stroke width, e.g. a 96px view gives d=96, stroke=8 and an oval
        // from 8 to 88, so the stroke stays inside the bounds.
        mOval.set((getWidth() - d) / 2 + stroke, (getHeight() - d) / 2 + stroke,
                (getWidth() + d) / 2 - stroke, (getHeight() + d) / 2 - stroke);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(0x44FFFFFF);
        canvas.drawOval(mOval, mPaint);
        mPaint.setColor(mTextColor);
        // Starts at -90 degrees (12 o'clock); 25% sweeps 90 degrees.
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSizeSp, getResources().getDisplayMetrics()));
        // ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline to centre the digits vertically.
        canvas.drawText(mProgress + "%", getWidth() / 2f, getHeight() / 2f - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
    }
}
