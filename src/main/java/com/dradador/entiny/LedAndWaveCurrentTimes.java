/*
 * Carries a clock reading and five daily time windows as strings, each set and read one field at a
 * time. The clock part is sun, year, month, hour, minute and sec. Each window (dawn, sun, day,
 * dusk, night) has a start hour, start minute, end hour and end minute. Setters store text
 * unchanged, with no numeric parsing, range check or start-before-end check. There is no
 * constructor or toString, so every field is null until set, and logging the object prints only
 * the default Object form.
 */
package com.dradador.entiny;

public class LedAndWaveCurrentTimes {
    /**
     * Stored as text like every field here, so whatever format the caller uses, such as leading
     * zeros, is kept exactly.
     */
    private String sun;
    private String year;
    private String month;
    private String hour;
    private String minute;
    private String sec;
    /**
     * First of the five windows; nothing here compares start with end, so an end earlier than its
     * start, as for a window crossing midnight, is stored as given.
     */
    private String dawnStartHour;
    private String dawnStartMinute;
    private String dawnEndHour;
    private String dawnEndMinute;
    private String sunStartHour;
    private String sunStartMinute;
    private String sunEndHour;
    private String sunEndMinute;
    private String dayStartHour;
    private String dayStartMinute;
    private String dayEndHour;
    private String dayEndMinute;
    private String duskStartHour;
    private String duskStartMinute;
    private String duskEndHour;
    private String duskEndMinute;
    private String nightStartHour;
    private String nightStartMinute;
    private String nightEndHour;
    private String nightEndMinute;

    /**
     * Accessors appear in a different order from the fields, with year and month before sun, but
     * each pair reads and writes only its own field.
     */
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

    public String getSun() {
        return sun;
    }

    public void setSun(String sun) {
        this.sun = sun;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getSec() {
        return sec;
    }

    public void setSec(String sec) {
        this.sec = sec;
    }

    /**
     * Dawn accessors; hour and minute are separate strings, so a caller that combines them into
     * one time value does its own parsing.
     */
    public String getDawnStartHour() {
        return dawnStartHour;
    }

    public void setDawnStartHour(String dawnStartHour) {
        this.dawnStartHour = dawnStartHour;
    }

    public String getDawnStartMinute() {
        return dawnStartMinute;
    }

    public void setDawnStartMinute(String dawnStartMinute) {
        this.dawnStartMinute = dawnStartMinute;
    }

    public String getDawnEndHour() {
        return dawnEndHour;
    }

    public void setDawnEndHour(String dawnEndHour) {
        this.dawnEndHour = dawnEndHour;
    }

    public String getDawnEndMinute() {
        return dawnEndMinute;
    }

    public void setDawnEndMinute(String dawnEndMinute) {
        this.dawnEndMinute = dawnEndMinute;
    }

    /**
     * Accessors for the window named sun, which is distinct from the clock field sun declared
     * first; the two never share storage.
     */
    public String getSunStartHour() {
        return sunStartHour;
    }

    public void setSunStartHour(String sunStartHour) {
        this.sunStartHour = sunStartHour;
    }

    public String getSunStartMinute() {
        return sunStartMinute;
    }

    public void setSunStartMinute(String sunStartMinute) {
        this.sunStartMinute = sunStartMinute;
    }

    public String getSunEndHour() {
        return sunEndHour;
    }

    public void setSunEndHour(String sunEndHour) {
        this.sunEndHour = sunEndHour;
    }

    public String getSunEndMinute() {
        return sunEndMinute;
    }

    public void setSunEndMinute(String sunEndMinute) {
        this.sunEndMinute = sunEndMinute;
    }

    /**
     * Day window accessors, with the same unchecked pattern as dawn.
     */
    public String getDayStartHour() {
        return dayStartHour;
    }

    public void setDayStartHour(String dayStartHour) {
        this.dayStartHour = dayStartHour;
    }

    public String getDayStartMinute() {
        return dayStartMinute;
    }

    public void setDayStartMinute(String dayStartMinute) {
        this.dayStartMinute = dayStartMinute;
    }

    public String getDayEndHour() {
        return dayEndHour;
    }

    public void setDayEndHour(String dayEndHour) {
        this.dayEndHour = dayEndHour;
    }

    public String getDayEndMinute() {
        return dayEndMinute;
    }

    public void setDayEndMinute(String dayEndMinute) {
        this.dayEndMinute = dayEndMinute;
    }

    /**
     * Dusk accessors; an empty string is accepted and kept apart from null.
     */
    public String getDuskStartHour() {
        return duskStartHour;
    }

    public void setDuskStartHour(String duskStartHour) {
        this.duskStartHour = duskStartHour;
    }

    public String getDuskStartMinute() {
        return duskStartMinute;
    }

    public void setDuskStartMinute(String duskStartMinute) {
        this.duskStartMinute = duskStartMinute;
    }

    public String getDuskEndHour() {
        return duskEndHour;
    }

    public void setDuskEndHour(String duskEndHour) {
        this.duskEndHour = duskEndHour;
    }

    public String getDuskEndMinute() {
        return duskEndMinute;
    }

    public void setDuskEndMinute(String duskEndMinute) {
        this.duskEndMinute = duskEndMinute;
    }

    /**
     * Night window accessors close the class, and nothing links these values to the clock fields
     * above.
     */
    public String getNightStartHour() {
        return nightStartHour;
    }

    public void setNightStartHour(String nightStartHour) {
        this.nightStartHour = nightStartHour;
    }

    public String getNightStartMinute() {
        return nightStartMinute;
    }

    public void setNightStartMinute(String nightStartMinute) {
        this.nightStartMinute = nightStartMinute;
    }

    public String getNightEndHour() {
        return nightEndHour;
    }

    public void setNightEndHour(String nightEndHour) {
        this.nightEndHour = nightEndHour;
    }

    public String getNightEndMinute() {
        return nightEndMinute;
    }

    public void setNightEndMinute(String nightEndMinute) {
        this.nightEndMinute = nightEndMinute;
    }
}
