/*
 * Holds two time-zone strings and an update flag as public fields, with accessors and a toString.
 */
package com.dradador.entiny;

public class NetworkAddressBean {

    /**
     * The strings start empty, not null, and the flag starts false.
     */
    public String UserTimeZone = "";
    public String UserTimeZoneName = "";
    public boolean isUpdate = false;

    public String getUserTimeZone() {
        return UserTimeZone;
    }

    public void setUserTimeZone(String userTimeZone) {
        UserTimeZone = userTimeZone;
    }

    /**
     * A method may share the field's name isUpdate, since Java keeps fields and methods in
     * separate namespaces.
     */
    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public String getUserTimeZoneName() {
        return UserTimeZoneName;
    }

    public void setUserTimeZoneName(String userTimeZoneName) {
        UserTimeZoneName = userTimeZoneName;
    }

    @Override
    public String toString() {
        return "NetworkAddressBean{" +
                "UserTimeZone='" + UserTimeZone + '\'' +
                ", UserTimeZoneName='" + UserTimeZoneName + '\'' +
                ", isUpdate=" + isUpdate +
                '}';
    }
}
