/*
 * One scheduled LED time point, kept as decimal strings for hour, minute, second and progress,
 * plus a check flag that the list uses for selection in edit mode.
 */
package com.dradador.smartLink.OtherDevice_AI.LED_AI.entiny;

import java.io.Serializable;

public class SmartLinkLEDDataTimeClass implements Serializable {
    private boolean isCheck=false;

    /**
     * Values are stored without padding, for example "7" rather than "07"; the popup parses them
     * with Integer.parseInt, so they must stay plain integers.
     */
    private String  mLEDHour;//时
    private String  mLEDMin;//分
    private String  mLEDMs;//秒
    /**
     * The popup writes this as a whole number from 0 to 100, and the adapter shows it followed by
     * "%".
     */
    private  String mLEDProgress;


    public String getmLEDHour() {
        return mLEDHour;
    }

    public void setmLEDHour(String mLEDHour) {
        this.mLEDHour = mLEDHour;
    }

    public String getmLEDMin() {
        return mLEDMin;
    }

    public void setmLEDMin(String mLEDMin) {
        this.mLEDMin = mLEDMin;
    }

    public String getmLEDMs() {
        return mLEDMs;
    }

    public void setmLEDMs(String mLEDMs) {
        this.mLEDMs = mLEDMs;
    }

    public String getmLEDProgress() {
        return mLEDProgress;
    }

    public void setmLEDProgress(String mLEDProgress) {
        this.mLEDProgress = mLEDProgress;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Leaves out isCheck, so selection state never appears in the logged text.
     */
    @Override
    public String toString() {
        return "SmartLinkLEDDataTimeClass{" +
                "mLEDHour='" + mLEDHour + '\'' +
                ", mLEDMin='" + mLEDMin + '\'' +
                ", mLEDMs='" + mLEDMs + '\'' +
                ", mLEDProgress='" + mLEDProgress + '\'' +
                '}';
    }
}
