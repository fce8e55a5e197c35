/*
 * Holds two hour and minute pairs as ints, while every getter returns float, so Java widens the
 * stored value, and a stored 7 comes back as 7.0f. The setters take ints and store them without
 * range checks.
 */
package com.dradador.led.entiny;

/**
 * 定时中添加的时间
 */

public class TimeTextDate {

    /**
     * All four fields default to 0, so an untouched instance reads back 0.0f from each getter.
     */
    private int mFirsthour;
    private int mFirstmin;
    private int mSecondhour;
    private int mSecondmin;


    /**
     * The int to float widening is exact for hour and minute sized values, so no rounding occurs
     * here.
     */
    public float getmFirsthour() {
        return mFirsthour;
    }

    public void setmFirsthour(int mFirsthour) {
        this.mFirsthour = mFirsthour;
    }

    public float getmFirstmin() {
        return mFirstmin;
    }

    public void setmFirstmin(int mFirstmin) {
        this.mFirstmin = mFirstmin;
    }

    public float getmSecondhour() {
        return mSecondhour;
    }

    public void setmSecondhour(int mSecondhour) {
        this.mSecondhour = mSecondhour;
    }

    public float getmSecondmin() {
        return mSecondmin;
    }

    public void setmSecondmin(int mSecondmin) {
        this.mSecondmin = mSecondmin;
    }

    /**
     * Prints the raw int fields, so the log shows 7 where the getter returns 7.0f.
     */
    @Override
    public String toString() {
        return "TimeTextDate{" +
                "mFirsthour=" + mFirsthour +
                ", mFirstmin=" + mFirstmin +
                ", mSecondhour=" + mSecondhour +
                ", mSecondmin=" + mSecondmin +
                '}';
    }
}
