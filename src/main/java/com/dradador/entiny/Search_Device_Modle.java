/*
 * Records one found device: text fields for type, name, version, group and IP, two sync flags,
 * three int fields and a long, each with plain accessors. It implements Serializable, so instances
 * can be written with Java object serialization, and every field is a string or primitive, which
 * serializes directly. toString lists all eleven fields.
 */
package com.dradador.entiny;

import java.io.Serializable;

public class Search_Device_Modle implements Serializable {
    /**
     * String fields default to the text 0, not null or empty, so a check for an unset value must
     * compare against 0.
     */
    private String device_type = "0";
    private String device_name = "0";
    private String device_version = "0";
    private String device_group = "0";
    private boolean syncTimeState = false;
    private boolean syncTag = false;


    private String device_IP = "0";
    /**
     * These three ints have no initializer and start at 0, the same as get_device_time, which sets
     * 0 explicitly.
     */
    private int device_status;
    private int led_device_time;
    private int led_device_passageway;
    private long get_device_time = 0;

    public int getDevice_status() {
        return device_status;
    }

    public void setDevice_status(int device_status) {
        this.device_status = device_status;
    }

    /**
     * The get_ prefix in the field name gives the doubled getGet_ accessor; default serialization
     * and toString use the field name as it stands.
     */
    public long getGet_device_time() {
        return get_device_time;
    }

    public void setGet_device_time(long get_device_time) {
        this.get_device_time = get_device_time;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_version() {
        return device_version;
    }

    public void setDevice_version(String device_version) {
        this.device_version = device_version;
    }

    public String getDevice_group() {
        return device_group;
    }

    public void setDevice_group(String device_group) {
        this.device_group = device_group;
    }

    public String getDevice_IP() {
        return device_IP;
    }

    public void setDevice_IP(String device_IP) {
        this.device_IP = device_IP;
    }

    /**
     * Both flags start false and are set independently, and nothing here ties syncTag to
     * syncTimeState.
     */
    public boolean isSyncTag() {
        return syncTag;
    }

    public void setSyncTag(boolean syncTag) {
        this.syncTag = syncTag;
    }

    public int getLed_device_time() {
        return led_device_time;
    }

    public void setLed_device_time(int led_device_time) {
        this.led_device_time = led_device_time;
    }

    public int getLed_device_passageway() {
        return led_device_passageway;
    }

    public void setLed_device_passageway(int led_device_passageway) {
        this.led_device_passageway = led_device_passageway;
    }

    public boolean isSyncTimeState() {
        return syncTimeState;
    }

    public void setSyncTimeState(boolean syncTimeState) {
        this.syncTimeState = syncTimeState;
    }

    @Override
    public String toString() {
        // Strings are quoted while numbers and flags are bare, so a fresh instance shows
        // device_type='0' beside device_status=0.
        return "Search_Device_Modle{" +
                "device_type='" + device_type + '\'' +
                ", device_name='" + device_name + '\'' +
                ", device_version='" + device_version + '\'' +
                ", device_group='" + device_group + '\'' +
                ", syncTimeState=" + syncTimeState +
                ", syncTag=" + syncTag +
                ", device_IP='" + device_IP + '\'' +
                ", device_status=" + device_status +
                ", led_device_time=" + led_device_time +
                ", led_device_passageway=" + led_device_passageway +
                ", get_device_time=" + get_device_time +
                '}';
    }
}
