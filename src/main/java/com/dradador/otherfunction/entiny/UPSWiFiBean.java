package com.dradador.otherfunction.entiny;

/**
 * Holds one UPS entry's name with two runtime figures: UPSTimr as a float estimate and UPSTime as
 * whole minutes remaining. The fields are public, the accessors are unchecked, and the defaults
 * are an empty name and zeros.
 */
public class UPSWiFiBean {
    //设备名称
    public String  UPSName = "";
    //预计运行时间
    public float UPSTimr = 0;
    //剩余时间换算分钟
    public int UPSTime = 0;

    public String getUPSName() {
        return UPSName;
    }

    public void setUPSName(String UPSName) {
        this.UPSName = UPSName;
    }

    public float getUPSTimr() {
        return UPSTimr;
    }

    public void setUPSTimr(float UPSTimr) {
        this.UPSTimr = UPSTimr;
    }

    public int getUPSTime() {
        return UPSTime;
    }

    public void setUPSTime(int UPSTime) {
        this.UPSTime = UPSTime;
    }

    @Override
    public String toString() {
        return "UPSWiFiBean{" +
                "UPSName='" + UPSName + '\'' +
                ", UPSTimr=" + UPSTimr +
                ", UPSTime=" + UPSTime +
                '}';
    }
}
