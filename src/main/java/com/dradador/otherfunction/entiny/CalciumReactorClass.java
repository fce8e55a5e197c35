/*
 * Holds one device's reported state in a Serializable bean: identity (name, software version,
 * product code, address, password), the device clock split into string fields, current and Wi-Fi
 * state, day and night schedule times, power levels, feed values and two cleaning settings. It
 * also carries app-side fields for a display name, a colour, a counter and an update flag. The
 * 27-argument constructor and updateEggs write the same set of fields and both set count to 5, so
 * a new object and a refreshed one end up alike. The shorter constructors fill only identity
 * fields and leave count at -1. Power and feed values are capped both when set through setters and
 * when read.
 */
package com.dradador.otherfunction.entiny;

import java.io.Serializable;

/**
 * @name 机器信息存储
 */
public class CalciumReactorClass implements Serializable {
    /**
     * No constructor and no call to updateEggs touches changeName or color, so only their setters
     * change them and they keep their values across a refresh through updateEggs.
     */
    private String changeName = null;
    /**
     * Starts as the string "0" and changes only through setColor.
     */
    private String color = "0";
    //硬件名称
    private String facilityName;
    //软件版本
    private String softwareVersions;
    //产品型号代码
    private String chanpinCode;
    //年
    private String year;
    //月
    private String month;
    //日
    private String sun;
    //时
    private String hour;
    //分
    private String minute;
    //秒
    private String sec;
    //系统当前状态 0:关闭、1:运行、2:设备故障、
    private int facilityCurrentState;
    //第一位：wifi连接状态 0x00正常连接1成功2正在连接3失败;第二位：路由器连接0：否；1：是
    private int facilityWifiState;
    //小时
    private String dayStartHour;
    //分钟
    private String dayStartMinute;
    //小时
    private String dayEndHour;
    //分钟
    private String dayEndMinute;

    //小时
    private String nightStartHour;

    //分钟
    private String nightStartMinute;

    //小时
    private String nightEndHour;

    //分钟
    private String nightEndMinute;

    //白天功率
    private byte dayPotency;

    //夜晚功率
    private byte nightPotency;

    //投料机测试频率
    private int feedTime;

    //测试频率
    private int feedPotency;

    private String password;
    /**
     * Defaults to the IPv4 limited broadcast address; every constructor that takes an address, and
     * updateEggs, overwrites it.
     */
    private String address = "255.255.255.255";
    /**
     * Stays -1 unless the full constructor or updateEggs sets it to 5, or setCount is called.
     */
    private long count = -1;
    /**
     * Read through isIsUpdate; neither the constructors nor updateEggs change it, so it is false
     * until setIsUpdate is called.
     */
    private boolean IsUpdate = false;
    private String cleaningStrength;//冰机清洗强度
    private String cleaningTime;//冰机堵塞强度
    public CalciumReactorClass() {
    }

    /**
     * Sets only facilityName; every other field keeps its declared default, including count -1 and
     * the broadcast address.
     */
    public CalciumReactorClass(String facilityName, String s) {
        this.facilityName = facilityName;
    }

    public CalciumReactorClass(String softwareVersions, String facilityName, String address) {
        this.softwareVersions = softwareVersions;
        this.facilityName = facilityName;
        this.address = address;
    }

    /**
     * Like the three-argument constructor but also records the product code; count stays -1.
     */
    public CalciumReactorClass(String code, String softwareVersions, String facilityName, String address) {
        this.softwareVersions = softwareVersions;
        this.facilityName = facilityName;
        this.address = address;
        this.chanpinCode=code;
    }

    /**
     * Assigns each value directly, so dayPotency, nightPotency and feedPotency are stored without
     * the caps the setters apply, and the getters cap them on read instead. feedPotency arrives as
     * a byte and widens to int with its sign, so a byte of -1 is stored as the int -1.
     */
    public CalciumReactorClass(String year, String month, String sun, String hour, String minute, String sec, int facilityCurrentState, int facilityWifiState, String dayStartHour, String dayStartMinute, String dayEndHour, String dayEndMinute, String nightStartHour, String nightStartMinute, String nightEndHour, String nightEndMinute, byte dayPotency, byte nightPotency, int feedTime, byte feedPotency, String softwareVersions, String facilityName, String password, String address,String cleaningStrength,String cleaningTime,String chanpinCode) {
        this.year = year;
        this.month = month;
        this.sun = sun;
        this.hour = hour;
        this.minute = minute;
        this.sec = sec;
        this.facilityCurrentState = facilityCurrentState;
        this.facilityWifiState = facilityWifiState;
        this.dayStartHour = dayStartHour;
        this.dayStartMinute = dayStartMinute;
        this.dayEndHour = dayEndHour;
        this.dayEndMinute = dayEndMinute;
        this.nightStartHour = nightStartHour;
        this.nightStartMinute = nightStartMinute;
        this.nightEndHour = nightEndHour;
        this.nightEndMinute = nightEndMinute;
        this.dayPotency = dayPotency;
        this.nightPotency = nightPotency;
        this.feedTime = feedTime;
        this.feedPotency = feedPotency;
        this.softwareVersions = softwareVersions;
        this.facilityName = facilityName;
        this.password = password;
        this.address = address;
        // Replaces the default -1 with the fixed value 5, the same value updateEggs writes.
        this.count = 5;
        this.cleaningStrength=cleaningStrength;
        this.cleaningTime=cleaningTime;
         this.chanpinCode=chanpinCode;
    }

    /**
     * 更新蛋的数据
     */
    public void updateEggs(String year, String month, String sun, String hour, String minute, String sec, int facilityCurrentState, int facilityWifiState, String dayStartHour, String dayStartMinute, String dayEndHour, String dayEndMinute, String nightStartHour, String nightStartMinute, String nightEndHour, String nightEndMinute, byte dayPotency, byte nightPotency, int feedTime, byte feedPotency, String softwareVersions, String facilityName, String password, String address,String cleaningStrength,String cleaningTime,String chanpinCode) {
        // Overwrites the same fields as the full constructor, in place, so every holder of this
        // reference sees the new values; changeName, color and IsUpdate are left as they were.
        this.year = year;
        this.month = month;
        this.sun = sun;
        this.hour = hour;
        this.minute = minute;
        this.sec = sec;
        this.facilityCurrentState = facilityCurrentState;
        this.facilityWifiState = facilityWifiState;
        this.dayStartHour = dayStartHour;
        this.dayStartMinute = dayStartMinute;
        this.dayEndHour = dayEndHour;
        this.dayEndMinute = dayEndMinute;
        this.nightStartHour = nightStartHour;
        this.nightStartMinute = nightStartMinute;
        this.nightEndHour = nightEndHour;
        this.nightEndMinute = nightEndMinute;
        this.dayPotency = dayPotency;
        this.nightPotency = nightPotency;
        this.feedTime = feedTime;
        this.feedPotency = feedPotency;
        this.softwareVersions = softwareVersions;
        this.facilityName = facilityName;
        this.password = password;
        this.address = address;
        // Puts count back to 5 on every refresh, even if setCount changed it in between.
        this.count = 5;
        this.cleaningStrength=cleaningStrength;
        this.cleaningTime=cleaningTime;
        this.chanpinCode=chanpinCode;
    }

    /**
     * chanpinCode is written by the four-argument and full constructors, by updateEggs and by this
     * setter.
     */
    public String getChanpinCode() {  return chanpinCode; }
    public void setChanpinCode(String Code) { chanpinCode=Code; }

    public String getChangeName() {
        return changeName;
    }

    public void setChangeName(String changeName) {
        this.changeName = changeName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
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

    public byte getDayPotency() {
        // Masks to 0..255 so a stored negative byte is read as unsigned: a byte of -56 gives 200,
        // which exceeds 100, so 100 is returned, while a byte of 80 comes back as 80. This check
        // matters because the constructor and updateEggs store the byte without a cap.
        int value = dayPotency & 0xFF;
        if (value > 100) {
            return 100&0xFF;
        }
        return dayPotency;
    }

    public void setDayPotency(byte dayPotency) {
        // Applies the same unsigned check on write: a byte of -56 (200 unsigned) is stored as 100,
        // so any value that went through this setter lies between 0 and 100.
        int value = dayPotency & 0xFF;
        if (value > 100) {
            this.dayPotency =(byte) (100&0xFF);
        } else {
            this.dayPotency = dayPotency;
        }

    }

    public byte getNightPotency() {
        // Uses the same rule as getDayPotency: a byte above 100 when read unsigned comes back as
        // 100, and any other byte comes back unchanged.
        int value = nightPotency & 0xFF;
        if (value > 100) {
            return 100&0xFF;
        }
        return nightPotency;
    }

    public void setNightPotency(byte nightPotency) {
        // Caps at 100 by the unsigned value, the same way setDayPotency does.
        int value = nightPotency & 0xFF;
        if (value > 100) {
            this.nightPotency = (byte)(100&0xFF);
        } else {
            this.nightPotency = nightPotency;
        }
    }

    public int getFeedTime() {
        return feedTime;
    }

    public void setFeedTime(int feedTime) {
        this.feedTime = feedTime;
    }

    public int getFeedPotency() {
        // Compares only the low 8 bits of the stored int: an int of -1, as stored from a byte of
        // -1 by the constructor, gives 255 and so 99 is returned, while a stored 40 is returned as
        // 40.
        int value = feedPotency & 0xFF;
        if (value >= 99) {
            return  99;
        }
        return feedPotency;
    }

    public void setFeedPotency(int feedPotency) {

        // The cap tests only the low byte of the argument: 150 gives 150, which is at least 99, so
        // 99 is stored, while 50 is stored as 50. The field is an int here, whereas the
        // constructor and updateEggs take a byte.
        int value = feedPotency & 0xFF;
        if (value >= 99) {
            this.feedPotency = 99;
        } else {
            this.feedPotency = feedPotency;
        }

    }


    public String getSoftwareVersions() {
        return softwareVersions;
    }

    public void setSoftwareVersions(String softwareVersions) {
        this.softwareVersions = softwareVersions;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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
    public boolean isIsUpdate() {
        return IsUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        IsUpdate = isUpdate;
    }

    public String getCleaningStrength() {
        return cleaningStrength;
    }

    public void setCleaningStrength(String cleaningStrength) {
        this.cleaningStrength = cleaningStrength;
    }

    public String getCleaningTime() {
        return cleaningTime;
    }

    public void setCleaningTime(String cleaningTime) {
        this.cleaningTime = cleaningTime;
    }
    @Override
    public String toString() {
        // Uses the prefix "Eggs [" and prints every field except chanpinCode. The potency fields
        // appear as their raw stored values, not the capped values the getters return, so a stored
        // byte of -56 prints as -56.
        return "Eggs [facilityName=" + facilityName + ", year=" + year + ", month=" + month
                + ", sun=" + sun + ", hour=" + hour + ", minute=" + minute + ", sec=" + sec
                + ", facilityCurrentState=" + facilityCurrentState + ", facilityWifiState="
                + facilityWifiState + ", dayStartHour=" + dayStartHour + ", dayStartMinute="
                + dayStartMinute + ", dayEndHour=" + dayEndHour + ", dayEndMinute=" + dayEndMinute
                + ", nightStartHour=" + nightStartHour + ", nightStartMinute=" + nightStartMinute
                + ", nightEndHour=" + nightEndHour + ", nightEndMinute=" + nightEndMinute
                + ", dayPotency=" + dayPotency + ", nightPotency=" + nightPotency + ", feedTime="
                + feedTime + ", feedPotency=" + feedPotency + ", softwareVersions="
                + softwareVersions+", cleaningStrength="+cleaningStrength+", cleaningTime="+cleaningTime+", changeName=" + changeName + ", color="
                + color + ", password=" + password + ", address=" + address
                + ", count=" + count + ", IsUpdate="
                + IsUpdate + "]";
    }
}
