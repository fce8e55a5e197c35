/*
 * Describes one manual dosing entry: an on/off flag, a time as hour and minute strings, an amount,
 * a per-add loss defaulting to "0", and an isCheck selection flag. It is Serializable, so it can
 * travel inside AqariumClass's manual list.
 */
package com.dradador.aquarium.entiny;

import java.io.Serializable;

public class AqariumManualClass implements Serializable {
    private int on_off;
    private String ManualHour;
    private String ManualMinute;
    private String ManualAddAmount;


    /**
     * Defaults to "0" rather than null, so reading it before it is set still yields a parseable
     * number.
     */
    private String ManualLoss="0";    //每次手动添加所消耗的水量
    private boolean isCheck=false;


    public AqariumManualClass() {
    }

    /**
     * Stores manualAddAmount exactly as given, without the integer normalisation that
     * setManualAddAmount applies.
     */
    public AqariumManualClass(int on_off, String manualHour, String manualMinute, String manualAddAmount) {
        this.on_off = on_off;
        ManualHour = manualHour;
        ManualMinute = manualMinute;
        ManualAddAmount = manualAddAmount;
    }

    public int getOn_off() {
        return on_off;
    }

    public void setOn_off(int on_off) {
        this.on_off = on_off;
    }

    public String getManualHour() {
        return ManualHour;
    }

    public void setManualHour(String manualHour) {
        ManualHour = manualHour;
    }

    public String getManualMinute() {
        return ManualMinute;
    }

    public void setManualMinute(String manualMinute) {
        ManualMinute = manualMinute;
    }

    public String getManualLoss() {
        return ManualLoss;
    }

    public void setManualLoss(String manualLoss) {
        ManualLoss = manualLoss;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getManualAddAmount() {
        return ManualAddAmount;
    }

    public void setManualAddAmount(String manualAddAmount) {
        // Round-trips through an int so the stored text is canonical, for example "007" becomes
        // "7" and "+5" becomes "5". Non-integer text or null throws NumberFormatException.
        ManualAddAmount = String.valueOf(Integer.parseInt(manualAddAmount));
    }


    @Override
    public String toString() {
        return "AqariumManualClass{" +
                "on_off=" + on_off +
                ", ManualHour='" + ManualHour + '\'' +
                ", ManualMinute='" + ManualMinute + '\'' +
                ", ManualAddAmount='" + ManualAddAmount + '\'' +
                ", ManualLoss='" + ManualLoss + '\'' +
                ", isCheck=" + isCheck +
                '}';
    }
}
