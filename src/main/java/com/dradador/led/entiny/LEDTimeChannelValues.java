/*
 * A Serializable bean pairing two strings with a list of LEDChannelValues; the fields are public,
 * so direct field writes and the accessors reach the same state.
 */
package com.dradador.led.entiny;

import java.io.Serializable;
import java.util.List;

public class LEDTimeChannelValues implements Serializable {

	public String timeType ;
	
	public String timeValues ;
	
	/**
	 * Null on creation, since the constructor assigns nothing.
	 */
	public List<LEDChannelValues> list ;

	public LEDTimeChannelValues() {

	}

	public String getTimeType() {
		return timeType;
	}

	public void setTimeType(String timeType) {
		this.timeType = timeType;
	}

	public String getTimeValues() {
		return timeValues;
	}

	public void setTimeValues(String timeValues) {
		this.timeValues = timeValues;
	}

	public List<LEDChannelValues> getList() {
		return list;
	}

	public void setList(List<LEDChannelValues> list) {
		this.list = list;
	}

	/**
	 * The list prints through each element's own toString, or as "null" when unset.
	 */
	@Override
	public String toString() {
		return "LEDTimeChannelValues [timeType=" + timeType + ", timeValues="
				+ timeValues + ", list=" + list + "]";
	}

}
