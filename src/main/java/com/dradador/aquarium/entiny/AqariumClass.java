/*
 * Holds the state of one aquarium device as a serializable value object: identity (raw product
 * code bytes plus the chanpingCode string derived from them, name, address, software version),
 * clock fields, auto-add and manual-add settings, tank capacity, device and Wi-Fi state, and flags
 * such as count, IsUpdate, syncTimeState and syncTag. Four constructors each fill a different
 * subset of fields and leave the rest at Java defaults or the declared initial values. Two setters
 * do more than store: setProductCode refreshes chanpingCode from the bytes, and setAqariumManual
 * stores whatever ComparatorUtlis.Comparator returns rather than the argument itself.
 */
package com.dradador.aquarium.entiny;

import com.dradador.aquarium.tool.ComparatorUtlis;
import com.dradador.utlis.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Because the class is Serializable, every non-transient field is written along with the object,
 * including the byte array and both lists, so the lists' element types must themselves be
 * serializable for serialization to succeed.
 */
public class AqariumClass implements Serializable {

    /**
     * The constructors that take bytes and setProductCode keep chanpingCode in step with this
     * array, but setChanpingCode changes only the string and leaves the bytes as they were.
     */
    private byte[] productCode;
    private String chanpingCode;  //产品的ID

    /**
     * Date and time parts are held as strings, and nothing in this class checks their format or
     * range.
     */
    private String year;
    private String month;
    private String sun;
    private String hour;
    private String minute;
    private String sec;
    private int OperationMode;
    private String BarCode;
    /**
     * The auto-add schedule uses string hour and minute, an int percentage and float amounts, and
     * no unit or range is enforced here.
     */
    private String AoutAddHour;
    private String AoutAddMinute;
    private int AoutAddPercentage;
    private float AutoEachAddedAmount;
    private float FishTankCapacity;
    private int facilityCurrentState;
    private int facilityWifiState;
    /**
     * When set through setAqariumManual the list passes through ComparatorUtlis.Comparator first,
     * while the full constructor stores it as given. It stays null until one of these paths runs.
     */
    private ArrayList<AqariumManualClass> AqariumManual;
    private ArrayList<Item> item;
    private String facilityName;
    /**
     * Starts null and is independent of facilityName, since no method in this class reads one to
     * set the other.
     */
    private String changeName = null;
    private String password;

    private int surplusPercentage;

    /**
     * Keeps "0" only with the no-arg and two-argument constructors, because the other two
     * constructors overwrite it with their argument, which may be null.
     */
    private String softwareVersions = "0";
    private String address;

    /**
     * Starts at -1, and only setCount changes it.
     */
    private long count = -1;
    private boolean IsUpdate = false;

    /**
     * Stays "0" unless the two-argument constructor or setColor supplies a value.
     */
    private String color = "0";  //设备的颜色

    /**
     * Leaves all reference fields null except softwareVersions and color, both "0", and sets count
     * to -1.
     */
    public AqariumClass() {
    }

    /**
     * Sets only name and color, so productCode and chanpingCode stay null.
     */
    public AqariumClass(String facilityName, String color) {
        this.facilityName = facilityName;
        this.color = color;
    }

    public AqariumClass(byte[] productCode, String facilityName, String softwareVersions, String address) {
        this.productCode = productCode;
        this.chanpingCode = StringUtil.byte2String(productCode);
        this.facilityName = facilityName;
        this.softwareVersions = softwareVersions;
        this.address = address;
    }

    /**
     * Fills most fields in one call. The manual list is stored directly without going through
     * ComparatorUtlis.Comparator, and item, changeName, color, count, IsUpdate and both sync flags
     * keep their initial values.
     */
    public AqariumClass(byte[] productCode,
                        String year,
                        String month,
                        String sun,
                        String hour,
                        String minute,
                        String sec,
                        int operationMode,
                        String barCode,
                        String aoutAddHour,
                        String aoutAddMinute,
                        int aoutAddPercentage,
                        float autoEachAddedAmount,
                        float fishTankCapacity,
                        int facilityCurrentState,
                        int facilityWifiState,
                        ArrayList<AqariumManualClass> aqariumManual,
                        String facilityName, String password, String softwareVersions, String address, int surplusPercentage) {
        this.productCode = productCode;
        this.chanpingCode = StringUtil.byte2String(productCode);
        this.year = year;
        this.month = month;
        this.sun = sun;
        this.hour = hour;
        this.minute = minute;
        this.sec = sec;
        OperationMode = operationMode;
        BarCode = barCode;
        AoutAddHour = aoutAddHour;
        AoutAddMinute = aoutAddMinute;
        AoutAddPercentage = aoutAddPercentage;
        AutoEachAddedAmount = autoEachAddedAmount;
        FishTankCapacity = fishTankCapacity;
        this.facilityCurrentState = facilityCurrentState;
        this.facilityWifiState = facilityWifiState;
        AqariumManual = aqariumManual;
        this.facilityName = facilityName;
        this.password = password;
        this.softwareVersions = softwareVersions;
        this.address = address;
        this.surplusPercentage = surplusPercentage;
    }


    /**
     * Updates only the string, so afterwards it may no longer match productCode.
     */
    public void setChanpingCode(String chanpingCode) {
        this.chanpingCode = chanpingCode;
    }

    public String getChanpingCode() {
        return chanpingCode;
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

    public int getOperationMode() {
        return OperationMode;
    }

    public void setOperationMode(int operationMode) {
        OperationMode = operationMode;
    }

    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public String getAoutAddHour() {
        return AoutAddHour;
    }

    public void setAoutAddHour(String aoutAddHour) {
        AoutAddHour = aoutAddHour;
    }

    public String getAoutAddMinute() {
        return AoutAddMinute;
    }

    public void setAoutAddMinute(String aoutAddMinute) {
        AoutAddMinute = aoutAddMinute;
    }

    public int getAoutAddPercentage() {
        return AoutAddPercentage;
    }

    public void setAoutAddPercentage(int aoutAddPercentage) {
        AoutAddPercentage = aoutAddPercentage;
    }

    public float getAutoEachAddedAmount() {
        return AutoEachAddedAmount;
    }

    public void setAutoEachAddedAmount(float autoEachAddedAmount) {
        AutoEachAddedAmount = autoEachAddedAmount;
    }

    public float getFishTankCapacity() {
        return FishTankCapacity;
    }

    public void setFishTankCapacity(float fishTankCapacity) {
        FishTankCapacity = fishTankCapacity;
    }

    public int getFacilityCurrentState() {
        return facilityCurrentState;
    }

    public void setFacilityCurrentState(int facilityCurrentState) {
        this.facilityCurrentState = facilityCurrentState;
    }

    public int getFacilityWifiState() {
        return facilityWifiState;
    }

    public void setFacilityWifiState(int facilityWifiState) {
        this.facilityWifiState = facilityWifiState;
    }

    public ArrayList<AqariumManualClass> getAqariumManual() {
        return AqariumManual;
    }

    public void setAqariumManual(ArrayList<AqariumManualClass> aqariumManual) {
        // Stores the list returned by the comparator utility instead of the argument, so callers
        // should read it back with getAqariumManual and not rely on their own reference.
        AqariumManual = ComparatorUtlis.Comparator(aqariumManual);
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

    public String getSoftwareVersions() {
        return softwareVersions;
    }

    public void setSoftwareVersions(String softwareVersions) {
        this.softwareVersions = softwareVersions;
    }

    public String getAddress() {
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

    /**
     * Returns the array itself, so writing into it changes this object's bytes without refreshing
     * chanpingCode.
     */
    public byte[] getProductCode() {
        return productCode;
    }

    public void setProductCode(byte[] productCode) {
        // Derives the string from the new bytes before storing them, so both fields always change
        // together through this setter.
        chanpingCode = StringUtil.byte2String(productCode);
        this.productCode = productCode;
    }


    public ArrayList<Item> getItem() {
        return item;
    }

    public void setItem(ArrayList<Item> item) {
        this.item = item;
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

    public int getSurplusPercentage() {
        return surplusPercentage;
    }

    public void setSurplusPercentage(int surplusPercentage) {
        this.surplusPercentage = surplusPercentage;
    }

    @Override
    public String toString() {
        // Prints every field; Arrays.toString shows the byte contents rather than the array's
        // identity, and the two lists print through their elements' own toString.
        return "AqariumClass{" +
                "productCode=" + Arrays.toString(productCode) +
                ", chanpingCode='" + chanpingCode + '\'' +
                ", year='" + year + '\'' +
                ", month='" + month + '\'' +
                ", sun='" + sun + '\'' +
                ", hour='" + hour + '\'' +
                ", minute='" + minute + '\'' +
                ", sec='" + sec + '\'' +
                ", OperationMode=" + OperationMode +
                ", BarCode='" + BarCode + '\'' +
                ", AoutAddHour='" + AoutAddHour + '\'' +
                ", AoutAddMinute='" + AoutAddMinute + '\'' +
                ", AoutAddPercentage=" + AoutAddPercentage +
                ", AutoEachAddedAmount=" + AutoEachAddedAmount +
                ", FishTankCapacity=" + FishTankCapacity +
                ", facilityCurrentState=" + facilityCurrentState +
                ", facilityWifiState=" + facilityWifiState +
                ", AqariumManual=" + AqariumManual +
                ", item=" + item +
                ", facilityName='" + facilityName + '\'' +
                ", changeName='" + changeName + '\'' +
                ", password='" + password + '\'' +
                ", surplusPercentage=" + surplusPercentage +
                ", softwareVersions='" + softwareVersions + '\'' +
                ", address='" + address + '\'' +
                ", count=" + count +
                ", IsUpdate=" + IsUpdate +
                ", color='" + color + '\'' +
                ", syncTimeState=" + syncTimeState +
                ", syncTag=" + syncTag +
                '}';
    }

    public boolean isSyncTimeState() {
        return syncTimeState;
    }

    public void setSyncTimeState(boolean syncTimeState) {
        this.syncTimeState = syncTimeState;
    }

    public boolean isSyncTag() {
        return syncTag;
    }

    public void setSyncTag(boolean syncTag) {
        this.syncTag = syncTag;
    }

    /**
     * Although these are declared after the methods, Java runs all field initializers before any
     * constructor body, so both flags start false in every constructor.
     */
    private boolean syncTimeState = false;

    private boolean syncTag = false;


}
