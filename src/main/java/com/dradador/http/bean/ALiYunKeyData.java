/*
 * Serializable holder for a set of cloud credential and device identity strings plus two response
 * flags, reached only through getters and setters. Unset strings are null except DeviceNameID,
 * which starts empty, and both flags start false; toString prints every field by name.
 */
package com.dradador.http.bean;

import java.io.Serializable;

public class ALiYunKeyData implements Serializable {


    private String accessKey;
    private String accessKeySecret;
    private String ProductKey;
    private String DeviceSecret;
    private String DeviceName;
    /**
     * Starts as an empty string, so getDeviceNameID returns "" rather than null until the setter
     * replaces it.
     */
    private String DeviceNameID="";

    /**
     * Both flags default to false and change only through setUDPRespond and setHttpRespond.
     */
    private boolean isUDPRespond=false;
    private boolean isHttpRespond=false;


    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getProductKey() {
        return ProductKey;
    }

    public void setProductKey(String productKey) {
        ProductKey = productKey;
    }

    public String getDeviceSecret() {
        return DeviceSecret;
    }

    public void setDeviceSecret(String deviceSecret) {
        DeviceSecret = deviceSecret;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    public String getDeviceNameID() {
        return DeviceNameID;
    }

    public void setDeviceNameID(String deviceNameID) {
        DeviceNameID = deviceNameID;
    }

    public boolean isUDPRespond() {
        return isUDPRespond;
    }

    public void setUDPRespond(boolean UDPRespond) {
        isUDPRespond = UDPRespond;
    }

    public boolean isHttpRespond() {
        return isHttpRespond;
    }

    public void setHttpRespond(boolean httpRespond) {
        isHttpRespond = httpRespond;
    }

    @Override
    public String toString() {
        // Concatenates the raw field values, so a string field never set prints as null, except
        // DeviceNameID, which prints as empty quotes.
        return "ALiYunKeyData{" +
                "accessKey='" + accessKey + '\'' +
                ", accessKeySecret='" + accessKeySecret + '\'' +
                ", ProductKey='" + ProductKey + '\'' +
                ", DeviceSecret='" + DeviceSecret + '\'' +
                ", DeviceName='" + DeviceName + '\'' +
                ", DeviceNameID='" + DeviceNameID + '\'' +
                ", isUDPRespond=" + isUDPRespond +
                ", isHttpRespond=" + isHttpRespond +
                '}';
    }
}
