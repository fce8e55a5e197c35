/*
 * Serializable description of one port: its number, device type, working type and name, all
 * strings defaulting to "0", plus optional dosing data and a checkbox flag. compareTo orders ports
 * by their numeric port value. UniversalOptionAdapter parses the port and type strings to label
 * and filter its rows.
 */
package com.dradador.smartLink.entiny;

import java.io.Serializable;

public class SmartLinkXLDPortClass implements Serializable, Comparable<SmartLinkXLDPortClass> {
    private String XLDPort = "0";
    private String XLDDeviceType = "0";
    private String XLDWorkingType = "0";
    private String XLDDeviceName = "0";
    /**
     * Null until setmDosing_data is called; toString prints it as "null" in that case.
     */
    private SmartLink_DOSING_data mDosing_data;
    /**
     * Not used by compareTo, so two ports that differ only in this flag compare as equal.
     */
    private boolean isCheckBox = false;

    public String getXLDPort() {
        return XLDPort;
    }

    public void setXLDPort(String XLDPort) {
        this.XLDPort = XLDPort;
    }

    public String getXLDDeviceType() {
        return XLDDeviceType;
    }

    public void setXLDDeviceType(String XLDDeviceType) {
        this.XLDDeviceType = XLDDeviceType;
    }

    public String getXLDWorkingType() {
        return XLDWorkingType;
    }

    public void setXLDWorkingType(String XLDWorkingType) {
        this.XLDWorkingType = XLDWorkingType;
    }

    public String getXLDDeviceName() {
        return XLDDeviceName;
    }

    public void setXLDDeviceName(String XLDDeviceName) {
        this.XLDDeviceName = XLDDeviceName;
    }

    public boolean isCheckBox() {
        return isCheckBox;
    }

    public void setCheckBox(boolean checkBox) {
        isCheckBox = checkBox;
    }

    public SmartLink_DOSING_data getmDosing_data() {
        return mDosing_data;
    }

    public void setmDosing_data(SmartLink_DOSING_data mDosing_data) {
        this.mDosing_data = mDosing_data;
    }


    @Override
    public String toString() {
        return "SmartLinkXLDPortClass{" +
                "XLDPort='" + XLDPort + '\'' +
                ", XLDDeviceType='" + XLDDeviceType + '\'' +
                ", XLDWorkingType='" + XLDWorkingType + '\'' +
                ", XLDDeviceName='" + XLDDeviceName + '\'' +
                ", mDosing_data=" + mDosing_data +
                ", isCheckBox=" + isCheckBox +
                '}';
    }

    @Override
    public int compareTo(SmartLinkXLDPortClass slxldpc) {
        // Both port strings must parse as integers or this throws NumberFormatException. For ports
        // "3" and "1" it returns 2, so sorting with this method puts ports in ascending numeric
        // order.
        return Integer.valueOf(getXLDPort()) - Integer.valueOf(slxldpc.getXLDPort());
    }
}
