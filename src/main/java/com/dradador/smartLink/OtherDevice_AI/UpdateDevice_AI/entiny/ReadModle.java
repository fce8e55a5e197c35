/*
 * Carries the result of one read as text code, id, IP and frequency, plus the raw bytes read. The
 * setters store values as given, so the byte array is held by reference, not copied.
 */
package com.dradador.smartLink.OtherDevice_AI.UpdateDevice_AI.entiny;

import com.dradador.utlis.StringUtil;

public class ReadModle {


    private String Read_code   = "0";
    private String Read_id = "0";
    private String Read_ip = "255.255.255.255";
    private String Read_frequency = "0";
    /**
     * Unlike the string fields, this starts as null until setRead_data supplies a buffer.
     */
    private byte[] Read_data = null;


    public String getRead_code() {
        return Read_code;
    }

    public void setRead_code(String read_code) {
        Read_code = read_code;
    }

    public String getRead_id() {
        return Read_id;
    }

    public void setRead_id(String read_id) {
        Read_id = read_id;
    }

    public String getRead_ip() {
        return Read_ip;
    }

    public void setRead_ip(String read_ip) {
        Read_ip = read_ip;
    }

    public String getRead_frequency() {
        return Read_frequency;
    }

    public void setRead_frequency(String read_frequency) {
        Read_frequency = read_frequency;
    }

    public byte[] getRead_data() {
        return Read_data;
    }

    public void setRead_data(byte[] read_data) {
        Read_data = read_data;
    }

    @Override
    public String toString() {
        // The bytes are turned into text through StringUtil.byte2String instead of Java's default
        // array string, which would show only a type and a hash.
        return "ReadModle{" +
                "Read_code='" + Read_code + '\'' +
                ", Read_id='" + Read_id + '\'' +
                ", Read_ip='" + Read_ip + '\'' +
                ", Read_frequency='" + Read_frequency + '\'' +
                ", Read_data=" + StringUtil.byte2String(Read_data) +
                '}';
    }
}
