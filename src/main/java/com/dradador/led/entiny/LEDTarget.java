/*
 * Holds the state of one lamp as a Serializable bean: identity and network fields, the device
 * clock split into string parts, schedule arrays, integer mode and switch codes, a dormancy
 * window, and flags for control pages. State arrives through one of three constructors or through
 * the setters. The 25-argument constructor copies a parsed reply field by field, the 3-argument
 * one sets only version, name and address, and the no-argument one keeps every initializer. No
 * getter or setter derives one field from another, so each getter returns exactly what was last
 * stored, and toString dumps all fields for logging.
 */
package com.dradador.led.entiny;

import com.dradador.http.bean.ALiYunKeyData;
import com.dradador.utlis.LogUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

//电灯的属性
public class LEDTarget implements Serializable{

    //阿里Yun 接口获取数据的 模型
    private ALiYunKeyData mData = null ;

    public String getmManufactorName() {
        return mManufactorName;
    }

    //灯厂名字
    private String mManufactorName ;

    public void setmManufactorName(String mManufactorName) {
        this.mManufactorName = mManufactorName;
    }

    /**
     * mData starts null and no constructor sets it, so callers must null-check this getter until
     * setmData has run.
     */
    public ALiYunKeyData getmData() {
        return mData;
    }

    public void setmData(ALiYunKeyData mData) {
        this.mData = mData;
    }

    //灯光和拍光 判断是用灯光还是等拍光
    private boolean  isLightAndSea = true ;

    //是否要设置云数据存储
    private int isCloudDataSave = 0 ;


    /**
     * Both non-default constructors overwrite softwareVersions, even with null; the no-argument
     * constructor leaves it null.
     */
    public String getSoftwareVersions() {
        return softwareVersions;
    }

    public void setSoftwareVersions(String softwareVersions) {
        this.softwareVersions = softwareVersions;
    }

    public boolean isTimeState() {
        return timeState;
    }

    public void setTimeState(boolean timeState) {
        this.timeState = timeState;
    }

    public boolean isLightAndSea() {
        return isLightAndSea;
    }

    public void setLightAndSea(boolean lightAndSea) {
        isLightAndSea = lightAndSea;
    }


    public int getIsCloudDataSave() {
        return isCloudDataSave;
    }

    public void setIsCloudDataSave(int isCloudDataSave) {
        this.isCloudDataSave = isCloudDataSave;
    }

    /**
     * The date and time parts are stored as the strings supplied, with no parsing or range check,
     * so "07" and "7" stay distinct values.
     */
    private String softwareVersions; //软件版本
    private String year; //年
    private String month; //月
    private String sun; //日
    private String hour; //时
    private String minute; //分
    private String sec; //秒

    /**
     * Stored by reference in both the constructor and the setter, so later writes by the caller to
     * the same array show through here; the 25-argument constructor needs at least six entries.
     */
    private int[] timesrange; //范围数组

    /**
     * Also kept by reference; toString prints its elements through Arrays.toString, so each
     * element's own toString shapes the log line.
     */
    private classLights[] lightranges; //灯 通道类别与  图片灯的坐标

    /**
     * These status fields are raw int codes; nothing in this class maps them to meanings or limits
     * their range.
     */
    private int facilityCurrentState; // 设备开关状态

    private int facilityWorkRate; //设备工作速率

    private int AutoCloudSwitchStatus;  // 自动模式开关状态

    private int PhaseModeSwitchStatus; //相位模式开关状态

    private int  FeedingModeSwitchStatus; //投喂模式开关状态

    private int MoonLightSwitchStatus; // 月光模式开关状态

    private int facilityWifiState; //设备wifi的工作状态

    /**
     * The dormancy window is kept as four separate ints with no check that hours lie in 0..23,
     * minutes in 0..59, or that the start comes before the end.
     */
    private int dormancyStartHour ;  //休眠开始 小时

    private int dormancyStartMinute; //休眠开始 分钟

    private int dormancyEndHour; //休眠结束 小时

    private int dormancyEndMinute; //休眠结束 分钟

    private  String facilityName; //设备名称

    private String password; //设备WIFI密码

    private boolean  IsWhetherSleep; //是否休眠

    public boolean isSyncTag() {
        return syncTag;
    }

    public void setSyncTag(boolean syncTag) {
        this.syncTag = syncTag;
    }

    /**
     * Starts false, is set only through setSyncTag, and no constructor assigns it.
     */
    private boolean syncTag ; // 是否同步标志

    private String chanpingCode ;

    public String getChanpingCode() {
        return chanpingCode;
    }

    public void setChanpingCode(String chanpingCode) {
        this.chanpingCode = chanpingCode;
    }

    /**
     * Defaults to true and, like isLightAndSea, is left alone by every constructor.
     */
    private boolean timeState = true ; //解析 时间 图形状态

    //范围值
    private int timeChannel = 0 ;
    private int lampChannel = 0 ; //灯光的最大值


    //Yun WIFI模式中得到数据
    private List<LEDTimeChannelValues> LEDTCV = null ;

    public int getLed_device_time() {
        return led_device_time;
    }

    public void setLed_device_time(int led_device_time) {
        this.led_device_time = led_device_time;
    }

    public int getLed_device_passageway() {
        return led_device_passageway;
    }

    public void setLed_device_passageway(int led_device_passageway) {
        this.led_device_passageway = led_device_passageway;
    }

    public int getTimeChannel() {
        return timeChannel;
    }

    public void setTimeChannel(int timeChannel) {
        this.timeChannel = timeChannel;
    }

    public int getLampChannel() {
        return lampChannel;
    }

    public void setLampChannel(int lampChannel) {
        this.lampChannel = lampChannel;
    }

    //蓝牙连接 修改 的航次时间
    private int led_device_time ;
    //蓝牙连接 修改 的 航道数
    private int led_device_passageway ;

    public List<LEDTimeChannelValues> getLEDTCV() {
        return LEDTCV;
    }

    public void setLEDTCV(List<LEDTimeChannelValues> LEDTCV) {
        this.LEDTCV = LEDTCV;
    }


    /**
     * changeName starts null and color starts as the string "0" rather than a number, so callers
     * compare it as text.
     */
    private String changeName = null ;
    private String color  = "0";
    /**
     * The default is the IPv4 limited broadcast address, and the no-argument constructor keeps it;
     * the other two constructors replace it with their argument, null included.
     */
    private String address  = "255.255.255.255";  //灯地址地址

    //UDP 更新状态
    private  long count = -1 ;

    //是否进行了 更新
    private boolean IsUpdate = false ;


    //快闪间隔时间
    private int flashDuration ;

    public int getFlashDuration() {
        return flashDuration;
    }

    public void setFlashDuration(int flashDuration) {
        this.flashDuration = flashDuration;
    }

    //快闪闪烁频率
    private int flashFrequency ;

    public int getFlashFrequency() {
        return flashFrequency;
    }

    public void setFlashFrequency(int flashFrequency) {
        this.flashFrequency = flashFrequency;
    }


    //云层 模式的  间隔时间
    private int cloudDuration;
    //云层 模式的闪烁频率
    private int cloudFrequency;


    public int getCloudDuration() {
        return cloudDuration;
    }

    public void setCloudDuration(int cloudDuration) {
        this.cloudDuration = cloudDuration;
    }

    public int getCloudFrequency() {
        return cloudFrequency;
    }

    public void setCloudFrequency(int cloudFrequency) {
        this.cloudFrequency = cloudFrequency;
    }

    //是否为休眠状态下 灯控制的


    //当 为云层状态下 是否 为休眠 状态
    public boolean isIsWhetherSleep() {
        return IsWhetherSleep;
    }

    public void setIsWhetherSleep(boolean isWhetherSleep) {
        IsWhetherSleep = isWhetherSleep;
    }

    //Http请求连接 响应
    private boolean isDeviceHttpOnLine = false ;
    // UDP请求连接 响应
    private boolean isDeviceUDPOnLine = false ;

    public boolean isDeviceHttpOnLine() {
        return isDeviceHttpOnLine;
    }

    public void setDeviceHttpOnLine(boolean deviceHttpOnLine) {
        isDeviceHttpOnLine = deviceHttpOnLine;
    }

    public boolean isDeviceUDPOnLine() {
        return isDeviceUDPOnLine;
    }

    public void setDeviceUDPOnLine(boolean deviceUDPOnLine) {
        isDeviceUDPOnLine = deviceUDPOnLine;
    }

    //隐藏控制页面 开始按钮标志
    private boolean isHideTimeStart = false ;

    //隐藏控制页面 切换按钮标志
    private boolean isHideTimeSwitch = false ;


    public boolean isHideTimeStart() {
        return isHideTimeStart;
    }

    public void setHideTimeStart(boolean hideTimeStart) {
        isHideTimeStart = hideTimeStart;
    }

    public boolean isHideTimeSwitch() {
        return isHideTimeSwitch;
    }

    public void setHideTimeSwitch(boolean hideTimeSwitch) {
        isHideTimeSwitch = hideTimeSwitch;
    }

    //控制页面是否处于 运行 或停止的状态 false 为暂停 true 为运行
    private boolean isRUnTime = false;

    public boolean isRUnTime() {
        return isRUnTime;
    }

    public void setRUnTime(boolean RUnTime) {
        isRUnTime = RUnTime;
    }

    //当前系统的时间
    private long mRunTime = 0 ;

    public long getmRunTime() {
        return mRunTime;
    }

    public void setmRunTime(long mRunTime) {
        this.mRunTime = mRunTime;
    }


    //标识是否是 渐变 模式
    private boolean isGradient =false;
    //是否是 渐变 启动
    private boolean isGradientSwitch =false ;

    public boolean isGradient() {
        return isGradient;
    }

    public void setGradient(boolean gradient) {
        isGradient = gradient;
    }

    public boolean isGradientSwitch() {
        return isGradientSwitch;
    }

    public void setGradientSwitch(boolean gradientSwitch) {
        isGradientSwitch = gradientSwitch;
    }

    //渐变的时间
    private int gradientTime =0 ;

    public int getGradientTime() {
        return gradientTime;
    }

    public void setGradientTime(int gradientTime) {
        this.gradientTime = gradientTime;
    }

    /**
     * Fields are listed in an order of their own, not declaration order; mData prints through its
     * own toString, and null arrays or lists print as "null".
     */
    @Override
    public String toString() {
        return "LEDTarget{" +
                "mData=" + mData +
                ", facilityName='" + facilityName + '\'' +
                ", year='" + year + '\'' +
                ", month='" + month + '\'' +
                ", sun='" + sun + '\'' +
                ", hour='" + hour + '\'' +
                ", minute='" + minute + '\'' +
                ", sec='" + sec + '\'' +
                ", isLightAndSea=" + isLightAndSea +
                ", isCloudDataSave=" + isCloudDataSave +
                ", timesrange=" + Arrays.toString(timesrange) +
                ", lightranges=" + Arrays.toString(lightranges) +
                ", facilityCurrentState=" + facilityCurrentState +
                ", facilityWorkRate=" + facilityWorkRate +
                ", AutoCloudSwitchStatus=" + AutoCloudSwitchStatus +
                ", PhaseModeSwitchStatus=" + PhaseModeSwitchStatus +
                ", FeedingModeSwitchStatus=" + FeedingModeSwitchStatus +
                ", MoonLightSwitchStatus=" + MoonLightSwitchStatus +
                ", facilityWifiState=" + facilityWifiState +
                ", dormancyStartHour=" + dormancyStartHour +
                ", dormancyStartMinute=" + dormancyStartMinute +
                ", dormancyEndHour=" + dormancyEndHour +
                ", dormancyEndMinute=" + dormancyEndMinute +
                ", IsWhetherSleep=" + IsWhetherSleep +
                ", mManufactorName='" + mManufactorName + '\'' +
                ", softwareVersions='" + softwareVersions + '\'' +
                ", syncTag=" + syncTag +
                ", chanpingCode='" + chanpingCode + '\'' +
                ", timeState=" + timeState +
                ", password='" + password + '\'' +
                ", timeChannel=" + timeChannel +
                ", lampChannel=" + lampChannel +
                ", LEDTCV=" + LEDTCV +
                ", led_device_time=" + led_device_time +
                ", led_device_passageway=" + led_device_passageway +
                ", changeName='" + changeName + '\'' +
                ", color='" + color + '\'' +
                ", address='" + address + '\'' +
                ", flashDuration=" + flashDuration +
                ", flashFrequency=" + flashFrequency +
                ", cloudDuration=" + cloudDuration +
                ", cloudFrequency=" + cloudFrequency +
                ", count=" + count +
                ", IsUpdate=" + IsUpdate +
                ", isDeviceHttpOnLine=" + isDeviceHttpOnLine +
                ", isDeviceUDPOnLine=" + isDeviceUDPOnLine +
                ", isHideTimeStart=" + isHideTimeStart +
                ", isHideTimeSwitch=" + isHideTimeSwitch +
                ", isRUnTime=" + isRUnTime +
                ", mRunTime=" + mRunTime +
                ", isGradient=" + isGradient +
                ", isGradientSwitch=" + isGradientSwitch +
                ", gradientTime=" + gradientTime +
                '}';
    }

    public LEDTarget() {
    }

    /**
     * Sets only these three fields; every other field keeps its initializer.
     */
    public LEDTarget(String softwareVersions, String facilityName, String address) {
        this.softwareVersions = softwareVersions;
        this.facilityName = facilityName;
        this.address = address;
    }


    /**
     * Copies a parsed device reply into the fields; mData, color, count and the UI and mode flags
     * are not parameters, so they keep their defaults.
     */
    public LEDTarget(String year, String month, String sun, String hour,
                     String minute, String sec, int[] timesrange,
                     classLights[] lightranges, int facilityCurrentState,
                     int facilityWorkRate, int autoCloudSwitchStatus,
                     int phaseModeSwitchStatus, int feedingModeSwitchStatus,
                     int moonLightSwitchStatus, int facilityWifiState,
                     int dormancyStartHour, int dormancyStartMinute,
                     int dormancyEndHour, int dormancyEndMinute,
                     String softwareVersions, String facilityName,
                     String password, boolean isWhetherSleep,String address ,List<LEDTimeChannelValues> ledtcv) {
        this.year = year;
        this.month = month;
        this.sun = sun;
        this.hour = hour;
        this.minute = minute;
        this.sec = sec;
        // These reads happen before any array field is assigned, so a null timesrange throws
        // NullPointerException, and a four-element one throws ArrayIndexOutOfBoundsException at
        // index 4, before the constructor returns.
        LogUtils.i("-------------timesrange-------------------->" + timesrange[0] );
        LogUtils.i("-------------timesrange-------------------->" + timesrange[1] );
        LogUtils.i("-------------timesrange-------------------->" + timesrange[2] );
        LogUtils.i("-------------timesrange-------------------->" + timesrange[3] );
        LogUtils.i("-------------timesrange-------------------->" + timesrange[4] );
        LogUtils.i("-------------timesrange-------------------->" + timesrange[5] );
        this.timesrange = timesrange;
        this.lightranges = lightranges;
        this.facilityCurrentState = facilityCurrentState;
        this.facilityWorkRate = facilityWorkRate;
        this.AutoCloudSwitchStatus = autoCloudSwitchStatus;
        this.PhaseModeSwitchStatus = phaseModeSwitchStatus;
        this.FeedingModeSwitchStatus = feedingModeSwitchStatus;
        this.MoonLightSwitchStatus = moonLightSwitchStatus;
        this.facilityWifiState = facilityWifiState;
        this.dormancyStartHour = dormancyStartHour;
        this.dormancyStartMinute = dormancyStartMinute;
        this.dormancyEndHour = dormancyEndHour;
        this.dormancyEndMinute = dormancyEndMinute;
        this.softwareVersions = softwareVersions;
        this.facilityName = facilityName;
        this.password = password;
        this.IsWhetherSleep = isWhetherSleep;
        this.address = address ;
        this.LEDTCV = ledtcv ;
    }

    public String getChangeName() {
        return changeName;
    }

    public void setChangeName(String changeName) {
        this.changeName = changeName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getSun() {
        return sun;
    }

    public void setSun(String sun) {
        this.sun = sun;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getSec() {
        return sec;
    }

    public void setSec(String sec) {
        this.sec = sec;
    }

    public int[] getTimesrange() {
        return timesrange;
    }

    public void setTimesrange(int[] timesrange) {
        this.timesrange = timesrange;
    }

    public classLights[] getLightranges() {
        return lightranges;
    }

    public void setLightranges(classLights[] lightranges) {
        this.lightranges = lightranges;
    }

    public int getFacilityCurrentState() {
        return facilityCurrentState;
    }

    public void setFacilityCurrentState(int facilityCurrentState) {
        this.facilityCurrentState = facilityCurrentState;
    }

    public int getFacilityWorkRate() {
        return facilityWorkRate;
    }

    public void setFacilityWorkRate(int facilityWorkRate) {
        this.facilityWorkRate = facilityWorkRate;
    }

    public int getAutoCloudSwitchStatus() {
        return AutoCloudSwitchStatus;
    }

    public void setAutoCloudSwitchStatus(int autoCloudSwitchStatus) {
        AutoCloudSwitchStatus = autoCloudSwitchStatus;
    }

    public int getPhaseModeSwitchStatus() {
        return PhaseModeSwitchStatus;
    }

    public void setPhaseModeSwitchStatus(int phaseModeSwitchStatus) {
        PhaseModeSwitchStatus = phaseModeSwitchStatus;
    }

    public int getFeedingModeSwitchStatus() {
        return FeedingModeSwitchStatus;
    }

    public void setFeedingModeSwitchStatus(int feedingModeSwitchStatus) {
        FeedingModeSwitchStatus = feedingModeSwitchStatus;
    }

    public int getMoonLightSwitchStatus() {
        return MoonLightSwitchStatus;
    }

    public void setMoonLightSwitchStatus(int moonLightSwitchStatus) {
        MoonLightSwitchStatus = moonLightSwitchStatus;
    }

    public int getFacilityWifiState() {
        return facilityWifiState;
    }

    public void setFacilityWifiState(int facilityWifiState) {
        this.facilityWifiState = facilityWifiState;
    }

    public int getDormancyStartHour() {
        return dormancyStartHour;
    }

    public void setDormancyStartHour(int dormancyStartHour) {
        this.dormancyStartHour = dormancyStartHour;
    }

    public int getDormancyStartMinute() {
        return dormancyStartMinute;
    }

    public void setDormancyStartMinute(int dormancyStartMinute) {
        this.dormancyStartMinute = dormancyStartMinute;
    }

    public int getDormancyEndHour() {
        return dormancyEndHour;
    }

    public void setDormancyEndHour(int dormancyEndHour) {
        this.dormancyEndHour = dormancyEndHour;
    }

    public int getDormancyEndMinute() {
        return dormancyEndMinute;
    }

    public void setDormancyEndMinute(int dormancyEndMinute) {
        this.dormancyEndMinute = dormancyEndMinute;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns -1 until setCount is called.
     */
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
}
