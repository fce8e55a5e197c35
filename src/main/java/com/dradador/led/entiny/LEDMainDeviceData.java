/*
 * Carries one device command: code, id, name, time, ip, a command number and raw bytes, plus its
 * own slot and channel counts. All fields are private and reached only through plain accessors
 * that store and return values unchanged. The counts are per instance, start at 0 and are
 * independent of the BaseUntil values that Led_ProcessingData reads. The class is Serializable, so
 * the raw byte array is serialized with it.
 */
package com.dradador.led.entiny;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 描述：解析指令
 */

public class LEDMainDeviceData implements Serializable {
    private String mCode;
    private String mDeviceId;
    private String mDeviceName;
    private long mDeviceTime;
    private String mIp;
    /**
     * A new instance defaults to command 0x0F until setmCmd replaces it.
     */
    private int mCmd = 0x0F;
    private byte[] mByteData;

    private int TIME_SLOT = 0; //时间段个数
    private int SEEKBAR_PROGRESS = 0;

    public String getmCode() {
        return mCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }

    public String getmDeviceId() {
        return mDeviceId;
    }

    public void setmDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public String getmDeviceName() {
        return mDeviceName;
    }

    public void setmDeviceName(String mDeviceName) {
        this.mDeviceName = mDeviceName;
    }

    public long getmDeviceTime() {
        return mDeviceTime;
    }

    public void setmDeviceTime(long mDeviceTime) {
        this.mDeviceTime = mDeviceTime;
    }

    public String getmIp() {
        return mIp;
    }

    public void setmIp(String mIp) {
        this.mIp = mIp;
    }

    public byte[] getmByteData() {
        return mByteData;
    }

    /**
     * Stores the given array reference itself, so later changes to that array show through
     * getmByteData.
     */
    public void setmByteData(byte[] mByteData) {
        this.mByteData = mByteData;
    }

    public int getmCmd() {
        return mCmd;
    }

    public void setmCmd(int mCmd) {
        this.mCmd = mCmd;
    }

    public int getTIME_SLOT() {
        return TIME_SLOT;
    }

    public void setTIME_SLOT(int TIME_SLOT) {
        this.TIME_SLOT = TIME_SLOT;
    }

    public int getSEEKBAR_PROGRESS() {
        return SEEKBAR_PROGRESS;
    }

    public void setSEEKBAR_PROGRESS(int SEEKBAR_PROGRESS) {
        this.SEEKBAR_PROGRESS = SEEKBAR_PROGRESS;
    }

    /**
     * Arrays.toString prints the bytes as a signed decimal list, or null if none are set.
     */
    @Override
    public String toString() {
        return "LEDMainDeviceData{" +
                "mCode='" + mCode + '\'' +
                ", mDeviceId='" + mDeviceId + '\'' +
                ", mDeviceName='" + mDeviceName + '\'' +
                ", mDeviceTime=" + mDeviceTime +
                ", mIp='" + mIp + '\'' +
                ", mCmd=" + mCmd +
                ", mByteData=" + Arrays.toString(mByteData) +
                ", TIME_SLOT=" + TIME_SLOT +
                ", SEEKBAR_PROGRESS=" + SEEKBAR_PROGRESS +
                '}';
    }
}
