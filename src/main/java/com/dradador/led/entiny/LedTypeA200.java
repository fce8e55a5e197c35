/*
 * A Serializable bean holding eight lettered slider pairs, a to h, each with a color string and a
 * text string, plus a name. The sixteen slider strings start as empty strings, so their getters
 * return "" rather than null until a setter runs. ledName has no initializer and stays null until
 * setLedName. Setters store values as given, with no validation, so any caller can set any pair
 * independently. toString lists all seventeen fields for logging.
 */
package com.dradador.led.entiny;

import java.io.Serializable;

public class LedTypeA200 implements Serializable {

	/**
	 * Each color field pairs with the text field of the same letter; nothing links a pair, so
	 * setting one never changes the other.
	 */
	private String aSeekbarColor = "";
	private String bSeekbarColor = "";
	private String cSeekbarColor = "";
	private String dSeekbarColor = "";
	private String eSeekbarColor = "";
	private String fSeekbarColor = "";
	private String gSeekbarColor = "";
	private String hSeekbarColor = "";
	/**
	 * Text fields also start as "", so a caller checking for unset values must test for emptiness,
	 * not null.
	 */
	private String aSeekbarText = "";
	private String bSeekbarText = "";
	private String cSeekbarText = "";
	private String dSeekbarText = "";
	private String eSeekbarText = "";
	private String fSeekbarText = "";
	private String gSeekbarText = "";
	private String hSeekbarText = "";
	
	/**
	 * The only field with no initializer, so its getter can return null.
	 */
	private String ledName ;

	/**
	 * The accessor names keep the lowercase letter after get and set, for example
	 * getaSeekbarColor, so reflection-based mapping must use these exact names.
	 */
	public String getaSeekbarColor() {
		return aSeekbarColor;
	}

	public void setaSeekbarColor(String aSeekbarColor) {
		this.aSeekbarColor = aSeekbarColor;
	}

	public String getbSeekbarColor() {
		return bSeekbarColor;
	}

	public void setbSeekbarColor(String bSeekbarColor) {
		this.bSeekbarColor = bSeekbarColor;
	}

	public String getcSeekbarColor() {
		return cSeekbarColor;
	}

	public void setcSeekbarColor(String cSeekbarColor) {
		this.cSeekbarColor = cSeekbarColor;
	}

	public String getdSeekbarColor() {
		return dSeekbarColor;
	}

	public void setdSeekbarColor(String dSeekbarColor) {
		this.dSeekbarColor = dSeekbarColor;
	}

	public String geteSeekbarColor() {
		return eSeekbarColor;
	}

	public void seteSeekbarColor(String eSeekbarColor) {
		this.eSeekbarColor = eSeekbarColor;
	}

	public String getfSeekbarColor() {
		return fSeekbarColor;
	}

	public void setfSeekbarColor(String fSeekbarColor) {
		this.fSeekbarColor = fSeekbarColor;
	}

	public String getgSeekbarColor() {
		return gSeekbarColor;
	}

	public void setgSeekbarColor(String gSeekbarColor) {
		this.gSeekbarColor = gSeekbarColor;
	}

	public String gethSeekbarColor() {
		return hSeekbarColor;
	}

	public void sethSeekbarColor(String hSeekbarColor) {
		this.hSeekbarColor = hSeekbarColor;
	}

	public String getaSeekbarText() {
		return aSeekbarText;
	}

	/**
	 * A null argument is stored as is, replacing the "" default.
	 */
	public void setaSeekbarText(String aSeekbarText) {
		this.aSeekbarText = aSeekbarText;
	}

	public String getbSeekbarText() {
		return bSeekbarText;
	}

	public void setbSeekbarText(String bSeekbarText) {
		this.bSeekbarText = bSeekbarText;
	}

	public String getcSeekbarText() {
		return cSeekbarText;
	}

	public void setcSeekbarText(String cSeekbarText) {
		this.cSeekbarText = cSeekbarText;
	}

	public String getdSeekbarText() {
		return dSeekbarText;
	}

	public void setdSeekbarText(String dSeekbarText) {
		this.dSeekbarText = dSeekbarText;
	}

	public String geteSeekbarText() {
		return eSeekbarText;
	}

	public void seteSeekbarText(String eSeekbarText) {
		this.eSeekbarText = eSeekbarText;
	}

	public String getfSeekbarText() {
		return fSeekbarText;
	}

	public void setfSeekbarText(String fSeekbarText) {
		this.fSeekbarText = fSeekbarText;
	}

	public String getgSeekbarText() {
		return gSeekbarText;
	}

	public void setgSeekbarText(String gSeekbarText) {
		this.gSeekbarText = gSeekbarText;
	}

	public String gethSeekbarText() {
		return hSeekbarText;
	}

	public void sethSeekbarText(String hSeekbarText) {
		this.hSeekbarText = hSeekbarText;
	}
	
	

	public String getLedName() {
		return ledName;
	}

	public void setLedName(String ledName) {
		this.ledName = ledName;
	}

	/**
	 * Prints colors a to h first, then texts a to h, then ledName; a null ledName prints as
	 * "null".
	 */
	@Override
	public String toString() {
		return "LedTypeA200 [aSeekbarColor=" + aSeekbarColor
				+ ", bSeekbarColor=" + bSeekbarColor + ", cSeekbarColor="
				+ cSeekbarColor + ", dSeekbarColor=" + dSeekbarColor
				+ ", eSeekbarColor=" + eSeekbarColor + ", fSeekbarColor="
				+ fSeekbarColor + ", gSeekbarColor=" + gSeekbarColor
				+ ", hSeekbarColor=" + hSeekbarColor + ", aSeekbarText="
				+ aSeekbarText + ", bSeekbarText=" + bSeekbarText
				+ ", cSeekbarText=" + cSeekbarText + ", dSeekbarText="
				+ dSeekbarText + ", eSeekbarText=" + eSeekbarText
				+ ", fSeekbarText=" + fSeekbarText + ", gSeekbarText="
				+ gSeekbarText + ", hSeekbarText=" + hSeekbarText + ", ledName="
				+ ledName + "]";
	}

}
