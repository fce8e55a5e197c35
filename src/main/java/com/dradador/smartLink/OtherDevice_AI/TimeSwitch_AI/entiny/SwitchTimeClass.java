/*
 * Holds one time slot as hour, minute and SwitchMs strings plus four flags. The adapter reads the
 * hour and minute to build hh:mm text, and uses the flags to decide whether the slot counts as a
 * row, how its label and switch look, and whether it is selected in edit mode.
 */
package com.dradador.smartLink.OtherDevice_AI.TimeSwitch_AI.entiny;

import java.io.Serializable;

public class SwitchTimeClass implements Serializable {

    /**
     * All three strings are null until set; the adapter parses hour and minute as numbers, so both
     * need numeric values before a row binds.
     */
    private String SwitchHour;
    private String SwitchMinute;
    private String SwitchMs;
    private boolean isThereTime = false;//当前位是否有时间数据
    private boolean isDeviceOpen = false;//当前位是否开启
    private boolean isTimeSwitch = false;//是否时间开关

    private boolean isCheck = false;//编辑时，选中状态


    public String getSwitchHour() {
        return SwitchHour;
    }

    public void setSwitchHour(String switchHour) {
        SwitchHour = switchHour;
    }

    public String getSwitchMinute() {
        return SwitchMinute;
    }

    public void setSwitchMinute(String switchMinute) {
        SwitchMinute = switchMinute;
    }

    public String getSwitchMs() {
        return SwitchMs;
    }

    public void setSwitchMs(String switchMs) {
        SwitchMs = switchMs;
    }

    /**
     * Only entries returning true are counted as rows by the adapter.
     */
    public boolean isThereTime() {
        return isThereTime;
    }

    public void setThereTime(boolean thereTime) {
        isThereTime = thereTime;
    }

    /**
     * Sets the starting state of the row's SwitchView in the adapter.
     */
    public boolean isDeviceOpen() {
        return isDeviceOpen;
    }

    public void setDeviceOpen(boolean deviceOpen) {
        isDeviceOpen = deviceOpen;
    }

    /**
     * Chooses the open or close label and its text color in the adapter row.
     */
    public boolean isTimeSwitch() {
        return isTimeSwitch;
    }

    public void setTimeSwitch(boolean timeSwitch) {
        isTimeSwitch = timeSwitch;
    }

    /**
     * Read by the adapter only while editing; the adapter never writes it, so it changes only
     * through setCheck.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Prints every field, showing unset strings as null.
     */
    @Override
    public String toString() {
        return "SwitchTimeClass{" +
                "SwitchHour='" + SwitchHour + '\'' +
                ", SwitchMinute='" + SwitchMinute + '\'' +
                ", SwitchMs='" + SwitchMs + '\'' +
                ", isThereTime=" + isThereTime +
                ", isDeviceOpen=" + isDeviceOpen +
                ", isTimeSwitch=" + isTimeSwitch +
                ", isCheck=" + isCheck +
                '}';
    }
}
