/*
 * Holds the state of one lamp as a plain serializable bean: a clock reading kept as strings, two
 * schedule arrays, mode switches, a sleep window, identity strings and a few flags used while the
 * lamp is being controlled. Every field is read and written through a matching getter and setter
 * with no checks. The one exception is getAddress, which returns the all-ones broadcast address
 * instead of the stored one whenever syncTag is set. The reply handler reads isIsUpdate and
 * getFacilityName from the shared instance in BaseUntil to decide whether a reply belongs to the
 * lamp being controlled, so those two must be set before replies arrive.
 */
package com.dradador.led.algae.entiny;

import com.dradador.led.entiny.classLights;

import java.io.Serializable;
import java.util.Arrays;

public class AlgaeTarget implements Serializable {
    /**
     * The six clock parts are strings, not numbers, and start as "0", so a bean built by either of
     * the first two constructors never holds null here; the full constructor overwrites them with
     * whatever is passed, null included.
     */
    private String year = "0";//年
    private String month = "0";//月
    private String sun = "0";//日
    private String hour = "0";//时
    private String minute = "0";//分
    private String sec = "0";//秒

    /**
     * Both schedule arrays are stored by reference in the constructor and setter and returned as
     * they are by the getter, so a caller that edits an array it passed in or got back also
     * changes this bean's state.
     */
    private int[] timesrange;//时间段
    /**
     * Because the class is Serializable, writing this bean out also serializes each element of
     * this array, which succeeds only if classLights is serializable as well.
     */
    private classLights lightranges[];//灯光段
    private int facilityCurrentState;//当前状态
    private int facilityWorkRate;//当前频率

    /**
     * The switch flags use 1 for on and 0 for off per their notes, but nothing here limits them to
     * those two values; any int is stored and returned unchanged.
     */
    private int AutoCloudSwitchStatus;//自动云彩 1:开 0:关
    private int PhaseModeSwitchStatus;//解锁模式 1:开 0:关
    private int FeedingModeSwitchStatus;// 饲料模式 1:开 0:关
    private int MoonLightSwitchStatus;//月光模式
    private int facilityWifiState;//wifi连接状态 1:开 0:关

    private int dormancyStartHour;//休眠模式开始时
    private int dormancyStartMinute;//休眠模式开始分
    private int dormancyEndHour;//休眠模式结束时
    private int dormancyEndMinute;//休眠结束分
    /**
     * The reply handler passes this name through ToolUtli.getStringTOSub with argument 1 and
     * compares the result with the six name bytes in each reply, so the stored form decides which
     * replies are accepted for the controlled lamp.
     */
    private String facilityName; //设备名称 6字节ASCII 如_phinos 等同于brodcastName
    private String softwareVersions;//软件版本
    private String password;//密码

    private String chanpingCode;//产品编码
    /**
     * Starts as the broadcast address; the five-argument and full constructors replace it with the
     * given value, and getAddress ignores it while syncTag is true.
     */
    private String address = "255.255.255.255";//地址
    private int firstTime;
    private boolean IsWhetherSleep;
    /**
     * Unlike the other strings that have an initializer, ChangeName starts as null, and toString
     * prints it as "null" until it is set.
     */
    private String ChangeName = null;//改名的名字
    private String color = "0";//更改的颜色
    /*******
     * 公共的
     ********/
    private boolean syncTag;

    /**
     * count starts at -1 rather than 0, and no constructor sets it, so only setCount changes it.
     */
    private long count = -1;

    private int flashDuration;
    private int flashFrequency;
    private int cloudDuration;
    private int cloudFrequency;


    /**
     * The reply handler's CheckMessage reads this flag: while it is false, every reply routed
     * through that check is dropped, whichever lamp sent it.
     */
    private boolean IsUpdate = false;//是否是更新模式 用于判断当前进入的设备模式是否还是仅仅只是用来写入所需要的模式 更多的时候,用于判断是否进入控制模式

    /**
     * Leaves every field at its initializer: clock parts and color "0", broadcast address, count
     * -1, and zero, false or null for the rest.
     */
    public AlgaeTarget() {
        super();
    }

    /**
     * Sets only the version, name, product code, address and wifi state; schedules, switches and
     * clock keep their defaults.
     */
    public AlgaeTarget(String softwareVersions, String facilityName, String chanpingCode, String address, int facilityWifiState) {
        super();
        this.softwareVersions = softwareVersions;
        this.facilityName = facilityName;
        this.chanpingCode = chanpingCode;
        this.address = address;
        this.facilityWifiState = facilityWifiState;
    }

    /**
     * firstTime is the seventh parameter, between sec and timesrange, though it is assigned last.
     * chanpingCode, ChangeName, color, syncTag, count, the flash and cloud settings and IsUpdate
     * are not parameters and keep their initial values.
     */
    public AlgaeTarget(String year, String month, String sun, String hour, String minute, String sec, int firstTime, int[] timesrange, classLights lightranges[], int facilityCurrentState, int facilityWorkRate, int autoCloudSwitchStatus, int phaseModeSwitchStatus, int feedingModeSwitchStatus, int moonLightSwitchStatus, int facilityWifiState, int dormancyStartHour, int dormancyStartMinute, int dormancyEndHour, int dormancyEndMinute, String softwareVersions, String facilityName, String password, boolean isWhetherSleep, String address) {
        super();
        this.year = year;
        this.month = month;
        this.sun = sun;
        this.hour = hour;
        this.minute = minute;
        this.sec = sec;
        this.timesrange = timesrange;
        this.lightranges = lightranges;
        this.facilityCurrentState = facilityCurrentState;
        this.facilityWorkRate = facilityWorkRate;
        AutoCloudSwitchStatus = autoCloudSwitchStatus;
        PhaseModeSwitchStatus = phaseModeSwitchStatus;
        FeedingModeSwitchStatus = feedingModeSwitchStatus;
        MoonLightSwitchStatus = moonLightSwitchStatus;
        this.facilityWifiState = facilityWifiState;
        this.dormancyStartHour = dormancyStartHour;
        this.dormancyStartMinute = dormancyStartMinute;
        this.dormancyEndHour = dormancyEndHour;
        this.dormancyEndMinute = dormancyEndMinute;
        this.softwareVersions = softwareVersions;
        this.facilityName = facilityName;
        this.password = password;
        IsWhetherSleep = isWhetherSleep;
        this.address = address;
        this.firstTime = firstTime;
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


    public String getSoftwareVersions() {
        return softwareVersions;
    }

    public void setSoftwareVersions(String softwareVersions) {
        this.softwareVersions = softwareVersions;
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

    /**
     * While syncTag is set, every caller gets the broadcast address. The stored address is kept
     * and is returned again once syncTag is cleared, so a setAddress call made meanwhile has no
     * visible effect until then.
     */
    public String getAddress() {
        if (syncTag) return "255.255.255.255";
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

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

    public int getFlashDuration() {
        return flashDuration;
    }

    public void setFlashDuration(int flashDuration) {
        this.flashDuration = flashDuration;
    }

    public int getFlashFrequency() {
        return flashFrequency;
    }

    public void setFlashFrequency(int flashFrequency) {
        this.flashFrequency = flashFrequency;
    }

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

    public boolean isIsWhetherSleep() {
        return IsWhetherSleep;
    }

    public void setIsWhetherSleep(boolean isWhetherSleep) {
        IsWhetherSleep = isWhetherSleep;
    }

    public boolean isSyncTag() {
        return syncTag;
    }

    public void setSyncTag(boolean syncTag) {
        this.syncTag = syncTag;
    }

    public int getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public String getChangeName() {
        return ChangeName;
    }

    public void setChangeName(String changeName) {
        ChangeName = changeName;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getChanpingCode() {
        return chanpingCode;
    }

    public void setChanpingCode(String chanpingCode) {
        this.chanpingCode = chanpingCode;
    }

    /**
     * Prints the address field directly, so unlike getAddress it shows the stored value even while
     * syncTag is set. Null arrays print as "null" through Arrays.toString, and each lightranges
     * element prints through its own toString.
     */
    @Override
    public String toString() {
        return "AlgaeTarget [facilityName=" + facilityName + ", year=" + year + ", month=" + month + ", sun=" + sun + ", hour=" + hour + ", minute=" + minute + ", sec=" + sec
                + ", firstTime=" + firstTime + ", timesrange=" + Arrays.toString(timesrange) + ", lightranges=" + Arrays.toString(lightranges) + ", facilityCurrentState="
                + facilityCurrentState + ", facilityWorkRate=" + facilityWorkRate + ", AutoCloudSwitchStatus=" + AutoCloudSwitchStatus + ", PhaseModeSwitchStatus="
                + PhaseModeSwitchStatus + ", FeedingModeSwitchStatus=" + FeedingModeSwitchStatus + ", MoonLightSwitchStatus=" + MoonLightSwitchStatus
                + ", facilityWifiState=" + facilityWifiState + ", dormancyStartHour=" + dormancyStartHour + ", dormancyStartMinute=" + dormancyStartMinute
                + ", dormancyEndHour=" + dormancyEndHour + ", dormancyEndMinute=" + dormancyEndMinute + ", IsWhetherSleep=" + IsWhetherSleep + ", ChangeName=" + ChangeName
                + ", color=" + color + ", softwareVersions=" + softwareVersions + ", password=" + password + ", chanpingCode=" + chanpingCode + ", address=" + address
                + ", syncTag=" + syncTag + ", count=" + count + ", flashDuration=" + flashDuration + ", flashFrequency=" + flashFrequency + ", cloudDuration=" + cloudDuration
                + ", cloudFrequency=" + cloudFrequency + ", IsUpdate=" + IsUpdate + "]";
    }


}
