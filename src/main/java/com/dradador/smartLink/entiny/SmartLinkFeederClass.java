/*
 * Serializable settings for one feeder port: a product code, the port and its type, a work type, a
 * calendar-all flag, a list of XKDProtYMDClass dates, a list of AqariumManualClass times and an
 * update flag. The class holds no logic beyond the accessors and toString.
 */
package com.dradador.smartLink.entiny;

import com.dradador.aquarium.entiny.AqariumManualClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SmartLinkFeederClass implements Serializable {
    private String chanpinCode = "";
    /**
     * Defaults to "-1", while the type and work fields default to "0" and the product code to the
     * empty string.
     */
    private String mProt = "-1";
    private String mProtType = "0";
    private String mWorkType = "0";
    private boolean isCalendarAll = false;
    /**
     * Both lists start empty, but the setters store the caller's reference, null included. The
     * getters return the stored list itself, so edits made through them change this object.
     */
    private List<XKDProtYMDClass> YMDList = new ArrayList<>();
    private List<AqariumManualClass> TimeList = new ArrayList<>();
    private boolean isUPdate = false;

    public String getChanpinCode() {
        return chanpinCode;
    }

    public void setChanpinCode(String chanpinCode) {
        this.chanpinCode = chanpinCode;
    }

    public String getmProt() {
        return mProt;
    }

    public void setmProt(String mProt) {
        this.mProt = mProt;
    }

    public String getmProtType() {
        return mProtType;
    }

    public void setmProtType(String mProtType) {
        this.mProtType = mProtType;
    }

    public String getmWorkType() {
        return mWorkType;
    }

    public void setmWorkType(String mWorkType) {
        this.mWorkType = mWorkType;
    }

    public boolean isCalendarAll() {
        return isCalendarAll;
    }

    public void setCalendarAll(boolean calendarAll) {
        isCalendarAll = calendarAll;
    }

    public List<XKDProtYMDClass> getYMDList() {
        return YMDList;
    }

    public void setYMDList(List<XKDProtYMDClass> YMDList) {
        this.YMDList = YMDList;
    }

    public List<AqariumManualClass> getTimeList() {
        return TimeList;
    }

    public void setTimeList(List<AqariumManualClass> timeList) {
        TimeList = timeList;
    }

    public boolean isUPdate() {
        return isUPdate;
    }

    public void setUPdate(boolean UPdate) {
        isUPdate = UPdate;
    }

    @Override
    public String toString() {
        // The nested lists print through their elements' own toString.
        return "SmartLinkFeederClass{" +
                "chanpinCode='" + chanpinCode + '\'' +
                ", mProt='" + mProt + '\'' +
                ", mProtType='" + mProtType + '\'' +
                ", mWorkType='" + mWorkType + '\'' +
                ", isCalendarAll=" + isCalendarAll +
                ", YMDList=" + YMDList +
                ", TimeList=" + TimeList +
                ", isUPdate=" + isUPdate +
                '}';
    }
}
