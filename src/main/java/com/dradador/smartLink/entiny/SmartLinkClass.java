/*
 * Serializable data holder for one device. It carries identity codes, a timestamp split into six
 * strings, two int states, a name, a rename and a password, a software version, an address, the
 * device's list of SmartLinkXLDPortClass ports and several flags. There is no logic beyond the
 * constructors, the accessors and toString. The four constructors fill different subsets of
 * fields; any field a constructor skips keeps the default from its declaration, and reference
 * fields without one stay null.
 */
package com.dradador.smartLink.entiny;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SmartLinkClass implements Serializable {
    private byte[] productCode;
    private String chanpingCode;
    private String facilityProductCode;
    private String year;
    private String month;
    private String sun;
    private String hour;
    private String minute;
    private String sec;
    private int facilityCurrentState;
    private int facilityWifiState;
    /**
     * Defaults to 0 and is set only by the five-argument constructor or setPortNumber; nothing
     * here derives it from the size of list.
     */
    private int PortNumber = 0;
    private String facilityName;
    /**
     * Stays null until set; among the constructors only the long one takes it.
     */
    private String changeName = null;
    private String password;
    /**
     * The string constructors overwrite this "0" default with whatever they are given, null
     * included.
     */
    private String softwareVersions = "0";
    private String address;
    /**
     * Starts at -1, and no constructor sets it, so only setCount changes it.
     */
    private long count = -1;
    /**
     * Starts as an empty list, but the long constructor and setList replace it with the caller's
     * reference, which may be null. getList returns that same reference, so callers who edit the
     * result change this object's list.
     */
    private List<SmartLinkXLDPortClass> list = new ArrayList<>();
    /**
     * This flag and the two sync flags start false, and no constructor sets them; only their
     * setters change them.
     */
    private boolean IsUpdate = false;
    /**
     * A string defaulting to "0" that only setColor changes.
     */
    private String color = "0";
    private boolean syncTimeState=false;
    private boolean syncTag=false;

    /**
     * PortNumber stays 0 and list stays empty with this constructor.
     */
    public SmartLinkClass(String chanpingCode, String softwareVersions, String facilityName, String address) {
        this.chanpingCode = chanpingCode;
        this.softwareVersions = softwareVersions;
        this.facilityName = facilityName;
        this.address = address;
    }


    public SmartLinkClass(String chanpingCode, String softwareVersions, String facilityName, String address, int portNumber) {
        this.chanpingCode = chanpingCode;
        this.softwareVersions = softwareVersions;
        this.facilityName = facilityName;
        this.address = address;
        PortNumber = portNumber;
    }


    /**
     * Every field keeps its declared default; productCode, the date strings, the names and
     * facilityProductCode stay null.
     */
    public SmartLinkClass() {
    }

    /**
     * Sets all fields except facilityProductCode, PortNumber, count, color and the flags. It
     * stores the byte array and the list exactly as passed, without copying them.
     */
    public SmartLinkClass(byte[] productCode, String chanpingCode, String year, String month, String sun, String hour, String minute, String sec, int facilityCurrentState, int facilityWifiState, String facilityName, String changeName, String password, String softwareVersions, String address, List<SmartLinkXLDPortClass> list) {
        this.productCode = productCode;
        this.chanpingCode = chanpingCode;
        this.year = year;
        this.month = month;
        this.sun = sun;
        this.hour = hour;
        this.minute = minute;
        this.sec = sec;
        this.facilityCurrentState = facilityCurrentState;
        this.facilityWifiState = facilityWifiState;
        this.facilityName = facilityName;
        this.changeName = changeName;
        this.password = password;
        this.softwareVersions = softwareVersions;
        this.address = address;
        this.list = list;
    }

    public byte[] getProductCode() {
        return productCode;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array show through
     * getProductCode.
     */
    public void setProductCode(byte[] productCode) {
        this.productCode = productCode;
    }

    public String getChanpingCode() {
        return chanpingCode;
    }

    public void setChanpingCode(String chanpingCode) {
        this.chanpingCode = chanpingCode;
    }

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

    public int getFacilityCurrentState() {
        return facilityCurrentState;
    }

    public void setFacilityCurrentState(int facilityCurrentState) {
        this.facilityCurrentState = facilityCurrentState;
    }

    public int getFacilityWifiState() {
        return facilityWifiState;
    }

    public void setFacilityWifiState(int facilityWifiState) {
        this.facilityWifiState = facilityWifiState;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public String getChangeName() {
        return changeName;
    }

    public void setChangeName(String changeName) {
        this.changeName = changeName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSoftwareVersions() {
        return softwareVersions;
    }

    public void setSoftwareVersions(String softwareVersions) {
        this.softwareVersions = softwareVersions;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public boolean isUpdate() {
        return IsUpdate;
    }

    public void setUpdate(boolean update) {
        IsUpdate = update;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getPortNumber() {
        return PortNumber;
    }

    public void setPortNumber(int portNumber) {
        PortNumber = portNumber;
    }

    public List<SmartLinkXLDPortClass> getList() {
        return list;
    }

    public void setList(List<SmartLinkXLDPortClass> list) {
        this.list = list;
    }

    public void setFacilityProductCode(String facilityProductCode) {
        this.facilityProductCode = facilityProductCode;
    }

    public String getFacilityProductCode() {
        return facilityProductCode;
    }

    @Override
    public String toString() {
        // Uses Arrays.toString so the byte contents print instead of the array identity. The port
        // list prints through each SmartLinkXLDPortClass's own toString.
        return "SmartLinkClass{" +
                "productCode=" + Arrays.toString(productCode) +
                ", chanpingCode='" + chanpingCode + '\'' +
                ", facilityProductCode='" + facilityProductCode + '\'' +
                ", year='" + year + '\'' +
                ", month='" + month + '\'' +
                ", sun='" + sun + '\'' +
                ", hour='" + hour + '\'' +
                ", minute='" + minute + '\'' +
                ", sec='" + sec + '\'' +
                ", facilityCurrentState=" + facilityCurrentState +
                ", facilityWifiState=" + facilityWifiState +
                ", PortNumber=" + PortNumber +
                ", facilityName='" + facilityName + '\'' +
                ", changeName='" + changeName + '\'' +
                ", password='" + password + '\'' +
                ", softwareVersions='" + softwareVersions + '\'' +
                ", address='" + address + '\'' +
                ", count=" + count +
                ", list=" + list +
                ", IsUpdate=" + IsUpdate +
                ", color='" + color + '\'' +
                ", syncTimeState=" + syncTimeState +
                ", syncTag=" + syncTag +
                '}';
    }

    /**
     * Only this getter and its setter touch syncTimeState; nothing else in the class reads it
     * apart from toString.
     */
    public boolean isSyncTimeState() {
        return syncTimeState;
    }

    public void setSyncTimeState(boolean syncTimeState) {
        this.syncTimeState = syncTimeState;
    }

    public boolean isSyncTag() {
        return syncTag;
    }

    public void setSyncTag(boolean syncTag) {
        this.syncTag = syncTag;
    }
}
