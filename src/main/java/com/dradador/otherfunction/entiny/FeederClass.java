/*
 * Serializable record for one device entry: a numeric type code, a name, a version and an IP
 * address, a user timer held as a long, a sensor record time held as text, two on/off flags and a
 * timer-mode code. Fields are set and read only through plain accessors with no checks, and
 * toString lists all nine fields.
 */
package com.dradador.otherfunction.entiny;

import java.io.Serializable;

public class FeederClass implements Serializable {
    /**
     * Held as a long, so codes such as 0x8C stay positive (140) instead of wrapping to a negative
     * value as a Java byte would; compare it against the hex constants listed here.
     */
    private long device_type;//主齐 0x0C  副齐0x8C 投料机0x20 四路控制器 0x43 通用传感器 0xA0
    private String device_name;//设备名
    private String device_version;//版本号
    private String device_IP;//IP地址
    private long device_User_time;//投料机用户定时
    /**
     * Kept as text in hours:minutes form, while device_User_time is numeric, so the two times
     * cannot be compared without converting one of them.
     */
    private String device_Record_time;//通用传感器记录的时间 格式  22:20
    private boolean device_state;//状态 开 关
    private boolean device_switchgear;//状态 是否有继电器  true 有
    /**
     * No initializer or constructor sets it, so a new object starts at 0, the default mode.
     */
    private int device_time_state;//状态 用户定时状态 默认0 设备 1 开关控制 2 喂食定时


    public long getDevice_type() {
        return device_type;
    }

    public void setDevice_type(long device_type) {
        this.device_type = device_type;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_version() {
        return device_version;
    }

    public void setDevice_version(String device_version) {
        this.device_version = device_version;
    }

    public String getDevice_IP() {
        return device_IP;
    }

    public void setDevice_IP(String device_IP) {
        this.device_IP = device_IP;
    }

    public long getDevice_User_time() {
        return device_User_time;
    }

    public void setDevice_User_time(long device_User_time) {
        this.device_User_time = device_User_time;
    }

    public String getDevice_Record_time() {
        return device_Record_time;
    }

    public void setDevice_Record_time(String device_Record_time) {
        this.device_Record_time = device_Record_time;
    }

    public boolean isDevice_state() {
        return device_state;
    }

    public void setDevice_state(boolean device_state) {
        this.device_state = device_state;
    }

    public boolean isDevice_switchgear() {
        return device_switchgear;
    }

    public void setDevice_switchgear(boolean device_switchgear) {
        this.device_switchgear = device_switchgear;
    }

    public int getDevice_time_state() {
        return device_time_state;
    }

    public void setDevice_time_state(int device_time_state) {
        this.device_time_state = device_time_state;
    }

    @Override
    public String toString() {
        return "FeederClass [device_type=" + device_type +
                ", device_name=" + device_name +
                ", device_version=" + device_version +
                ", device_IP=" + device_IP +
                ", device_User_time=" + device_User_time +
                ", device_Record_time=" + device_Record_time +
                ", device_state=" + device_state+
                ", device_switchgear=" + device_switchgear+
                ",device_time_state=" + device_time_state  + "]";
    }
}
