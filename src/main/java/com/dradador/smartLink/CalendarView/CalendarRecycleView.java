/*
 * Builds a 42-cell grid for one month at a time: six rows of seven days, starting on the Sunday on
 * or before the first. The adapter shares that list and draws it. Each showMonth call rebuilds the
 * cells, flags today, the shown month's cells and the chosen dates, refreshes the adapter and
 * reports the new year and month to the listener. Flings are caught by a GestureDetector fed from
 * dispatchTouchEvent, ahead of the children, so a swipe works wherever it starts.
 */
package com.dradador.smartLink.CalendarView;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A month calendar: six weeks of seven days from Sunday, shown by CalendarRecycleViewAdapter.
 * Buttons or a horizontal fling change the month; chosen dates are marked through
 * initRecordList.
 */
public class CalendarRecycleView extends RecyclerView {

    /**
     * The month shown, with month 1 to 12, set only by showMonth.
     */
    private int year;
    private int month;
    /**
     * Shared by reference with the adapter; it is cleared and refilled in place so the adapter
     * sees each new month.
     */
    private final ArrayList<DateEntity> dates = new ArrayList<>();
    private ArrayList<BaseDateEntity> records = new ArrayList<>();
    private OnCalendarDateListener listener;
    private final GestureDetector flingDetector;

    public CalendarRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 7));
        CalendarRecycleViewAdapter adapter = new CalendarRecycleViewAdapter(context, dates);
        adapter.setOnItemListener(new CalendarRecycleViewAdapter.OnItemListener() {
            @Override
            public void onItemClick(DateEntity entity) {
                if (listener != null) listener.onDateItemClick(entity);
            }

            @Override
            public void onItemCheckBox(boolean isCheck) {
                if (listener != null) listener.OnDateItemChokeBox(isCheck);
            }
        });
        setAdapter(adapter);
        flingDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a mostly sideways fling counts: horizontal speed at least twice the
                // vertical. e1 can be null when the gesture's down event was not seen.
                if (e1 == null || Math.abs(velocityX) < 2 * Math.abs(velocityY)) return false;
                // A fling toward the left shows the next month; toward the right, the previous
                // one.
                if (e2.getX() < e1.getX()) {
                    setRight();
                } else {
                    setLeft();
                }
                return true;
            }
        });
        Calendar today = Calendar.getInstance();
        // No listener is set yet, so this first month change goes unreported.
        showMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, false, false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector only watches; the event still reaches the children.
        flingDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void setOnCalendarDateListener(OnCalendarDateListener listener) {
        this.listener = listener;
    }

    /** Marks these dates as chosen. */
    public void initRecordList(ArrayList<BaseDateEntity> list) {
        // Keeps the list as passed, without copying, and recomputes the marks for the grid now
        // shown.
        records = list;
        markRecords();
        getAdapter().notifyDataSetChanged();
    }

    /** Previous month. */
    public void setLeft() {
        // January steps back to December of the year before.
        showMonth(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1, false, true);
    }

    /** Next month. */
    public void setRight() {
        showMonth(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1, true, false);
    }

    public void setToday() {
        Calendar today = Calendar.getInstance();
        showMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, false, false);
    }

    private void showMonth(int year, int month, boolean next, boolean previous) {
        this.year = year;
        this.month = month;
        Calendar today = Calendar.getInstance();
        Calendar cell = Calendar.getInstance();
        cell.clear();
        // clear() first drops the time of day and the other fields, so only this date counts.
        cell.set(year, month - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday, so this steps back to the Sunday on or before the 1st: a
        // Wednesday 1st (4) moves back 3 days, a Sunday 1st stays.
        cell.add(Calendar.DAY_OF_MONTH, 1 - cell.get(Calendar.DAY_OF_WEEK));
        dates.clear();
        for (int i = 0; i < 42; i++) {
            DateEntity entity = new DateEntity(cell.get(Calendar.YEAR), cell.get(Calendar.MONTH) + 1, cell.get(Calendar.DAY_OF_MONTH));
            // Only the month is compared; the leading and trailing weeks always fall in the
            // adjacent months, so the year need not be checked.
            entity.isSelfMonthDate = entity.month == month;
            entity.isNowDate = entity.year == today.get(Calendar.YEAR)
                    && entity.month == today.get(Calendar.MONTH) + 1
                    && entity.day == today.get(Calendar.DAY_OF_MONTH);
            dates.add(entity);
            cell.add(Calendar.DAY_OF_MONTH, 1);
        }
        markRecords();
        // Needs the adapter, which the constructor sets before the first call.
        getAdapter().notifyDataSetChanged();
        // The Point carries the year as x and the month as y.
        if (listener != null) listener.onDateChange(new Point(year, month), year, month, next, previous);
    }

    private void markRecords() {
        // Checks each cell against every record, so a record that falls in the leading or trailing
        // weeks marks that cell too.
        for (DateEntity entity : dates) {
            entity.hasRecord = false;
            for (BaseDateEntity record : records) {
                if (record.getYear() == entity.year && record.getMonth() == entity.month && record.getDay() == entity.day) {
                    entity.hasRecord = true;
                    break;
                }
            }
        }
    }
}
