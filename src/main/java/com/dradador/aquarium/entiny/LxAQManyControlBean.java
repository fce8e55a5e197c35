/*
 * Describes one controllable channel with a code, an on/off state, a display name, a hole number
 * and a type. Its fields are public and initialised to empty strings, false and 0, so callers can
 * read or write them directly as well as through the accessors.
 */
package com.dradador.aquarium.entiny;

public class LxAQManyControlBean {
    public String ControlCode = "";
    public boolean ControlState = false;
    public String ControlName="";
    public int ControlHole = 0;
    public  int ControlType=0;

    public String getControlCode() {
        return ControlCode;
    }

    public void setControlCode(String controlCode) {
        ControlCode = controlCode;
    }

    public boolean isControlState() {
        return ControlState;
    }

    public void setControlState(boolean controlState) {
        ControlState = controlState;
    }

    public int getControlHole() {
        return ControlHole;
    }

    public void setControlHole(int controlHole) {
        ControlHole = controlHole;
    }

    public String getControlName() {
        return ControlName;
    }

    public void setControlName(String controlName) {
        ControlName = controlName;
    }

    public int getControlType() {
        return ControlType;
    }
    public void setControlType(int ControlType) {
        this.ControlType = ControlType;
    }

    /**
     * Prints ControlHole before ControlName, which is not the order in which the fields are
     * declared.
     */
    @Override
    public String toString() {
        return "LxAQManyControlBean{" +
                "ControlCode='" + ControlCode + '\'' +
                ", ControlState=" + ControlState +
                ", ControlHole=" + ControlHole +
                ", ControlName='" + ControlName + '\'' +
                ", ControlType=" + ControlType +
                '}';
    }
}
