/*
 * Holds eight separate String values, split into a small group and a large group of four (A to D)
 * each. Each value is read and written only through its own getter and setter, and toString
 * renders all eight.
 */
package com.dradador.led.entiny;

/**
 * A class for storing the LED lighting data in the LED light interface .
 */
public class ValidateLightingData {
    /**
     * All eight fields start as null, and no setter checks or converts its text, so callers must
     * parse or validate these strings themselves.
     */
    private String mSmallA;    //small-A
    private String mSmallB;     //small-B
    private String mSmallC;     //small-C
    private String mSmallD;    //small-D

    /**
     * The large group mirrors the small group field for field, and its setters likewise accept any
     * string, including null or empty.
     */
    private String mLargeA;    //large-A
    private String mLargeB;    //large-B
    private String mLargeC;    //large-C
    private String mLargeD;    //large-D

    public String getmSmallA() {
        return mSmallA;
    }

    public void setmSmallA(String mSmallA) {
        this.mSmallA = mSmallA;
    }

    public String getmSmallB() {
        return mSmallB;
    }

    public void setmSmallB(String mSmallB) {
        this.mSmallB = mSmallB;
    }

    public String getmSmallC() {
        return mSmallC;
    }

    public void setmSmallC(String mSmallC) {
        this.mSmallC = mSmallC;
    }

    public String getmSmallD() {
        return mSmallD;
    }

    public void setmSmallD(String mSmallD) {
        this.mSmallD = mSmallD;
    }

    public String getmLargeA() {
        return mLargeA;
    }

    public void setmLargeA(String mLargeA) {
        this.mLargeA = mLargeA;
    }

    public String getmLargeB() {
        return mLargeB;
    }

    public void setmLargeB(String mLargeB) {
        this.mLargeB = mLargeB;
    }

    public String getmLargeC() {
        return mLargeC;
    }

    public void setmLargeC(String mLargeC) {
        this.mLargeC = mLargeC;
    }

    public String getmLargeD() {
        return mLargeD;
    }

    public void setmLargeD(String mLargeD) {
        this.mLargeD = mLargeD;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a field that was never set prints as
        // mSmallA='null' rather than being left out.
        return "ValidateLightingData{" +
                "mSmallA='" + mSmallA + '\'' +
                ", mSmallB='" + mSmallB + '\'' +
                ", mSmallC='" + mSmallC + '\'' +
                ", mSmallD='" + mSmallD + '\'' +
                ", mLargeA='" + mLargeA + '\'' +
                ", mLargeB='" + mLargeB + '\'' +
                ", mLargeC='" + mLargeC + '\'' +
                ", mLargeD='" + mLargeD + '\'' +
                '}';
    }
}
