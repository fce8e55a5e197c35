package com.dradador.smartLink.CalendarView;

import android.graphics.Point;

/**
 * Events of CalendarRecycleView.
 */
public interface OnCalendarDateListener {

    /**
     * The month shown changed: date.x is its year, date.y its month (1 to 12); next/previous
     * tell which way it moved.
     */
    void onDateChange(Point date, int year, int month, boolean next, boolean previous);

    void onDateItemClick(DateEntity dateEntity);

    void OnDateItemChokeBox(boolean isCheck);
}
