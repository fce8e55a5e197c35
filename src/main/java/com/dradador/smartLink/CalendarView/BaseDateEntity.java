package com.dradador.smartLink.CalendarView;

/**
 * A chosen date (month 1 to 12), kept as JSON with the device's date list.
 */
public class BaseDateEntity {

    private int year;
    private int month;
    private int day;

    public BaseDateEntity(int year, int month, int day) {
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

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
