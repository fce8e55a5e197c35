/*
 * Describes one write as strings: code, id, target IP, frequency and an error text. Each field is
 * set and read directly with no checks, and toString lists all five fields for logging.
 */
package com.dradador.smartLink.OtherDevice_AI.UpdateDevice_AI.entiny;

public class WriteModle {


    private String Write_code = "0";
    private String Write_id = "0";
    private String Write_ip = "255.255.255.255";
    private String Write_frequency = "0";
    /**
     * Starts empty, so a fresh object reports an empty string, not null, as its error.
     */
    private String Write_errer ="";

    public String getWrite_code() {
        return Write_code;
    }

    public void setWrite_code(String write_code) {
        Write_code = write_code;
    }

    public String getWrite_id() {
        return Write_id;
    }

    public void setWrite_id(String write_id) {
        Write_id = write_id;
    }

    public String getWrite_ip() {
        return Write_ip;
    }

    public void setWrite_ip(String write_ip) {
        Write_ip = write_ip;
    }

    public String getWrite_frequency() {
        return Write_frequency;
    }

    public void setWrite_frequency(String write_frequency) {
        Write_frequency = write_frequency;
    }

    public String getWrite_errer() {
        return Write_errer;
    }

    public void setWrite_errer(String write_errer) {
        Write_errer = write_errer;
    }

    @Override
    public String toString() {
        return "WriteModle{" +
                "Write_code='" + Write_code + '\'' +
                ", Write_id='" + Write_id + '\'' +
                ", Write_ip='" + Write_ip + '\'' +
                ", Write_frequency='" + Write_frequency + '\'' +
                ", Write_errer='" + Write_errer + '\'' +
                '}';
    }
}
