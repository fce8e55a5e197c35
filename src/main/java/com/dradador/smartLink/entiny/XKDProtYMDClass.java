package com.dradador.smartLink.entiny;

import java.io.Serializable;

/**
 * One calendar date of a device's work plan (year "2024" or BCD-decoded digits, month, day as text).
 */
public class XKDProtYMDClass implements Serializable {
    private String year;
    private String month;
    private String day;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
