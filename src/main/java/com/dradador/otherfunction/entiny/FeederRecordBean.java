/*
 * Plain record of one feeder event: an on/off code, the device id and the execution time. The
 * fields are public and default to 0, an empty string and 0, so callers may bypass the accessors,
 * which add no checks.
 */
package com.dradador.otherfunction.entiny;

public class FeederRecordBean {
    //记录值 0x00 开  0x01 关
    public  long code=0;
    //设备id地址 范数
    public String Feeder_ID="";
    //执行时间数 小时：分钟 24小时制
    public long  Feeder_Time =0;

    public String getFeeder_ID() {
        return Feeder_ID;
    }

    public void setFeeder_ID(String feeder_ID) {
        Feeder_ID = feeder_ID;
    }

    public long getFeeder_Time() {
        return Feeder_Time;
    }

    public void setFeeder_Time(long feeder_Time) {
        Feeder_Time = feeder_Time;
    }

    public long getCode() {
        return code;
    }

    public void setCode(long code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "FeederRecordBean{" +
                "code=" + code +
                ", Feeder_ID='" + Feeder_ID + '\'' +
                ", Feeder_Time=" + Feeder_Time +
                '}';
    }
}
