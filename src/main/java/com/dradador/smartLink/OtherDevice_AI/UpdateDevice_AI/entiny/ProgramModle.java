/*
 * Holds one device's program description as plain strings: program code, id and version, boot
 * version, flash value and size, four reserved fields and an IP address. Each getter and setter
 * reads or writes a field directly, with no checks or conversion, so callers own any parsing of
 * the text they store. Fields never set keep their starting values rather than null. toString
 * prints all eleven fields in declaration order for logging.
 */
package com.dradador.smartLink.OtherDevice_AI.UpdateDevice_AI.entiny;

public class ProgramModle {

    /**
     * Numeric-looking fields start as the text "0" rather than null, so a getter on a fresh object
     * returns "0" and callers can compare or print it without a null check.
     */
    private String device_program_code = "0";
    private String device_program_id = "0";
    private String device_program_version = "0";
    private String device_boot_version = "0";

    private String device_Flash = "0";
    private String device_Flash_size = "0";
    /**
     * The four reserved fields start as empty strings, not "0", so an unset reserved value prints
     * as '' in toString.
     */
    private String device_reserved_byte0 = "";
    private String device_reserved_byte1 = "";
    private String device_reserved_byte2 = "";
    private String device_reserved_byte3 = "";
    /**
     * Starts as the IPv4 limited broadcast address, which an object keeps until setIp is called.
     */
    private String ip = "255.255.255.255";

    public String getDevice_program_code() {
        return device_program_code;
    }

    public void setDevice_program_code(String device_program_code) {
        this.device_program_code = device_program_code;
    }

    public String getDevice_program_id() {
        return device_program_id;
    }

    public void setDevice_program_id(String device_program_id) {
        this.device_program_id = device_program_id;
    }

    public String getDevice_program_version() {
        return device_program_version;
    }

    public void setDevice_program_version(String device_program_version) {
        this.device_program_version = device_program_version;
    }

    public String getDevice_boot_version() {
        return device_boot_version;
    }

    public void setDevice_boot_version(String device_boot_version) {
        this.device_boot_version = device_boot_version;
    }

    public String getDevice_Flash() {
        return device_Flash;
    }

    public void setDevice_Flash(String device_Flash) {
        this.device_Flash = device_Flash;
    }

    public String getDevice_Flash_size() {
        return device_Flash_size;
    }

    public void setDevice_Flash_size(String device_Flash_size) {
        this.device_Flash_size = device_Flash_size;
    }

    public String getDevice_reserved_byte0() {
        return device_reserved_byte0;
    }

    public void setDevice_reserved_byte0(String device_reserved_byte0) {
        this.device_reserved_byte0 = device_reserved_byte0;
    }

    public String getDevice_reserved_byte1() {
        return device_reserved_byte1;
    }

    public void setDevice_reserved_byte1(String device_reserved_byte1) {
        this.device_reserved_byte1 = device_reserved_byte1;
    }

    public String getDevice_reserved_byte2() {
        return device_reserved_byte2;
    }

    public void setDevice_reserved_byte2(String device_reserved_byte2) {
        this.device_reserved_byte2 = device_reserved_byte2;
    }

    public String getDevice_reserved_byte3() {
        return device_reserved_byte3;
    }

    public void setDevice_reserved_byte3(String device_reserved_byte3) {
        this.device_reserved_byte3 = device_reserved_byte3;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so an empty reserved field shows as
        // device_reserved_byte0='' and a stored null shows as 'null'.
        return "ProgramModle{" +
                "device_program_code='" + device_program_code + '\'' +
                ", device_program_id='" + device_program_id + '\'' +
                ", device_program_version='" + device_program_version + '\'' +
                ", device_boot_version='" + device_boot_version + '\'' +
                ", device_Flash='" + device_Flash + '\'' +
                ", device_Flash_size='" + device_Flash_size + '\'' +
                ", device_reserved_byte0='" + device_reserved_byte0 + '\'' +
                ", device_reserved_byte1='" + device_reserved_byte1 + '\'' +
                ", device_reserved_byte2='" + device_reserved_byte2 + '\'' +
                ", device_reserved_byte3='" + device_reserved_byte3 + '\'' +
                ", ip='" + ip + '\'' +
                '}';
    }
}
