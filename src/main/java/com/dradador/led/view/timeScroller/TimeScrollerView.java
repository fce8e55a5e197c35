/*
 * Maps minutes of the day linearly onto a horizontal bar inset 12 dp from each padded edge. It
 * fills the spans between consecutive program points in cycling colours and draws hour ticks
 * below, labelled every six hours. The static minute/x helpers are shared with
 * TimeScrollerIndicatorView, so both views place a time at the same x when their width and padding
 * match. getStartTimeSectionFromCoordinate runs the mapping in reverse to find the span under a
 * touch.
 */
package com.dradador.led.view.timeScroller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws a 24-hour scale and the periods between consecutive points of the program; period k
 * runs from point k-1 to point k and may wrap past midnight.
 */
public class TimeScrollerView extends View {

    /**
     * Minutes in a day, 1440.
     */
    static final int DAY = 24 * 60;
    private ArrayList<TimeScrollerSection> points = new ArrayList<>();
    private int[] colorArr = {Color.parseColor("#2274D2")};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public TimeScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTimeScrollerData(ArrayList<TimeScrollerSection> data) {
        // Copies the list, so later changes to the caller's list are not drawn until this is
        // called again.
        points = new ArrayList<>(data);
        invalidate();
    }

    public void setColorArr(int[] colorArr) {
        // A null or empty array is ignored and the previous colours stay.
        if (colorArr != null && colorArr.length > 0) this.colorArr = colorArr;
        invalidate();
    }

    /** The 1-based period under this x coordinate, or -1 when it falls in none. */
    public int getStartTimeSectionFromCoordinate(float x) {
        // Each span is measured forward from its start with wrap-around, and the first span
        // holding the minute wins. For points 22:00 (1320) and 06:00 (360): length = 360 - 1320 +
        // 1440 = 480; at minute 60, offset = 60 - 1320 + 1440 = 180 < 480, so period 1. With fewer
        // than two points there is no span and -1 comes back.
        int minute = (int) xToMinute(this, x);
        for (int k = 1; k < points.size(); k++) {
            int start = points.get(k - 1).minutes();
            int length = points.get(k).minutes() - start;
            while (length < 0) length += DAY;
            int offset = minute - start % DAY;
            while (offset < 0) offset += DAY;
            if (offset < length) return k;
        }
        return -1;
    }

    static float scaleLeft(View v) {
        return v.getPaddingLeft() + 12 * v.getResources().getDisplayMetrics().density;
    }

    static float scaleRight(View v) {
        return v.getWidth() - v.getPaddingRight() - 12 * v.getResources().getDisplayMetrics().density;
    }

    /**
     * Minute 0 lands on scaleLeft, 1440 on scaleRight, 720 midway.
     */
    static float minuteToX(View v, float minute) {
        return scaleLeft(v) + (scaleRight(v) - scaleLeft(v)) * minute / DAY;
    }

    static float xToMinute(View v, float x) {
        float width = scaleRight(v) - scaleLeft(v);
        // Before layout the width can be zero or less; returning 0 avoids dividing by it.
        if (width <= 0) return 0;
        return Math.max(0, Math.min(DAY - 1, (x - scaleLeft(v)) / width * DAY));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to 64 dp unless the parent's spec sets or caps it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (64 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barTop = getHeight() * 0.35f;
        float barBottom = getHeight() * 0.6f;
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(scaleLeft(this), barTop, scaleRight(this), barBottom, paint);
        for (int k = 1; k < points.size(); k++) {
            int start = points.get(k - 1).minutes() % DAY;
            int end = points.get(k).minutes();
            // An end of exactly 1440 is kept, so a period running to midnight reaches the bar's
            // right end.
            end = end > DAY ? end % DAY : end;
            // Colours repeat: with two colours, periods 1, 3 and 5 use the first.
            paint.setColor(colorArr[(k - 1) % colorArr.length]);
            if (end >= start) {
                canvas.drawRect(minuteToX(this, start), barTop, minuteToX(this, end), barBottom, paint);
            } else {
                canvas.drawRect(minuteToX(this, start), barTop, scaleRight(this), barBottom, paint);
                canvas.drawRect(scaleLeft(this), barTop, minuteToX(this, end), barBottom, paint);
            }
        }
        paint.setColor(Color.LTGRAY);
        // Runs to 24 inclusive, giving 25 ticks so both ends of the bar are marked.
        for (int hour = 0; hour <= 24; hour++) {
            float x = minuteToX(this, hour * 60);
            float tick = hour % 6 == 0 ? 6 * density : 3 * density;
            canvas.drawRect(x - density / 2, barBottom, x + density / 2, barBottom + tick, paint);
            if (hour % 6 == 0) canvas.drawText(hour + ":00", x, barBottom + 18 * density, paint);
        }
    }

    public static class TimeScrollerSection {
        private final String hour;
        private final String min;

        public TimeScrollerSection(String hour, String min) {
            this.hour = hour;
            this.min = min;
        }

        public String getHour() {
            return hour;
        }

        public String getMin() {
            return min;
        }

        int minutes() {
            // Integer.parseInt throws NumberFormatException on non-numeric text; values are not
            // range-checked, so 25:00 gives 1500, which onDraw reduces modulo DAY.
            return Integer.parseInt(hour) * 60 + Integer.parseInt(min);
        }

        @Override
        public String toString() {
            return hour + ":" + min;
        }
    }
}
