package com.dradador.smartLink.OtherDevice_AI.DDB_AI.entiny;

/**
 * One custom dosing time of the doser: hour, minute and volume as text (stored with Gson).
 */
public class AddCustomCard {
    private String hour;
    private String min;
    private String volume;

    public AddCustomCard(String hour, String min, String volume) {
        this.hour = hour;
        this.min = min;
        this.volume = volume;
    }

    public String getHour() {
        return hour;
    }

    public String getMin() {
        return min;
    }

    public String getVolume() {
        return volume;
    }
}
