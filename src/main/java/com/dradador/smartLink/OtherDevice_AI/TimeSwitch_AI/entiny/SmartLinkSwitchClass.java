/*
 * Serializable holder grouping three string fields with fixed defaults, a code string, a
 * whole-cycle flag, a list of XKDProtYMDClass entries, a list of SwitchTimeClass slots and an
 * update flag. Getters and setters pass values and list references straight through, with no
 * copying or checks, and toString renders every field.
 */
package com.dradador.smartLink.OtherDevice_AI.TimeSwitch_AI.entiny;

import com.dradador.smartLink.entiny.XKDProtYMDClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of this object also writes both lists, so every element in them must itself
 * be serializable or writing fails with NotSerializableException.
 */
public class SmartLinkSwitchClass implements Serializable {

    private String chanpinCode = "";
    /**
     * A freshly created object carries "-1" here and "0" in the next two fields until a setter
     * replaces them.
     */
    private String mProt = "-1";
    private String mProtType = "0";
    private String mWorkType = "0";
    private boolean isCalendarAll = false;

    /**
     * Both lists start empty and their getters hand out the live list, so callers add or remove
     * entries in place; the setters replace the reference and accept null.
     */
    private List<XKDProtYMDClass> YMDList = new ArrayList<>();
    private List<SwitchTimeClass> TimeList = new ArrayList<>();

    private boolean isUPdate = false;//是否需要更新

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

    public List<SwitchTimeClass> getTimeList() {
        return TimeList;
    }

    public void setTimeList(List<SwitchTimeClass> TimeList) {
        this.TimeList = TimeList;
    }

    public boolean isUPdate() {
        return isUPdate;
    }

    public void setUPdate(boolean UPdate) {
        isUPdate = UPdate;
    }

    /**
     * Includes both lists, so each element's own toString is printed in turn, or null if a list
     * was set to null.
     */
    @Override
    public String toString() {
        return "SmartLinkSwitchClass{" +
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
