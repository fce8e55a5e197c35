/*
 * Carries one rock setting for Java serialization as plain int fields: a power, work and stop-work
 * times each held as two ints, and a saved month, day, hour, minute and second. Nothing checks
 * ranges, so a value such as month 13 is kept as given.
 */
package com.dradador.wave.modle;

import java.io.Serializable;

public class RockModle implements Serializable {
    /**
     * Fixed at 1, so serialized instances stay readable after compatible field additions.
     */
    private static final long serialVersionUID = 1L;
    private int rockPower;

    /**
     * The two parts of each time are separate ints; nothing here combines them, so how they form
     * one time is set by the code that fills them.
     */
    private int workBaiTime;
    private int workTenTime;

    private int stopWorkBaiTime;
    private int stopWorkTenTime;

    /**
     * The saved moment has no year or time zone; it is five independent ints that callers must
     * keep consistent.
     */
    private int saveMonth;
    private int saveDay;
    private int saveHour;
    private int saveMinute;
    private int saveSecond;

    public int getRockPower() {
        return rockPower;
    }

    public void setRockPower(int rockPower) {
        this.rockPower = rockPower;
    }

    public int getWorkBaiTime() {
        return workBaiTime;
    }

    public void setWorkBaiTime(int workBaiTime) {
        this.workBaiTime = workBaiTime;
    }

    public int getWorkTenTime() {
        return workTenTime;
    }

    public void setWorkTenTime(int workTenTime) {
        this.workTenTime = workTenTime;
    }

    public int getStopWorkBaiTime() {
        return stopWorkBaiTime;
    }

    public void setStopWorkBaiTime(int stopWorkBaiTime) {
        this.stopWorkBaiTime = stopWorkBaiTime;
    }

    public int getStopWorkTenTime() {
        return stopWorkTenTime;
    }

    public void setStopWorkTenTime(int stopWorkTenTime) {
        this.stopWorkTenTime = stopWorkTenTime;
    }

    public int getSaveMonth() {
        return saveMonth;
    }

    public void setSaveMonth(int saveMonth) {
        this.saveMonth = saveMonth;
    }

    public int getSaveDay() {
        return saveDay;
    }

    public void setSaveDay(int saveDay) {
        this.saveDay = saveDay;
    }

    public int getSaveHour() {
        return saveHour;
    }

    public void setSaveHour(int saveHour) {
        this.saveHour = saveHour;
    }

    public int getSaveMinute() {
        return saveMinute;
    }

    public void setSaveMinute(int saveMinute) {
        this.saveMinute = saveMinute;
    }

    public int getSaveSecond() {
        return saveSecond;
    }

    public void setSaveSecond(int saveSecond) {
        this.saveSecond = saveSecond;
    }
}
