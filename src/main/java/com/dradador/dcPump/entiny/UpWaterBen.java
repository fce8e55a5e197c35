/*
 * Holds one pump's settings and status as a Serializable bean: the device clock, the day and night
 * work windows, the day, night and feed power levels, and identity fields. Time values are stored
 * as strings. The two fragments read this object to seed their time pickers and the shared time
 * display. The power setters clamp incoming values, and the getters clamp again on read, so a
 * value that skipped the setter is still bounded when read. Most other accessors pass values
 * straight through.
 */
package com.dradador.dcPump.entiny;

import java.io.Serializable;

public class UpWaterBen implements Serializable{
	/**
	 * Starts null and is changed only through setChangeName. No constructor sets it.
	 */
	private String changeName =null;
	/**
	 * Defaults to the string "0" until setColor replaces it. No constructor assigns it.
	 */
	private String color ="0"; 
	/**
	 * Starts as the IPv4 limited-broadcast form. It is overwritten by the three constructors that
	 * take an address argument, or by setAddress.
	 */
	private String address = "255.255.255.255";
	/**
	 * Starts at -1 and changes only through setCount.
	 */
	private long count = -1;
	/**
	 * The capitalised name gives the accessor pair isIsUpdate/setIsUpdate.
	 */
	private boolean IsUpdate = false;
	
	public UpWaterBen(){
		
	}
	/**
	 * Sets only the software version, facility name and address. Every time, schedule and power
	 * field keeps its Java default (null strings, zero numbers).
	 */
	public UpWaterBen(String SoftwareVersions, String Name,String address) {
		super();
		this.facilityName = Name;
		this.softwareVersions = SoftwareVersions;
		this.address = address;
	}
	/**
	 * Stores only the facility name. The address keeps its field default.
	 */
	public UpWaterBen(String Name, String s) {
		super();
		this.facilityName = Name;
	}
	/**
	 * Same as the three-argument form, plus the product code.
	 */
	public UpWaterBen(String ChanpingCode, String SoftwareVersions, String Name,String address) {
		super();
		this.facilityName = Name;
		this.softwareVersions = SoftwareVersions;
		this.address = address;
		this.chanpingCode =ChanpingCode;
	}
	/**
	 * Fills every schedule, clock, power and identity field in one call, leaving changeName,
	 * color, count and IsUpdate at their field defaults. The power bytes and feedPotency are
	 * assigned directly, not through their setters. As a result, any clamping for them happens
	 * only when they are read through the getters.
	 */
	public UpWaterBen(String year, String month, String sun, String hour,
			String minute, String sec, int facilityCurrentState,
			int facilityWifiState, String dayStartHour, String dayStartMinute,
			String dayEndHour, String dayEndMinute, String nightStartHour,
			String nightStartMinute, String nightEndHour,
			String nightEndMinute, byte dayPotency, byte nightPotency,
			int feedTime, byte feedPotency, String SoftwareVersions,String Name,String password, String address,String chanpingCode) {
		super();
		this.year = year;
		this.month = month;
		this.sun = sun;
		this.hour = hour;
		this.minute = minute;
		this.sec = sec;
		this.facilityCurrentState = facilityCurrentState;
		this.facilityWifiState = facilityWifiState;
		this.dayStartHour = dayStartHour;
		this.dayStartMinute = dayStartMinute;
		this.dayEndHour = dayEndHour;
		this.dayEndMinute = dayEndMinute;
		this.nightStartHour = nightStartHour;
		this.nightStartMinute = nightStartMinute;
		this.nightEndHour = nightEndHour;
		this.nightEndMinute = nightEndMinute;
		this.dayPotency = dayPotency;
		this.nightPotency = nightPotency;
		this.feedTime = feedTime;
		this.feedPotency = feedPotency;
		this.softwareVersions = SoftwareVersions;
		this.facilityName = Name;
		this.password = password;
		this.address = address;
		this.chanpingCode = chanpingCode;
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
	private String year;
	private String month;
	private String sun;
	private String hour;
	private String minute;
	private String sec;
	
	/**
	 * The device's current state and Wi-Fi state as plain ints. Nothing here constrains their
	 * values.
	 */
	private int facilityCurrentState;
	private int facilityWifiState;
	private String dayStartHour;
	private String dayStartMinute;
	private String dayEndHour;
	private String dayEndMinute;
	private String nightStartHour;
	private String nightStartMinute;
	private String nightEndHour;
	private String nightEndMinute;
	private byte dayPotency;
	private byte nightPotency;
	private int feedTime;
	/**
	 * Declared int although the full constructor supplies a byte. It widens on assignment.
	 */
	private int feedPotency;
	/**
	 * Two String fields share one declaration. Both are also set by the shorter constructors.
	 */
	private String softwareVersions,facilityName;
	private String password;
	private String chanpingCode;
	
	
	public String getChanpingCode() {
		return chanpingCode;
	}
	public void setChanpingCode(String chanpingCode) {
		this.chanpingCode = chanpingCode;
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
	public String getDayStartHour() {
		return dayStartHour;
	}
	public void setDayStartHour(String dayStartHour) {
		this.dayStartHour = dayStartHour;
	}
	public String getDayStartMinute() {
		return dayStartMinute;
	}
	public void setDayStartMinute(String dayStartMinute) {
		this.dayStartMinute = dayStartMinute;
	}
	public String getDayEndHour() {
		return dayEndHour;
	}
	public void setDayEndHour(String dayEndHour) {
		this.dayEndHour = dayEndHour;
	}
	public String getDayEndMinute() {
		return dayEndMinute;
	}
	public void setDayEndMinute(String dayEndMinute) {
		this.dayEndMinute = dayEndMinute;
	}
	public String getNightStartHour() {
		return nightStartHour;
	}
	public void setNightStartHour(String nightStartHour) {
		this.nightStartHour = nightStartHour;
	}
	public String getNightStartMinute() {
		return nightStartMinute;
	}
	public void setNightStartMinute(String nightStartMinute) {
		this.nightStartMinute = nightStartMinute;
	}
	public String getNightEndHour() {
		return nightEndHour;
	}
	public void setNightEndHour(String nightEndHour) {
		this.nightEndHour = nightEndHour;
	}
	public String getNightEndMinute() {
		return nightEndMinute;
	}
	public void setNightEndMinute(String nightEndMinute) {
		this.nightEndMinute = nightEndMinute;
	}
	// Potency is a percentage; the unsigned byte value is capped at 100.
	public byte getDayPotency() {
		// Masking with 0xff reads the byte as 0–255. For example, a stored byte of -56 masks to
		// 200, exceeds 100, and is reported as 100.
		if((dayPotency&0xff)>100){
			return  100;
		}
		return dayPotency;
	}
	/**
	 * Example: 100 is stored unchanged, while 101, or the byte -1 (which masks to 255), is stored
	 * as 100.
	 */
	public void setDayPotency(byte dayPotency) {
		if((dayPotency&0xff)>100){
			this.dayPotency = 100;
		}else{
			this.dayPotency = dayPotency;
		}
	}
	/**
	 * Same unsigned read and cap at 100 as the day getter, applied to the night value.
	 */
	public byte getNightPotency() {
		if((nightPotency&0xff)>100){
			return  100;
		}
		return nightPotency;
	}
	/**
	 * Mirrors setDayPotency: any byte whose unsigned value exceeds 100 is stored as 100.
	 */
	public void setNightPotency(byte nightPotency) {
		if((nightPotency&0xff)>100){
			this.nightPotency = 100;
		}else{
			this.nightPotency = nightPotency;
		}
	}
	
	public int getFeedTime() {
		return feedTime;
	}
	public void setFeedTime(int feedTime) {
		this.feedTime = feedTime;
	}
	/**
	 * Unlike the day and night caps, the limit here is 99 and the test is inclusive. Both 99 and
	 * 150 report 99, while 42 reports 42.
	 */
	public int getFeedPotency() {
		if((feedPotency&0xff)>=99){
			return  99;
		}
		return feedPotency;
	}
	/**
	 * Compares the value's low eight bits with 99 before storing. For example, 150 is stored as 99
	 * and 50 is stored as 50.
	 */
	public void setFeedPotency(int feedPotency) {
		if((feedPotency&0xff)>=99){
			this.feedPotency = 99;
		}else{
			this.feedPotency = feedPotency;
		}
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
	 * Builds a single-line dump of the fields, starting with facilityName rather than following
	 * declaration order. chanpingCode is not part of the string.
	 */
	@Override
	public String toString() {
		return "UpWaterBen [facilityName=" + facilityName + ", year=" + year
				+ ", month=" + month + ", sun=" + sun + ", hour=" + hour
				+ ", minute=" + minute + ", sec=" + sec
				+ ", facilityCurrentState=" + facilityCurrentState
				+ ", facilityWifiState=" + facilityWifiState
				+ ", dayStartHour=" + dayStartHour + ", dayStartMinute="
				+ dayStartMinute + ", dayEndHour=" + dayEndHour
				+ ", dayEndMinute=" + dayEndMinute + ", nightStartHour="
				+ nightStartHour + ", nightStartMinute=" + nightStartMinute
				+ ", nightEndHour=" + nightEndHour + ", nightEndMinute="
				+ nightEndMinute + ", dayPotency=" + dayPotency
				+ ", nightPotency=" + nightPotency + ", feedTime=" + feedTime
				+ ", feedPotency=" + feedPotency + ", softwareVersions="
				+ softwareVersions + ", changeName=" + changeName + ", color="
				+ color +", password=" + password +
				", address="+address+", count="+count+", " +
				"IsUpdate="+IsUpdate+"]";
	}
	
	
}
