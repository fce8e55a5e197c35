/*
 * Draws a day bar split into coloured sections and keeps track of which one is selected.
 * setTimeLineData copies the points and keeps the selection if it still names a section; otherwise
 * it picks section 1, or -1 when there are fewer than two points. onDraw and sectionAt both treat
 * section k as running from point k-1 to point k, wrapping past midnight. A tap maps its x to a
 * minute, sectionAt finds the section, and the listener is told whether one was hit.
 */
package com.dradador.led.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 24-hour bar of a lamp's program. The points (start time, then each section's end) split it
 * into sections, section k running from point k-1 to point k and wrapping past midnight. A tap
 * selects the section under it; getCurrentTimeSection gives it 1-based, or -1 when none.
 */
public class TimeLineView extends View {

    /**
     * Minutes in a day, 1440: both the scale of the bar and the step used to wrap times.
     */
    private static final int DAY = 24 * 60;
    private final TimeLineData timeLineData = new TimeLineData();
    private int[] colorArr = {Color.parseColor("#2274D2")};
    private int currentSection = -1;
    private onSectionClickListener sectionClickListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(11 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTimeLineData(List<TimeLineSection> data) {
        timeLineData.data = new ArrayList<>(data);
        // n points make n-1 sections, so 4 points give sections 1 to 3.
        int count = data.size() - 1;
        if (currentSection < 1 || currentSection > count) {
            currentSection = count >= 1 ? 1 : -1;
        }
        invalidate();
    }

    public TimeLineData getTimeLineData() {
        return timeLineData;
    }

    public void setColorArr(int[] colorArr) {
        // A null or empty array is ignored, so the modulo in onDraw never divides by zero.
        if (colorArr != null && colorArr.length > 0) this.colorArr = colorArr;
        invalidate();
    }

    public int getCurrentTimeSection() {
        return currentSection;
    }

    public void setSectionClickListener(onSectionClickListener listener) {
        this.sectionClickListener = listener;
    }

    /** The 1-based section that holds this minute of the day, or -1. */
    int sectionAt(int minute) {
        List<TimeLineSection> points = timeLineData.data;
        for (int k = 1; k < points.size(); k++) {
            // The start wraps into 0..1439, while the length uses the raw values and adds 1440
            // until it is non-negative. For example, points 22:00 and 02:00 give start 1320 and
            // length 240, so minute 30 gives offset 150 and falls in that section.
            int start = points.get(k - 1).minutes() % DAY;
            int length = points.get(k).minutes() - points.get(k - 1).minutes();
            while (length < 0) length += DAY;
            int offset = minute - start;
            while (offset < 0) offset += DAY;
            if (offset < length) return k;
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) (48 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + 16 * density;
        float right = getWidth() - getPaddingRight() - 16 * density;
        float perMinute = (right - left) / DAY;
        float barTop = getPaddingTop() + 6 * density;
        float barBottom = barTop + 14 * density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(left, barTop, right, barBottom, paint);
        List<TimeLineSection> points = timeLineData.data;
        for (int k = 1; k < points.size(); k++) {
            int start = points.get(k - 1).minutes() % DAY;
            int end = points.get(k).minutes();
            // An end above 1440 wraps, but exactly 1440 stays as it is, so a section ending at
            // 24:00 runs to the right edge.
            end = end > DAY ? end % DAY : end;
            // Colours repeat through colorArr: with 3 colours, section 4 uses the first colour
            // again.
            paint.setColor(colorArr[(k - 1) % colorArr.length]);
            float grow = k == currentSection ? 4 * density : 0;
            if (end >= start) {
                canvas.drawRect(left + start * perMinute, barTop - grow, left + end * perMinute, barBottom + grow, paint);
            } else {
                canvas.drawRect(left + start * perMinute, barTop - grow, right, barBottom + grow, paint);
                canvas.drawRect(left, barTop - grow, left + end * perMinute, barBottom + grow, paint);
            }
        }
        paint.setColor(Color.WHITE);
        float textY = barBottom + 18 * density;
        for (TimeLineSection point : points) {
            // Ticks for points past 24:00 are pinned to the right edge, while labels still show
            // the raw hour and minute text.
            float x = left + Math.min(point.minutes(), DAY) * perMinute;
            canvas.drawRect(x - density / 2, barTop, x + density / 2, barBottom + 4 * density, paint);
            canvas.drawText(point.toString(), x, textY, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float left = getPaddingLeft() + 16 * density;
            float right = getWidth() - getPaddingRight() - 16 * density;
            // The x position is scaled against the bar's inset edges, not the view's, so a tap at
            // the bar's midpoint gives minute 720.
            int minute = (int) ((event.getX() - left) / (right - left) * DAY);
            int section = minute < 0 || minute >= DAY ? -1 : sectionAt(minute);
            if (section > 0) {
                currentSection = section;
                invalidate();
            }
            // Called on every tap, with false and -1 when no section was hit; in that case the
            // selection stays as it was.
            if (sectionClickListener != null) sectionClickListener.onClick(section > 0, section);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface onSectionClickListener {
        void onClick(boolean isClick, int index);
    }

    public static class TimeLineData {
        private List<TimeLineSection> data = new ArrayList<>();

        public List<TimeLineSection> getData() {
            return data;
        }
    }

    public static class TimeLineSection {
        private final String hour;
        private final String min;

        public TimeLineSection(String hour, String min) {
            this.hour = hour;
            this.min = min;
        }

        int minutes() {
            // Parsed on each call, so non-numeric text throws; a minute above 59 just adds on, so
            // "1" and "75" give 135.
            return Integer.parseInt(hour) * 60 + Integer.parseInt(min);
        }

        @Override
        public String toString() {
            return hour + ":" + min;
        }
    }
}
