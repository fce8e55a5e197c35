package com.dradador.smartLink.CalendarView;

/**
 * One cell of the month grid (month 1 to 12): whether it is today, whether it belongs to the
 * month shown, and whether it is among the chosen dates.
 */
public class DateEntity {

    public int year;
    public int month;
    public int day;
    public boolean isNowDate;
    public boolean isSelfMonthDate;
    public boolean hasRecord;

    public DateEntity(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
