/*
 * Holds the state of one device: clock fields, current and Wi-Fi state, day and night schedule
 * times, potencies, feed and cleaning settings, and naming, colour, address and presence data. The
 * full constructor and updateEggs copy a complete status snapshot and set count to 5, which marks
 * the device present; the shorter constructors leave count at -1 (absent) and the address at the
 * default unless one is given. IsUpdate starts false and only setIsUpdate changes it. Potency
 * getters and setters clamp by unsigned byte value.
 */
package com.dradador.dcPump.eggs.entiny;

import java.io.Serializable;

public class Eggs implements Serializable{
	/**
	 * The adapter passes chanpinCode to the reset command and builds the find command from it.
	 */
	private String year,cleaningStrength,cleaningTime,chanpinCode;
	private String month;
	private String sun;
	private String hour;
	private String minute;
	private String sec;
	private int facilityCurrentState;
	/**
	 * The adapter opens Wi-Fi setup only when this is 0.
	 */
	private int facilityWifiState;
	private String dayStartHour;
	private String dayStartMinute;
	private String dayEndHour;
	private String dayEndMinute;
	private String nightStartHour;
	private String nightStartMinute;
	private String nightEndHour;
	private String nightEndMinute;
	/**
	 * Stored as signed bytes; the getters read them as unsigned 0..255 before clamping.
	 */
	private byte dayPotency;
	private byte nightPotency;
	private int feedTime;
	/**
	 * An int field, although the snapshot methods take a byte, which Java sign-extends: a byte of
	 * -1 is stored as int -1.
	 */
	private int feedPotency;
	private String softwareVersions;
	private String facilityName;
	/**
	 * While null, the adapter shows facilityName instead.
	 */
	private String changeName = null;
	/**
	 * "0" means no custom colour; other values are decimal ARGB integers as strings.
	 */
	private String color = "0";
	private String password;
	/**
	 * Defaults to the IPv4 limited broadcast address until a constructor or setter supplies a
	 * device address.
	 */
	private String address = "255.255.255.255";
	/**
	 * Presence marker read by the adapter: positive means present, 0 or less absent; -1 until a
	 * snapshot sets 5.
	 */
	private long count = -1;
	/**
	 * Set to true through setIsUpdate once data is available; the adapter resets it to false after
	 * a reset command.
	 */
	private boolean IsUpdate = false;


	/**
	 * Leaves every field at its default, including count -1 and the broadcast address.
	 */
	public Eggs() {
		super();
	}

	public Eggs(String facilityName, String address) {
		super();
		this.facilityName = facilityName;
		this.address = address;
	}

	public Eggs(String softwareVersions, String facilityName, String address) {
		super();
		this.softwareVersions = softwareVersions;
		this.facilityName = facilityName;
		this.address = address;
	}
	/**
	 * Argument order differs from the three-argument constructor: the product code comes first.
	 */
	public Eggs(String chanpinCode,String softwareVersions, String facilityName, String address) {
		super();
		this.softwareVersions = softwareVersions;
		this.facilityName = facilityName;
		this.address = address;
		this.chanpinCode = chanpinCode;

	}
	/**
	 * Writes the potency fields directly, bypassing the setters' clamps, so values above the
	 * limits can be stored; the getters still clamp them on read.
	 */
	public Eggs(String year, String month, String sun, String hour, String minute, String sec, int facilityCurrentState,
				int facilityWifiState, String dayStartHour, String dayStartMinute, String dayEndHour, String dayEndMinute,
				String nightStartHour, String nightStartMinute, String nightEndHour, String nightEndMinute,
				byte dayPotency, byte nightPotency, int feedTime, byte feedPotency, String softwareVersions,
				String facilityName, String password,String address,String cleaningStrength,String cleaningTime, String chanpinCode) {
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
		this.softwareVersions = softwareVersions;
		this.facilityName = facilityName;
		this.password = password;
		this.address = address;
		this.count = 5;
		this.cleaningStrength = cleaningStrength;
		this.cleaningTime = cleaningTime;
		this.chanpinCode = chanpinCode;
	}
	/**
	 * Overwrites the snapshot fields in place but leaves changeName, color and IsUpdate untouched,
	 * so a list entry keeps its user name and colour across updates.
	 */
	public void updateEggs(String year, String month, String sun, String hour, String minute, String sec, int facilityCurrentState,
						   int facilityWifiState, String dayStartHour, String dayStartMinute, String dayEndHour, String dayEndMinute,
						   String nightStartHour, String nightStartMinute, String nightEndHour, String nightEndMinute,
						   byte dayPotency, byte nightPotency, int feedTime, byte feedPotency, String softwareVersions,
						   String facilityName, String password,String address,String cleaningStrength,String cleaningTime, String chanpinCode) {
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
		this.softwareVersions = softwareVersions;
		this.facilityName = facilityName;
		this.password = password;
		this.address = address;
		// Each snapshot sets count back to 5, marking the device present again even after a reset
		// set it to -1.
		this.count = 5;
		this.cleaningStrength = cleaningStrength;
		this.cleaningTime = cleaningTime;
		this.chanpinCode = chanpinCode;
	}

	public String getChanpinCode() {
		return chanpinCode;
	}

	public void setChanpinCode(String chanpinCode) {
		this.chanpinCode = chanpinCode;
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
	public byte getDayPotency() {
		// Masking with 0xff reads the byte as unsigned, so a stored (byte)0xC8, which is -56,
		// counts as 200 and returns 100; values 0..100 are returned as stored.
		if((dayPotency&0xff)>100){
			return 100;
		}
		return dayPotency;
	}
	public void setDayPotency(byte dayPotency) {
		// Uses the same clamp, so a value set through the setter never exceeds 100.
		if((dayPotency&0xff)>100){
			this.dayPotency = 100;
		}else
			this.dayPotency = dayPotency;
	}
	public byte getNightPotency() {
		if((nightPotency&0xff)>100){
			return 100;
		}
		return nightPotency;
	}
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
	public int getFeedPotency() {
		// The limit is 99 and includes 99; a stored -1 masks to 255 and returns 99.
		if((feedPotency&0xff)>=99){
			return 99;
		}
		return feedPotency;
	}
	public void setFeedPotency(int feedPotency) {
		// Applies the same 99 limit before storing.
		if((feedPotency&0xff)>=99){
			this.feedPotency = 99;
		}else
			this.feedPotency = feedPotency;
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

	public String getCleaningStrength() {
		return cleaningStrength;
	}

	public void setCleaningStrength(String cleaningStrength) {
		this.cleaningStrength = cleaningStrength;
	}

	public String getCleaningTime() {
		return cleaningTime;
	}

	public void setCleaningTime(String cleaningTime) {
		this.cleaningTime = cleaningTime;
	}

	@Override
	public String toString() {
		// Prints the raw stored potency fields, not the clamped getter values, so a stored -56
		// shows as -56 here.
		return "Eggs [facilityName=" + facilityName + ", year=" + year + ", month=" + month + ", sun=" + sun
				+ ", hour=" + hour + ", minute=" + minute + ", sec=" + sec + ", facilityCurrentState="
				+ facilityCurrentState + ", facilityWifiState=" + facilityWifiState + ", dayStartHour=" + dayStartHour
				+ ", dayStartMinute=" + dayStartMinute + ", dayEndHour=" + dayEndHour + ", dayEndMinute=" + dayEndMinute
				+ ", nightStartHour=" + nightStartHour + ", nightStartMinute=" + nightStartMinute + ", nightEndHour="
				+ nightEndHour + ", nightEndMinute=" + nightEndMinute + ", dayPotency=" + dayPotency
				+ ", nightPotency=" + nightPotency + ", feedTime=" + feedTime + ", feedPotency=" + feedPotency
				+ ", softwareVersions=" + softwareVersions + ", cleaningStrength=" + cleaningStrength + ", cleaningTime="
				+ cleaningTime + ", changeName=" + changeName + ", color=" + color + ", password=" + password + ", address=" + address + ", count=" + count
				+ ", IsUpdate=" + IsUpdate + "]";
	}
}
