/*
 * Holds one device entry as plain mutable fields, two ints and three strings, each read and
 * written through a getter and setter pair with no checks, plus a toString for logging; nothing
 * here is shared between instances or needs calls in a set order.
 */
package com.dradador.entiny;

public class AllDeviceBean {

    /**
     * Starts at 0, as does device_name_order, while the three String fields start as null until
     * their setters run.
     */
    private int device_list_id = 0;
    private String device_name_id;
    private String device_list_type;
    private String device_list_String;
    private int device_name_order = 0;

    public int getDevice_list_id() {
        return device_list_id;
    }

    public void setDevice_list_id(int device_list_id) {
        this.device_list_id = device_list_id;
    }



    public String getDevice_name_id() {
        return device_name_id;
    }

    public void setDevice_name_id(String device_name_id) {
        this.device_name_id = device_name_id;
    }

    public String getDevice_list_type() {
        return device_list_type;
    }

    public void setDevice_list_type(String device_list_type) {
        this.device_list_type = device_list_type;
    }



    public String getDevice_list_String() {
        return device_list_String;
    }

    public void setDevice_list_String(String device_list_String) {
        this.device_list_String = device_list_String;
    }

    public int getDevice_name_order() {
        return device_name_order;
    }

    public void setDevice_name_order(int device_name_order) {
        this.device_name_order = device_name_order;
    }

    @Override
    public String toString() {
        // Prints device_name_order right after device_list_id rather than in declaration order,
        // and an unset string shows as 'null' inside quotes.
        return "AllDeviceBean{" +
                "device_list_id=" + device_list_id +
                ", device_name_order=" + device_name_order +
                ", device_name_id='" + device_name_id + '\'' +
                ", device_list_type='" + device_list_type + '\'' +
                ", device_list_String='" + device_list_String + '\'' +
                '}';
    }
}
