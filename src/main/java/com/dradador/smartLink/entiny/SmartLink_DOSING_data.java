/*
 * Serializable record of the dosing values for one port. It holds the time of the reading, the
 * dose and consumption amounts, the A and R amounts, two liquid totals, the time of the last
 * calibration, an add mode, and three int limits. Every quantity except the three limits is kept
 * as a string and is never parsed or checked here. String fields stay null until set, and the int
 * limits stay 0. SmartLinkXLDPortClass links to one instance through mDosing_data.
 */
package com.dradador.smartLink.entiny;

import java.io.Serializable;

public class SmartLink_DOSING_data implements Serializable {
    /**
     * The six reading-time parts are separate strings with no format enforced, so callers must
     * agree on padding and range.
     */
    private String year;//	年
    private String month;//	月
    private String sun;//	日
    private String hour;//	时
    private String minute;//	分
    private String sec;//秒
    /**
     * Kept as the raw string that was set; a caller doing arithmetic must parse it and handle
     * null.
     */
    private String mDosing_work_value;//投料量
    private String mDosing_work_wastage;//计量消耗量
    private String mAwork_val;//A原液投料量
    private String mRwork_val;//R原液量
    /**
     * This and remain_liquid_val are independent fields; nothing here keeps them consistent with
     * each other or with the dose values.
     */
    private String total_liquid_val;//本次添加前，本计量容器里累计有效的总液体量（本次添加数量不计入）
    private String remain_liquid_val;//本次添加前本计量容器内剩余的有效液体量（本次添加数量不计入）
    /**
     * The calibration time is a second set of six strings, fully separate from year through sec
     * above; setting one set never touches the other.
     */
    private String last_calibrate_year;// ,	年
    private String last_calibrate_month;// ,	月
    private String last_calibrate_day;//	日
    private String last_calibrate_hour;//	时
    private String last_calibrate_minute;//	分
    private String last_calibrate_sec;// ,	秒
    /**
     * A free-form string; no set of allowed modes is checked here.
     */
    private String work_add_mode;//投料模式
    /**
     * The three limits are ints defaulting to 0, so a limit that was never set reads the same as
     * an explicit 0.
     */
    private int maxWorkVolumeDay;  //APP内手动设置的当日最大投料量
    private int maxWorkVolumeOnce;//APP内手动设置的单次最大投料量
    private int maxLiquidVolume;//耗材空盒体积mL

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

    /**
     * Returns the stored string unchanged: no unit conversion and no parsing.
     */
    public String getmDosing_work_value() {
        return mDosing_work_value;
    }

    public void setmDosing_work_value(String mDosing_work_value) {
        this.mDosing_work_value = mDosing_work_value;
    }

    public String getmDosing_work_wastage() {
        return mDosing_work_wastage;
    }

    public void setmDosing_work_wastage(String mDosing_work_wastage) {
        this.mDosing_work_wastage = mDosing_work_wastage;
    }

    public String getmAwork_val() {
        return mAwork_val;
    }

    public void setmAwork_val(String mAwork_val) {
        this.mAwork_val = mAwork_val;
    }

    public String getmRwork_val() {
        return mRwork_val;
    }

    public void setmRwork_val(String mRwork_val) {
        this.mRwork_val = mRwork_val;
    }

    /**
     * Returned exactly as set; it may be null if the value was never filled in.
     */
    public String getTotal_liquid_val() {
        return total_liquid_val;
    }

    public void setTotal_liquid_val(String total_liquid_val) {
        this.total_liquid_val = total_liquid_val;
    }

    public String getRemain_liquid_val() {
        return remain_liquid_val;
    }

    public void setRemain_liquid_val(String remain_liquid_val) {
        this.remain_liquid_val = remain_liquid_val;
    }

    /**
     * Like the reading-time getters, the calibration-time getters return the raw string parts;
     * combining them into a date is left to callers.
     */
    public String getLast_calibrate_year() {
        return last_calibrate_year;
    }

    public void setLast_calibrate_year(String last_calibrate_year) {
        this.last_calibrate_year = last_calibrate_year;
    }

    public String getLast_calibrate_month() {
        return last_calibrate_month;
    }

    public void setLast_calibrate_month(String last_calibrate_month) {
        this.last_calibrate_month = last_calibrate_month;
    }

    public String getLast_calibrate_day() {
        return last_calibrate_day;
    }

    public void setLast_calibrate_day(String last_calibrate_day) {
        this.last_calibrate_day = last_calibrate_day;
    }

    public String getLast_calibrate_hour() {
        return last_calibrate_hour;
    }

    public void setLast_calibrate_hour(String last_calibrate_hour) {
        this.last_calibrate_hour = last_calibrate_hour;
    }

    public String getLast_calibrate_minute() {
        return last_calibrate_minute;
    }

    public void setLast_calibrate_minute(String last_calibrate_minute) {
        this.last_calibrate_minute = last_calibrate_minute;
    }

    public String getLast_calibrate_sec() {
        return last_calibrate_sec;
    }

    public void setLast_calibrate_sec(String last_calibrate_sec) {
        this.last_calibrate_sec = last_calibrate_sec;
    }

    /**
     * The limit getters are grouped ahead of their setters; each returns the plain int field.
     */
    public int getMaxLiquidVolume() {
        return maxLiquidVolume;
    }

    public int getMaxWorkVolumeDay() {
        return maxWorkVolumeDay;
    }

    public int getMaxWorkVolumeOnce() {
        return maxWorkVolumeOnce;
    }

    /**
     * No range check, so negative or zero volumes are stored as given.
     */
    public void setMaxLiquidVolume(int maxLiquidVolume) {
        this.maxLiquidVolume = maxLiquidVolume;
    }

    public void setMaxWorkVolumeDay(int maxWorkVolumeDay) {
        this.maxWorkVolumeDay = maxWorkVolumeDay;
    }

    public void setMaxWorkVolumeOnce(int maxWorkVolumeOnce) {
        this.maxWorkVolumeOnce = maxWorkVolumeOnce;
    }

    public String getWork_add_mode() {
        return work_add_mode;
    }

    /**
     * Any string, null included, is accepted.
     */
    public void setWork_add_mode(String work_add_mode) {
        this.work_add_mode = work_add_mode;
    }

    @Override
    public String toString() {
        // String fields print in quotes, with null printed as null, while the three int limits
        // print bare.
        return "SmartLink_DOSING_data{" +
                "year='" + year + '\'' +
                ", month='" + month + '\'' +
                ", sun='" + sun + '\'' +
                ", hour='" + hour + '\'' +
                ", minute='" + minute + '\'' +
                ", sec='" + sec + '\'' +
                ", mDosing_work_value='" + mDosing_work_value + '\'' +
                ", mDosing_work_wastage='" + mDosing_work_wastage + '\'' +
                ", mAwork_val='" + mAwork_val + '\'' +
                ", mRwork_val='" + mRwork_val + '\'' +
                ", total_liquid_val='" + total_liquid_val + '\'' +
                ", remain_liquid_val='" + remain_liquid_val + '\'' +
                ", last_calibrate_year='" + last_calibrate_year + '\'' +
                ", last_calibrate_month='" + last_calibrate_month + '\'' +
                ", last_calibrate_day='" + last_calibrate_day + '\'' +
                ", last_calibrate_hour='" + last_calibrate_hour + '\'' +
                ", last_calibrate_minute='" + last_calibrate_minute + '\'' +
                ", last_calibrate_sec='" + last_calibrate_sec + '\'' +
                ", work_add_mode='" + work_add_mode + '\'' +
                ", maxWorkVolumeDay=" + maxWorkVolumeDay +
                ", maxWorkVolumeOnce=" + maxWorkVolumeOnce +
                ", maxLiquidVolume=" + maxLiquidVolume +
                '}';
    }

}
