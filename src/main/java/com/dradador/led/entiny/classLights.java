/*
 * Serializable holder for a name plus four int values (white, blue, color and purple), each
 * starting at 50 and reachable both as public fields and through getters and setters.
 */
package com.dradador.led.entiny;

import java.io.Serializable;

public class classLights  implements Serializable {

	/**
	 * strName has no getter or setter, so it is read and written directly; it starts empty rather
	 * than null.
	 */
	public String strName = "";

	/**
	 * No range is enforced: each setter stores whatever int it is given, so 50 is only the
	 * starting value.
	 */
	public  int whitevalue = 50;

	public  int bluevalue = 50;

	public  int colorvalue = 50 ;

	public  int purplevalue = 50 ;

	public int getWhitevalue() {
		return whitevalue;
	}

	public void setWhitevalue(int whitevalue) {
		this.whitevalue = whitevalue;
	}

	public int getBluevalue() {
		return bluevalue;
	}

	public void setBluevalue(int bluevalue) {
		this.bluevalue = bluevalue;
	}

	public int getColorvalue() {
		return colorvalue;
	}

	public void setColorvalue(int colorvalue) {
		this.colorvalue = colorvalue;
	}

	public int getPurplevalue() {
		return purplevalue;
	}

	public void setPurplevalue(int purplevalue) {
		this.purplevalue = purplevalue;
	}

	@Override
	public String toString() {
		return "classLights [strName=" + strName + ", whitevalue=" + whitevalue
				+ ", bluevalue=" + bluevalue + ", colorvalue=" + colorvalue
				+ ", purplevalue=" + purplevalue + "]";
	}	
}
