/*
 * Bundles one configuration record into a serializable object: several string values, two flags, a
 * date list and a time list. Two constructors fill every field at once, and getters and setters
 * read or replace single fields. Only setYMDList does more than assign: it sorts the given date
 * list in place before keeping it. Lists are kept by reference on every path, so changes to a list
 * passed in or returned show up in this object.
 */
package com.dradador.smartLink.entiny;

import com.dradador.aquarium.entiny.AqariumManualClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class XLDProtDDBClass implements Serializable {

    /**
     * The defaults are an empty string here, "-1" for Port and "0" for the next three fields. So
     * an object from the no-argument constructor holds no null strings until a caller stores one.
     */
    private   String           chanpinCode       = "";
    private   String           Port              = "-1";
    private   String           DeviceWorkingType = "0";
    private   String           DevicePortType    = "0";
    private   String           DDBbarcode        = "0";
    //容量
    private   String           volume            = "0";
    //单次滴注剂量
    private   String           RealPotionvalue   = "0";
    //    预期剂量
    private   String           ExpectPotionvalue = "0";
    //    日消耗量
    private   String           DailyWastage      = "0";
    //    是否处于周历模式
    private   boolean          isCalendarAll     = false;
    //    日期，月历，或周历选中的字段
    private   List<XKDProtYMDClass> YMDList          = new ArrayList<>();
    //    推动时间列表
    private   List<AqariumManualClass> TimeList         = new ArrayList<>();
    //    默认增加设置
    private   String               work_add_mode     = "00";
    //    是否要重新更新添加新的方案
    private   boolean              isUPdate          = false;
    
    /**
     * Keeps every default, including two new empty lists, so the list getters return non-null
     * lists until a setter or constructor stores null.
     */
    public XLDProtDDBClass() {
    }
    
    /**
     * Stores the lists exactly as passed, without copying or sorting, so YMDList keeps the
     * caller's order here; only setYMDList sorts. Null lists are stored as null.
     */
    public XLDProtDDBClass (String chanpinCode, String port, String deviceWorkingType, String devicePortType, String DDBbarcode, String volume, String realPotionvalue,
                            String expectPotionvalue, String dailyWastage, List<XKDProtYMDClass> YMDList, List<AqariumManualClass> TimeList, String work_add_mode, boolean isCalendarAll, boolean isUPdate) {
        this.chanpinCode = chanpinCode;
        Port = port;
        DevicePortType = devicePortType;
        DeviceWorkingType = deviceWorkingType;
        this.DDBbarcode = DDBbarcode;
        this.volume = volume;
        RealPotionvalue = realPotionvalue;
        ExpectPotionvalue = expectPotionvalue;
        DailyWastage = dailyWastage;
        this.YMDList = YMDList;
        this.TimeList = TimeList;
        this.work_add_mode = work_add_mode;
        this.isCalendarAll = isCalendarAll;
        this.isUPdate = isUPdate;
    }
    
    /**
     * Same as the constructor above but without work_add_mode, which therefore keeps its initial
     * "00".
     */
    public XLDProtDDBClass (String chanpinCode, String port, String deviceWorkingType, String devicePortType, String DDBbarcode, String volume, String realPotionvalue,
                            String expectPotionvalue, String dailyWastage, List<XKDProtYMDClass> YMDList, List<AqariumManualClass> TimeList, boolean isCalendarAll, boolean isUPdate) {
        this.chanpinCode = chanpinCode;
        Port = port;
        DevicePortType = devicePortType;
        DeviceWorkingType = deviceWorkingType;
        this.DDBbarcode = DDBbarcode;
        this.volume = volume;
        RealPotionvalue = realPotionvalue;
        ExpectPotionvalue = expectPotionvalue;
        DailyWastage = dailyWastage;
        this.YMDList = YMDList;
        this.TimeList = TimeList;
        this.isCalendarAll = isCalendarAll;
        this.isUPdate = isUPdate;
    }
    
    
    public boolean isCalendarAll () {
        return isCalendarAll;
    }
    
    public void setCalendarAll (boolean calendarAll) {
        isCalendarAll = calendarAll;
    }
    
    public String getDevicePortType () {
        return DevicePortType;
    }
    
    public String getDeviceWorkingType () {
        return DeviceWorkingType;
    }
    
    public void setDeviceWorkingType (String deviceWorkingType) {
        DeviceWorkingType = deviceWorkingType;
    }
    
    public void setDevicePortType (String devicePortType) {
        DevicePortType = devicePortType;
    }
    
    public String getChanpinCode () {
        return chanpinCode;
    }
    
    public void setChanpinCode (String chanpinCode) {
        this.chanpinCode = chanpinCode;
    }
    
    public String getPort () {
        return Port;
    }
    
    public void setPort (String port) {
        Port = port;
    }
    
    public String getDDBbarcode () {
        return DDBbarcode;
    }
    
    public void setDDBbarcode (String DDBbarcode) {
        this.DDBbarcode = DDBbarcode;
    }
    
    public String getVolume () {
        return volume;
    }
    
    public void setVolume (String volume) {
        this.volume = volume;
    }
    
    public String getRealPotionvalue () {
        return RealPotionvalue;
    }
    
    public void setRealPotionvalue (String realPotionvalue) {
        RealPotionvalue = realPotionvalue;
    }
    
    public String getExpectPotionvalue () {
        return ExpectPotionvalue;
    }
    
    public void setExpectPotionvalue (String expectPotionvalue) {
        ExpectPotionvalue = expectPotionvalue;
    }
    
    public String getDailyWastage () {
        return DailyWastage;
    }
    
    public void setDailyWastage (String dailyWastage) {
        DailyWastage = dailyWastage;
    }
    
    /**
     * Returns the stored list itself, so adding or removing entries changes this object directly,
     * and the order set by setYMDList lasts only until such a change.
     */
    public List<XKDProtYMDClass> getYMDList () {
        return YMDList;
    }
    
    /**
     * The sort runs on the list passed in, so the caller's own list is reordered too. A null list
     * throws NullPointerException from Collections.sort, and a year, month or day that is not a
     * decimal integer throws NumberFormatException. Either way the field keeps its old value,
     * because the assignment comes after the sort.
     */
    public void setYMDList (List<XKDProtYMDClass> YMDList) {
        // Sorts ascending by year, then month, then day, using year*10000 + month*100 + day.
        // Example: 2024-03-05 gives 20240000 + 300 + 5 = 20240305. Only entries with the same date
        // tie. Collections.sort is stable, so tied entries keep their incoming order.
        Collections.sort (YMDList, (o1, o2) -> {
            int time = (Integer.parseInt (o1.getYear ()) * 10000 + Integer.parseInt (o1.getMonth ()) * 100 + Integer.parseInt (o1.getDay ())) -
                    (Integer.parseInt (o2.getYear ()) * 10000 + Integer.parseInt (o2.getMonth ()) * 100 + Integer.parseInt (o2.getDay ()));
            return time;
        });
        this.YMDList = YMDList;
    }
    
    
    public List<AqariumManualClass> getTimeList () {
        return TimeList;
    }
    
    /**
     * Unlike setYMDList, this keeps the time list in whatever order it arrives.
     */
    public void setTimeList (List<AqariumManualClass> timeList) {
        TimeList = timeList;
    }
    
    public String getWork_add_mode () {
        return work_add_mode;
    }
    
    public void setWork_add_mode (String work_add_mode) {
        this.work_add_mode = work_add_mode;
    }
    
    public boolean isUPdate () {
        return isUPdate;
    }
    
    public void setUPdate (boolean UPdate) {
        isUPdate = UPdate;
    }
    
    @Override
    public String toString () {
        // Nested lists print through their elements' own toString, and work_add_mode is printed
        // without the quotes used for the other strings.
        return "XLDProtDDBClass{" +
                "chanpinCode='" + chanpinCode + '\'' +
                ", Port='" + Port + '\'' +
                ", DeviceWorkingType='" + DeviceWorkingType + '\'' +
                ", DevicePortType='" + DevicePortType + '\'' +
                ", DDBbarcode='" + DDBbarcode + '\'' +
                ", volume='" + volume + '\'' +
                ", RealPotionvalue='" + RealPotionvalue + '\'' +
                ", ExpectPotionvalue='" + ExpectPotionvalue + '\'' +
                ", DailyWastage='" + DailyWastage + '\'' +
                ", isCalendarAll=" + isCalendarAll +
                ", YMDList=" + YMDList +
                ", TimeList=" + TimeList +
                ", work_add_mode=" + work_add_mode +
                ", isUPdate=" + isUPdate +
                '}';
    }
}
