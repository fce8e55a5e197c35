/*
 * Holds a set of session values: a token, an ALiYunKeyData object, five string keys and a run
 * time. Each field is public and also has a getter and a setter, so direct access and accessor
 * calls read and write the same state. The strings and the key object stay null until set, while
 * YBRunTime starts at 0. The class does no validation or conversion, and whatever is stored is
 * returned unchanged. toString prints every field except mALiYunKeyData, so the key object never
 * appears in its output.
 */
package com.dradador.led.entiny;

import com.dradador.http.bean.ALiYunKeyData;

/**
 * 描述：正式类
 */

public class LEDINTData {

    public String YBToken;
    public ALiYunKeyData mALiYunKeyData;

    public String YBProductName_SaveKey;
    public String YBProducrType_SaveKey;
    public String YBProductID_SaveKey;
    public String YBControlColor_SaveKey;
    public String YBModelCasllName_SaveKey;

    /**
     * A long counter that starts at zero for each new instance.
     */
    public long YBRunTime = 0;

    public long getYBRunTime() {
        return YBRunTime;
    }

    public void setYBRunTime(long YBRunTime) {
        this.YBRunTime = YBRunTime;
    }

    public String getYBToken() {
        return YBToken;
    }

    public void setYBToken(String YBToken) {
        this.YBToken = YBToken;
    }

    public ALiYunKeyData getmALiYunKeyData() {
        return mALiYunKeyData;
    }

    public void setmALiYunKeyData(ALiYunKeyData mALiYunKeyData) {
        this.mALiYunKeyData = mALiYunKeyData;
    }

    public String getYBProductName_SaveKey() {
        return YBProductName_SaveKey;
    }

    public void setYBProductName_SaveKey(String YBProductName_SaveKey) {
        this.YBProductName_SaveKey = YBProductName_SaveKey;
    }

    public String getYBProducrType_SaveKey() {
        return YBProducrType_SaveKey;
    }

    public void setYBProducrType_SaveKey(String YBProducrType_SaveKey) {
        this.YBProducrType_SaveKey = YBProducrType_SaveKey;
    }

    public String getYBProductID_SaveKey() {
        return YBProductID_SaveKey;
    }

    public void setYBProductID_SaveKey(String YBProductID_SaveKey) {
        this.YBProductID_SaveKey = YBProductID_SaveKey;
    }

    public String getYBControlColor_SaveKey() {
        return YBControlColor_SaveKey;
    }

    public void setYBControlColor_SaveKey(String YBControlColor_SaveKey) {
        this.YBControlColor_SaveKey = YBControlColor_SaveKey;
    }

    public String getYBModelCasllName_SaveKey() {
        return YBModelCasllName_SaveKey;
    }

    public void setYBModelCasllName_SaveKey(String YBModelCasllName_SaveKey) {
        this.YBModelCasllName_SaveKey = YBModelCasllName_SaveKey;
    }

    /**
     * Omits mALiYunKeyData and shows null strings as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "LEDINTData{" +
                "YBToken='" + YBToken + '\'' +
                ", YBProductName_SaveKey='" + YBProductName_SaveKey + '\'' +
                ", YBProducrType_SaveKey='" + YBProducrType_SaveKey + '\'' +
                ", YBProductID_SaveKey='" + YBProductID_SaveKey + '\'' +
                ", YBControlColor_SaveKey='" + YBControlColor_SaveKey + '\'' +
                ", YBModelCasllName_SaveKey='" + YBModelCasllName_SaveKey + '\'' +
                ", YBRunTime=" + YBRunTime +
                '}';
    }
}
