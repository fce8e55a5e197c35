/*
 * Holds seventeen int settings behind plain getters and setters for Java serialization: a work
 * mode, four powers A to D, pinLv, five customPower and five customf values, and rocknum. There is
 * no logic or validation, so every field starts at 0 and any int, negative included, is stored as
 * given.
 */
package com.dradador.wave.modle;

import java.io.Serializable;

public  class FiveTimeModle implements Serializable {
    /**
     * A fixed serialVersionUID keeps older serialized instances readable after compatible changes
     * such as added fields; changing it makes those instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stored as a raw int; the class defines no set of valid modes, so callers decide what each
     * value means.
     */
    private int workMode;
    private int powerA;
    private int powerB;
    private int powerC;
    private int powerD;
    private int pinLv;
    /**
     * The five customPower slots and the five customf slots are numbered alike, but nothing here
     * ties slot n of one set to slot n of the other; any pairing is up to callers.
     */
    private int customPower1;
    private int customPower2;
    private int customPower3;
    private int customPower4;
    private int customPower5;
    private int customf1;
    private int customf2;
    private int customf3;
    private int customf4;
    private int customf5;
    private int rocknum;

    public int getWorkMode() {
        return workMode;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    public int getPowerA() {
        return powerA;
    }

    public void setPowerA(int powerA) {
        this.powerA = powerA;
    }

    public int getPowerB() {
        return powerB;
    }

    public void setPowerB(int powerB) {
        this.powerB = powerB;
    }

    public int getPowerC() {
        return powerC;
    }

    public void setPowerC(int powerC) {
        this.powerC = powerC;
    }

    public int getPowerD() {
        return powerD;
    }

    public void setPowerD(int powerD) {
        this.powerD = powerD;
    }

    public int getPinLv() {
        return pinLv;
    }

    public void setPinLv(int pinLv) {
        this.pinLv = pinLv;
    }

    public int getCustomPower1() {
        return customPower1;
    }

    public void setCustomPower1(int customPower1) {
        this.customPower1 = customPower1;
    }

    public int getCustomPower2() {
        return customPower2;
    }

    public void setCustomPower2(int customPower2) {
        this.customPower2 = customPower2;
    }

    public int getCustomPower3() {
        return customPower3;
    }

    public void setCustomPower3(int customPower3) {
        this.customPower3 = customPower3;
    }

    public int getCustomPower4() {
        return customPower4;
    }

    public void setCustomPower4(int customPower4) {
        this.customPower4 = customPower4;
    }

    public int getCustomPower5() {
        return customPower5;
    }

    public void setCustomPower5(int customPower5) {
        this.customPower5 = customPower5;
    }

    public int getCustomf1() {
        return customf1;
    }

    public void setCustomf1(int customf1) {
        this.customf1 = customf1;
    }

    public int getCustomf2() {
        return customf2;
    }

    public void setCustomf2(int customf2) {
        this.customf2 = customf2;
    }

    public int getCustomf3() {
        return customf3;
    }

    public void setCustomf3(int customf3) {
        this.customf3 = customf3;
    }

    public int getCustomf4() {
        return customf4;
    }

    public void setCustomf4(int customf4) {
        this.customf4 = customf4;
    }

    public int getCustomf5() {
        return customf5;
    }

    public void setCustomf5(int customf5) {
        this.customf5 = customf5;
    }

    public int getRocknum() {
        return rocknum;
    }

    public void setRocknum(int rocknum) {
        this.rocknum = rocknum;
    }


}
