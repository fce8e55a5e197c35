/*
 * Holds the state of one lighting device, decoded from two device frames. readWavedata turns a
 * status frame into the product code, name, device clock, five timed tasks (FiveTimeModle plus
 * their start minutes in workTime) and the device configuration. readRockData separately fills
 * five RockModle wave entries from another frame, and the two calls do not depend on each other.
 * Both parse through BaseBcdOrInt.bcd2Int and cap power and frequency values at 100 with
 * AAturn100, while setWorkTime applies the same next-day shift that readWavedata uses for times
 * that wrap past midnight.
 */
package com.dradador.wave.modle;

import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseBcdOrInt;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/*
 * 
 * 设备 modle
 */
public class WaveModle implements Serializable {
    private static final long serialVersionUID = 1L;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Filled by readWavedata from frame bytes 8..13 and also appended to deviceName; read by both
     * getdeviceID and getDeviceID.
     */
    private String deviceID = ""; // 灯具ID
    private String ipAddress = "";// 设备ip地址
    private String chanPinCode = "";// 第四至七字节
    private String deviceName = ""; // 设备名称
    private int now_year;// 当前时间 年
    private int now_month;// 当前时间 月
    private int now_day;// 当前时间 天
    private int now_hour;// 当前时间 时
    private int now_minute;// 当前时间 分
    private int now_second;// 当前时间 秒

    /**
     * Slots stay null until readWavedata runs; getFiveTimeModles returns this same array, not a
     * copy.
     */
    private FiveTimeModle[] fiveTimeModles = new FiveTimeModle[5];// 5个时间数据

    private int workStatus; // 设备工作状态
    private int waveopen_A; // 波段A开关状态
    private int waveopen_B; // 波段B开关状态
    private int waveopen_C; // 波段C开关状态
    private int waveopen_D; // 波段D开关状态

    private int wave_Link;// 波段是否联动
    private int turn_Time;// 渐变时间
    private int device_Status;// 是否粒子方式控制
    private int WIFI_Status;// 是否循环计时器模式
    private int feel_Time;// 体感绑定时间
    private int feel_Power;// 体感绑定功率
    private int feel_PinLv;// 体感绑定频率

    private int groupnum;// 组套号

    private boolean syncTag;// 时间是否保存至设备

    private String versionnum; // 版本号

    /**
     * Slots stay null until readRockData runs.
     */
    private RockModle[] rockModle = new RockModle[5];// 波段波动数据
    /**
     * Indices 0..4 hold the five task start times and index 5 the off time, all in minutes from
     * midnight, with 1440 added when a time falls on the next day.
     */
    private int[] workTime = new int[6]; // 每个模式工作时间
    private String changeName=null;//修改后的名称

    /**
     * Expects a status frame of at least 23 bytes, since the name length is data.length - 23, and
     * a bcd2Int result with at least 141 entries. Anything shorter throws
     * ArrayIndexOutOfBoundsException, which the catch below does not handle.
     */
    public void readWavedata(byte[] data) {
        try {
            byte[] chand = new byte[4];
            // Bytes 3..6 become the hex product code before anything else is decoded, so it is set
            // even if a later step fails.
            System.arraycopy(data, 3, chand, 0, 4);
            chanPinCode = BCDDecode.Bytes2HexString(chand);
            int[] wavenum = BaseBcdOrInt.bcd2Int(data);
            // The name runs from byte 20 up to the last 3 bytes of the frame. deviceID is assigned
            // inside the expression, so both fields are set by one statement.
            deviceName = new String(data, 20, data.length - 3 - 20, "UTF-8") + "_" + (deviceID = new String(data, 8, 6, "UTF-8"));
            // The frame carries only the last two year digits, e.g. 23 becomes 2023.
            now_year = wavenum[14] + 2000;
            now_month = wavenum[15];
            now_day = wavenum[16];
            now_hour = wavenum[17];
            now_minute = wavenum[18];
            now_second = wavenum[19];
            // 第二部分 5个任务信息
            for (int i = 0; i < fiveTimeModles.length; i++) {
                 // Entries 20/21 hold the first task's hour and minute and act as the day's
                 // reference. An off time at or before it is moved to the next day, e.g. reference
                 // 20:00 (1200) and off 06:30 (390) gives (6+24)*60+30 = 1830. The value does not
                 // depend on i, so each pass recomputes the same number.
                 if (wavenum[38] * 60 + wavenum[39] <= wavenum[20] * 60 + wavenum[21]) {
                                        workTime[5] = (wavenum[38] + 24) * 60 + wavenum[39];// 闭灯时间
                                    } else {
                                        workTime[5] = wavenum[38] * 60 + wavenum[39];// 闭灯时间
                                    }                           
                                                                               
                // Task i has its hour at index 4*(i+1)+16 and its minute one index later, i.e.
                // 20/21, 24/25, 28/29, 32/33, 36/37. A start at or before the reference moves to
                // the next day, as with the off time.
                if (wavenum[4 * (i + 1) + 16] * 60 + wavenum[4 * (i + 1) + 17] <= wavenum[20] * 60 + wavenum[21]) {
                    workTime[i] = (wavenum[4 * (i + 1) + 16] + 24) * 60 + wavenum[4 * (i + 1) + 17];
                } else {
                    workTime[i] = wavenum[4 * (i + 1) + 16] * 60 + wavenum[4 * (i + 1) + 17];
                }
                // For i == 0 the comparison above is always equal and adds 24 hours, so task 0 is
                // reset here to its plain minutes, keeping it as the unshifted reference.
                if (i==0) {
                    workTime[i] = wavenum[4 * (i + 1) + 16] * 60 + wavenum[4 * (i + 1) + 17];
                }
                FiveTimeModle tm = new FiveTimeModle();
                // Each task has a 17-entry block starting at 17*(i+2)+6, i.e. 40..56 for task 0,
                // up to 108..124 for task 4. The first eleven entries are read here, and the last
                // six are read from 17*(i+3) onward.
                tm.setWorkMode(AAturn100(wavenum[17 * (i + 2) + 6] ));// 模式号1-9
                tm.setPowerA(AAturn100(wavenum[17 * (i + 2) + 7]));// A功率
                tm.setPowerB(AAturn100(wavenum[17 * (i + 2) + 8]));// B功率
                tm.setPowerC(AAturn100(wavenum[17 * (i + 2) + 9]));// C功率
                tm.setPowerD(AAturn100(wavenum[17 * (i + 2) + 10]));// D功率
                tm.setPinLv(AAturn100(wavenum[17 * (i + 2) + 11]));// 频率
                tm.setCustomPower1(AAturn100(wavenum[17 * (i + 2) + 12]));// 当五行在自定义状态时，自定功率1
                tm.setCustomPower2(AAturn100(wavenum[17 * (i + 2) + 13]));// 当五行在自定义状态时，自定功率2
                tm.setCustomPower3(AAturn100(wavenum[17 * (i + 2) + 14]));// 当五行在自定义状态时，自定功率3
                tm.setCustomPower4(AAturn100(wavenum[17 * (i + 2) + 15]));// 当五行在自定义状态时，自定功率4
                tm.setCustomPower5(AAturn100(wavenum[17 * (i + 2) + 16]));// 当五行在自定义状态时，自定功率5

                // 17*(i+3) equals 17*(i+2)+17, so these six reads continue the task's block right
                // after the eleven above.
                tm.setCustomf1(AAturn100(wavenum[17 * (i + 3)]));// 当五行在自定义状态时自定义频率1-5
                tm.setCustomf2(AAturn100(wavenum[17 * (i + 3) + 1]));
                tm.setCustomf3(AAturn100(wavenum[17 * (i + 3) + 2]));
                tm.setCustomf4(AAturn100(wavenum[17 * (i + 3) + 3]));
                tm.setCustomf5(AAturn100(wavenum[17 * (i + 3) + 4]));
                // The wave mode is stored as read, without the cap at 100.
                tm.setRocknum(wavenum[17 * (i + 3) + 5]);// 波动方式
                fiveTimeModles[i] = tm;
            }
            // 第三部分 设备配置
            workStatus = wavenum[125];// 设备工作状态
            waveopen_A = wavenum[126];// A开关状态
            waveopen_B = wavenum[127];// B开关状态
            waveopen_C = wavenum[128];// C开关状态
            waveopen_D = wavenum[129];// D开关状态

            wave_Link = wavenum[130];// 波段是否联动
            turn_Time = wavenum[131];// 渐变时间
            device_Status = wavenum[132];// 是否粒子方式控制
            WIFI_Status = wavenum[133];// 是否循环计时器模式
            feel_Time = wavenum[134];// 体感绑定时间
            feel_Power = AAturn100(wavenum[135]);// 体感绑定功率
            feel_PinLv = AAturn100(wavenum[136]);// 体感绑定频率
            // Only a value of exactly 1 counts as synced; any other value gives false.
            syncTag = wavenum[137] == 1; // 时间是否保存至设备
            groupnum = wavenum[138]; // 组套号
            // Tens digit before the dot and units digit after it, e.g. 23 becomes "2.3".
            versionnum = wavenum[140] / 10 + "." + wavenum[140] % 10;
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run. Fields assigned before the failure would keep their new values.
            e.printStackTrace();
        }
    }

    /**
     * Each of the five entries reads a 10-entry block. Entry i starts at 10*(i+1)+4, so entry 0
     * uses indices 14..23 and entry 4 uses 54..63. The frame must therefore decode to at least 64
     * entries.
     */
    public void readRockData(byte[] data) {
        int[] wavenum = BaseBcdOrInt.bcd2Int(data);
        for (int i = 0; i < rockModle.length; i++) {
            RockModle rm = new RockModle();
            rm.setRockPower(AAturn100(wavenum[10 * (i + 1) + 4]));// 波动峰值功率
            rm.setWorkBaiTime(wavenum[10 * (i + 1) + 5]);// 工作时间的百位时间
            rm.setWorkTenTime(wavenum[10 * (i + 1) + 6]);// 工作时间的十位时间
            rm.setStopWorkBaiTime(wavenum[10 * (i + 1) + 7]);// 停止时间的百位时间
            rm.setStopWorkTenTime(wavenum[10 * (i + 1) + 8]);// 停止时间的十位时间
            rm.setSaveMonth(wavenum[10 * (i + 1) + 9]);// 保存波动设备月

            // 10*(i+2) equals 10*(i+1)+10, so these four reads finish the same 10-entry block.
            rm.setSaveDay(wavenum[10 * (i + 2)]);// 保存 日
            rm.setSaveHour(wavenum[10 * (i + 2) + 1]);// 保存 时
            rm.setSaveMinute(wavenum[10 * (i + 2) + 2]);// 保存 分
            rm.setSaveSecond(wavenum[10 * (i + 2) + 3]);// 保存 秒
            rockModle[i] = rm;
        }
    }

    /**
     * Returns the same field as getDeviceID.
     */
    public String getdeviceID() {
        return deviceID;
    }

    public void setdeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getChanPinCode() {
        return chanPinCode;
    }

    public void setChanPinCode(String chanPinCode) {
        this.chanPinCode = chanPinCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getNow_year() {
        return now_year;
    }

    public void setNow_year(int now_year) {
        this.now_year = now_year;
    }

    public int getNow_month() {
        return now_month;
    }

    public void setNow_month(int now_month) {
        this.now_month = now_month;
    }

    public int getNow_day() {
        return now_day;
    }

    public void setNow_day(int now_day) {
        this.now_day = now_day;
    }

    public int getNow_hour() {
        return now_hour;
    }

    public void setNow_hour(int now_hour) {
        this.now_hour = now_hour;
    }

    public int getNow_minute() {
        return now_minute;
    }

    public void setNow_minute(int now_minute) {
        this.now_minute = now_minute;
    }

    public int getNow_second() {
        return now_second;
    }

    public void setNow_second(int now_second) {
        this.now_second = now_second;
    }

    public FiveTimeModle[] getFiveTimeModles() {
        return fiveTimeModles;
    }

    public void setFiveTimeModles(FiveTimeModle[] fiveTimeModles) {
        this.fiveTimeModles = fiveTimeModles;
    }

    public int getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }

    public int getWaveopen_A() {
        return waveopen_A;
    }

    public void setWaveopen_A(int waveopen_A) {
        this.waveopen_A = waveopen_A;
    }

    public int getWaveopen_B() {
        return waveopen_B;
    }

    public void setWaveopen_B(int waveopen_B) {
        this.waveopen_B = waveopen_B;
    }

    public int getWaveopen_C() {
        return waveopen_C;
    }

    public void setWaveopen_C(int waveopen_C) {
        this.waveopen_C = waveopen_C;
    }

    public int getWaveopen_D() {
        return waveopen_D;
    }

    public void setWaveopen_D(int waveopen_D) {
        this.waveopen_D = waveopen_D;
    }

    public int getWave_Link() {
        return wave_Link;
    }

    public void setWave_Link(int wave_Link) {
        this.wave_Link = wave_Link;
    }

    public int getTurn_Time() {
        return turn_Time;
    }

    public void setTurn_Time(int turn_Time) {
        this.turn_Time = turn_Time;
    }

    public int getDevice_Status() {
        return device_Status;
    }

    public void setDevice_Status(int device_Status) {
        this.device_Status = device_Status;
    }

    public int getWIFI_Status() {
        return WIFI_Status;
    }

    public void setWIFI_Status(int wIFI_Status) {
        WIFI_Status = wIFI_Status;
    }

    public int getFeel_Time() {
        return feel_Time;
    }

    public void setFeel_Time(int feel_Time) {
        this.feel_Time = feel_Time;
    }

    public int getFeel_Power() {
        return feel_Power;
    }

    public void setFeel_Power(int feel_Power) {
        this.feel_Power = feel_Power;
    }

    public int getFeel_PinLv() {
        return feel_PinLv;
    }

    public void setFeel_PinLv(int feel_PinLv) {
        this.feel_PinLv = feel_PinLv;
    }

    public int getGroupnum() {
        return groupnum;
    }

    public void setGroupnum(int groupnum) {
        this.groupnum = groupnum;
    }

    public String getVersionnum() {
        return versionnum;
    }

    public void setVersionnum(String versionnum) {
        this.versionnum = versionnum;
    }

    public RockModle[] getRockModle() {
        return rockModle;
    }

    public void setRockModle(RockModle[] rockModle) {
        this.rockModle = rockModle;
    }

    public int[] getWorkTime() {
        return workTime;
    }

    /**
     * Changes the caller's array in place. Every entry after index 0 that is at or before entry 0
     * gets 1440 minutes (one day) added, e.g. [1200, 390] becomes [1200, 1830]. An array of length
     * 0 or 1 is stored unchanged.
     */
    public void setWorkTime(int[] workTime) {
        for (int i = 1; i < workTime.length; i++) {
           if (workTime[i]<=workTime[0]) {
            workTime[i]+=1440;
        } 
        }
        // Stores the caller's array itself, so later changes to it show through getWorkTime.
        this.workTime = workTime;
    }

    public boolean isSyncTag() {
        return syncTag;
    }

    public void setSyncTag(boolean syncTag) {
        this.syncTag = syncTag;
    }

    /**
     * Defaults to "0" until setColor is called.
     */
    private String color = "0";

   
    /**
     * Starts at -1 and keeps that value until setCount is called.
     */
    private long count = -1;
    private boolean IsUpdate = false;

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public boolean isIsUpdate() {
        return IsUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        IsUpdate = isUpdate;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getChangeName() {
        return changeName;
    }

    public void setChangeName(String changeName) {
        this.changeName = changeName;
    }

    @Override
    public String toString() {
        return "WaveModle [deviceID=" + deviceID + ", ipAddress=" + ipAddress + ", chanPinCode=" + chanPinCode
                + ", deviceName=" + deviceName + ", now_year=" + now_year + ", now_month=" + now_month + ", now_day="
                + now_day + ", now_hour=" + now_hour + ", now_minute=" + now_minute + ", now_second=" + now_second
                + ", fiveTimeModles=" + Arrays.toString(fiveTimeModles) + ", workStatus=" + workStatus + ", waveopen_A="
                + waveopen_A + ", waveopen_B=" + waveopen_B + ", waveopen_C=" + waveopen_C + ", waveopen_D="
                + waveopen_D + ", wave_Link=" + wave_Link + ", turn_Time=" + turn_Time + ", device_Status="
                + device_Status + ", WIFI_Status=" + WIFI_Status + ", feel_Time=" + feel_Time + ", feel_Power="
                + feel_Power + ", feel_PinLv=" + feel_PinLv + ", groupnum=" + groupnum + ", syncTag=" + syncTag
                + ", versionnum=" + versionnum + ", rockModle=" + Arrays.toString(rockModle) + ", workTime="
                + Arrays.toString(workTime) + ", color=" + color + ", count=" + count + ", IsUpdate=" + IsUpdate + "]";
    }
    
    /**
     * Caps a value at 100 and returns anything below 100 unchanged, including negative values,
     * e.g. 150 gives 100 and 42 gives 42.
     */
    public int AAturn100(int powernum){
        return powernum>=100?100:powernum;
    }
}
