/*
 * Holds five location and time-zone strings as public fields, with matching accessors and a
 * toString for logging.
 */
package com.dradador.entiny;

public class LocationDataBean {

    /**
     * Every field starts as an empty string rather than null, but the setters accept null, and
     * public access lets code write the fields without the setters.
     */
    public String UserCountryCode = "";
    public String TaoBaoCountrCode = "";
    public String SIMCountryCode = "";
    public String UserTimeZone = "";
    public String UserTimeZoneName = "";

    public String getUserCountryCode() {
        return UserCountryCode;
    }

    public void setUserCountryCode(String userCountryCode) {
        UserCountryCode = userCountryCode;
    }

    public String getTaoBaoCountrCode() {
        return TaoBaoCountrCode;
    }

    public void setTaoBaoCountrCode(String taoBaoCountrCode) {
        TaoBaoCountrCode = taoBaoCountrCode;
    }

    public String getSIMCountryCode() {
        return SIMCountryCode;
    }

    /**
     * The parameter has the field's exact name, so this. is needed here, whereas the other setters
     * use a lower-case parameter and assign the field directly.
     */
    public void setSIMCountryCode(String SIMCountryCode) {
        this.SIMCountryCode = SIMCountryCode;
    }

    public String getUserTimeZone() {
        return UserTimeZone;
    }

    public void setUserTimeZone(String userTimeZone) {
        UserTimeZone = userTimeZone;
    }

    public String getUserTimeZoneName() {
        return UserTimeZoneName;
    }

    public void setUserTimeZoneName(String userTimeZoneName) {
        UserTimeZoneName = userTimeZoneName;
    }

    @Override
    public String toString() {
        // Each value is quoted, so an empty field shows as ''.
        return "LocationDataBean{" +
                "UserCountryCode='" + UserCountryCode + '\'' +
                ", TaoBaoCountrCode='" + TaoBaoCountrCode + '\'' +
                ", SIMCountryCode='" + SIMCountryCode + '\'' +
                ", UserTimeZone='" + UserTimeZone + '\'' +
                ", UserTimeZoneName='" + UserTimeZoneName + '\'' +
                '}';
    }
}
