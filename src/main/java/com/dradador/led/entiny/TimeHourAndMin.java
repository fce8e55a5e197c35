/*
 * A plain holder for a start time and an end time, each kept as three strings: an hour, a minute
 * and an mMs part. Every field starts null, and the setters store any string without checking
 * format or range.
 */
package com.dradador.led.entiny;

/**
 * 灯控制页面的时间类
 */

public class TimeHourAndMin {

    /**
     * The three start fields mirror the three end fields, which use the mE prefix in place of mS.
     */
    private String mSHour ;

    private String mSMin;

    private  String mSMs;

    private String mEHour ;

    private String mEMin ;

    private  String mEMs ;

    public String getmSHour() {
        return mSHour;
    }

    public void setmSHour(String mSHour) {
        this.mSHour = mSHour;
    }

    public String getmSMin() {
        return mSMin;
    }

    public void setmSMin(String mSMin) {
        this.mSMin = mSMin;
    }

    public String getmSMs() {
        return mSMs;
    }

    /**
     * The value is stored unchecked, so the hour and minute parts alone do not bound it.
     */
    public void setmSMs(String mSMs) {
        this.mSMs = mSMs;
    }


    public String getmEHour() {
        return mEHour;
    }

    public void setmEHour(String mEHour) {
        this.mEHour = mEHour;
    }

    public String getmEMin() {
        return mEMin;
    }

    public void setmEMin(String mEMin) {
        this.mEMin = mEMin;
    }

    public String getmEMs() {
        return mEMs;
    }

    public void setmEMs(String mEMs) {
        this.mEMs = mEMs;
    }

    /**
     * A null field prints as 'null' inside quotes, since the quotes are added around the value.
     */
    @Override
    public String toString() {
        return "TimeHourAndMin{" +
                "mSHour='" + mSHour + '\'' +
                ", mSMin='" + mSMin + '\'' +
                ", mSMs='" + mSMs + '\'' +
                ", mEHour='" + mEHour + '\'' +
                ", mEMin='" + mEMin + '\'' +
                ", mEMs='" + mEMs + '\'' +
                '}';
    }
}
