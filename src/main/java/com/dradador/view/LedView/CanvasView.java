/*
 * Draws a 24-hour chart of LED levels, with time across and brightness up. setData stores the slot
 * list, scale, padding and limits, then requests a redraw. onDraw must call drawGrid first,
 * because drawGrid sets mChart and xOf/yOf map minutes and fractions into it. Each slot's
 * "start-end" text is parsed to minutes. A slot whose end is earlier than its start wraps past
 * midnight and is drawn in two pieces.
 */
package com.dradador.view.LedView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dradador.led.entiny.LEDChannelValues;
import com.dradador.led.entiny.LEDTimeChannelValues;

import java.util.ArrayList;
import java.util.List;

/**
 * A lamp's day at a glance: hours 0-24 across, brightness up. Each time slot ("HH:mm-HH:mm")
 * draws each channel's level as a line over its span, one colour per channel; the slot of the
 * page being edited is shaded.
 */
public class CanvasView extends View {
    /**
     * Picked by channel index modulo 8, so a ninth channel reuses the first colour.
     */
    protected static final int[] CHANNEL_COLORS = {0xFFFFFFFF, 0xFF2196F3, 0xFF7C4DFF, 0xFF00BCD4,
            0xFF4CAF50, 0xFFF44336, 0xFFFFC107, 0xFFE91E63};
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF mChart = new RectF();
    private List<LEDTimeChannelValues> mList = new ArrayList<>();
    /**
     * mTimeSlot and mChannels cap how many slots and channel values are drawn; mPage is the index
     * of the shaded slot.
     */
    private int mMaxValue = 100, mTimeSlot, mChannels, mPage;

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param maxValue brightness at the top of the chart
     * @param padding  margin around the chart, in dp
     */
    public void setData(List<LEDTimeChannelValues> list, int maxValue, int padding, int timeSlot, int channels, int page) {
        mList = list != null ? list : new ArrayList<LEDTimeChannelValues>();
        // A non-positive maximum falls back to 100, so the division in onDraw never divides by
        // zero or flips sign.
        mMaxValue = maxValue > 0 ? maxValue : 100;
        // dp to pixels, e.g. 20dp at density 2 gives 40px per side; the bottom padding also limits
        // the hour label size.
        float p = padding * getResources().getDisplayMetrics().density;
        setPadding((int) p, (int) p, (int) p, (int) p);
        mTimeSlot = timeSlot;
        mChannels = channels;
        mPage = page;
        invalidate();
    }

    /** Minutes since midnight of "HH:mm", or -1. */
    protected static int minutes(String hhmm) {
        try {
            String[] p = hhmm.trim().split(":");
            // "07:30" gives 450; a null string, a missing colon or non-digits throw and return -1.
            return Integer.parseInt(p[0].trim()) * 60 + Integer.parseInt(p[1].trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    protected float xOf(float minutes) {
        // 1440 minutes per day, so 720 (noon) lands at the horizontal middle.
        return mChart.left + mChart.width() * minutes / 1440f;
    }

    protected float yOf(float fraction) {
        // Screen y grows downward, so the level is measured up from the bottom; fractions above 1
        // stick to the top.
        return mChart.bottom - mChart.height() * Math.max(0, Math.min(1, fraction));
    }

    /** Sets the chart area and draws its frame and the 6-hour marks. */
    protected void drawGrid(Canvas canvas) {
        mChart.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(0x66FFFFFF);
        canvas.drawRect(mChart, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        // Labels are at most 70% of the bottom padding and at most 12dp; with no chart height the
        // size is 1.
        mPaint.setTextSize(mChart.height() > 0 ? Math.min(getPaddingBottom() * 0.7f, 12 * getResources().getDisplayMetrics().density) : 1);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int h = 0; h <= 24; h += 6) {
            float x = xOf(h * 60);
            canvas.drawLine(x, mChart.top, x, mChart.bottom, mPaint);
            // The baseline sits one text height below the chart, inside the bottom padding.
            canvas.drawText(h + ":00", x, mChart.bottom + mPaint.getTextSize(), mPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawGrid(canvas);
        // Set after drawGrid, which leaves the stroke width at 1.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        int slots = Math.min(mTimeSlot, mList.size());
        for (int i = 0; i < slots; i++) {
            LEDTimeChannelValues slot = mList.get(i);
            String[] range = slot.getTimeValues() == null ? new String[0] : slot.getTimeValues().split("-");
            // Skips slots without exactly one dash or with an unparsable time.
            if (range.length != 2 || minutes(range[0]) < 0 || minutes(range[1]) < 0) {
                continue;
            }
            int start = minutes(range[0]), end = minutes(range[1]);
            // Shading is drawn before the channel lines so the lines stay visible on top of it.
            if (i == mPage) {
                mPaint.setColor(0x33E8A94F);
                fillSpan(canvas, start, end);
            }
            List<LEDChannelValues> values = slot.getList();
            int channels = values == null ? 0 : Math.min(mChannels, values.size());
            for (int c = 0; c < channels; c++) {
                mPaint.setColor(CHANNEL_COLORS[c % CHANNEL_COLORS.length]);
                // A progress of 50 with a maximum of 100 gives 0.5, a line halfway up.
                float y = yOf(values.get(c).getSeekBerProgress() / (float) mMaxValue);
                if (end >= start) {
                    canvas.drawLine(xOf(start), y, xOf(end), y, mPaint);
                } else {
                    canvas.drawLine(xOf(start), y, xOf(1440), y, mPaint);
                    canvas.drawLine(xOf(0), y, xOf(end), y, mPaint);
                }
            }
        }
    }

    /**
     * Splits a span that wraps past midnight into two pieces, in the same way as the channel
     * lines.
     */
    private void fillSpan(Canvas canvas, int start, int end) {
        if (end >= start) {
            canvas.drawRect(xOf(start), mChart.top, xOf(end), mChart.bottom, mPaint);
        } else {
            canvas.drawRect(xOf(start), mChart.top, xOf(1440), mChart.bottom, mPaint);
            canvas.drawRect(xOf(0), mChart.top, xOf(end), mChart.bottom, mPaint);
        }
    }
}
