/*
 * Carries one record as mutable fields: an int id, two identifying strings, and fifteen strings
 * arranged as five numbered groups. Each group holds a send_view, a send_cmd and a calculation
 * value. Every getter returns its field as stored, and every setter overwrites it with no parsing,
 * range check or cross-field validation, so callers alone keep the three values of a group, and
 * the five groups, consistent with each other. toString lists every field for logging.
 */
package com.dradador.entiny;

public class BMLEDDeviceBean {

    /**
     * Explicitly 0 until set; every String field below has no initializer and so stays null until
     * its setter runs.
     */
    private int bmled_id = 0;
    private String bmled_device_id;
    private String bmled_device_code;
    /**
     * Group 1 of five; each group repeats the same three names with suffixes 1 to 5, so adding a
     * group takes its own fields, getters, setters and toString entries.
     */
    private String bmled_record_send_view_progress1;
    private String bmled_record_send_cmd_progress1;
    private String bmled_record_calculation_progress1;
    private String bmled_record_send_view_progress2;
    private String bmled_record_send_cmd_progress2;
    private String bmled_record_calculation_progress2;
    private String bmled_record_send_view_progress3;
    private String bmled_record_send_cmd_progress3;
    private String bmled_record_calculation_progress3;
    private String bmled_record_send_view_progress4;
    private String bmled_record_send_cmd_progress4;
    private String bmled_record_calculation_progress4;
    private String bmled_record_send_view_progress5;
    private String bmled_record_send_cmd_progress5;
    private String bmled_record_calculation_progress5;

    public int getBmled_id() {
        return bmled_id;
    }

    public void setBmled_id(int bmled_id) {
        this.bmled_id = bmled_id;
    }

    public String getBmled_device_id() {
        return bmled_device_id;
    }

    /**
     * Stored without trimming or format checks; an empty string and null are both accepted and
     * kept distinct.
     */
    public void setBmled_device_id(String bmled_device_id) {
        this.bmled_device_id = bmled_device_id;
    }

    /**
     * Returned exactly as stored; the bean never derives the code from the id or the reverse.
     */
    public String getBmled_device_code() {
        return bmled_device_code;
    }

    public void setBmled_device_code(String bmled_device_code) {
        this.bmled_device_code = bmled_device_code;
    }

    /**
     * The accessors follow the field order group by group, and each setter replaces only its own
     * value, so updating one stage of a group leaves the other two untouched.
     */
    public String getBmled_record_send_view_progress1() {
        return bmled_record_send_view_progress1;
    }

    public void setBmled_record_send_view_progress1(String bmled_record_send_view_progress1) {
        this.bmled_record_send_view_progress1 = bmled_record_send_view_progress1;
    }

    public String getBmled_record_send_cmd_progress1() {
        return bmled_record_send_cmd_progress1;
    }

    public void setBmled_record_send_cmd_progress1(String bmled_record_send_cmd_progress1) {
        this.bmled_record_send_cmd_progress1 = bmled_record_send_cmd_progress1;
    }

    public String getBmled_record_calculation_progress1() {
        return bmled_record_calculation_progress1;
    }

    public void setBmled_record_calculation_progress1(String bmled_record_calculation_progress1) {
        this.bmled_record_calculation_progress1 = bmled_record_calculation_progress1;
    }

    /**
     * Group 2 accessors; like the others they accept null, which later shows in toString as the
     * text 'null' inside quotes.
     */
    public String getBmled_record_send_view_progress2() {
        return bmled_record_send_view_progress2;
    }

    public void setBmled_record_send_view_progress2(String bmled_record_send_view_progress2) {
        this.bmled_record_send_view_progress2 = bmled_record_send_view_progress2;
    }

    public String getBmled_record_send_cmd_progress2() {
        return bmled_record_send_cmd_progress2;
    }

    public void setBmled_record_send_cmd_progress2(String bmled_record_send_cmd_progress2) {
        this.bmled_record_send_cmd_progress2 = bmled_record_send_cmd_progress2;
    }

    public String getBmled_record_calculation_progress2() {
        return bmled_record_calculation_progress2;
    }

    public void setBmled_record_calculation_progress2(String bmled_record_calculation_progress2) {
        this.bmled_record_calculation_progress2 = bmled_record_calculation_progress2;
    }

    /**
     * Group 3 accessors, with the same store-and-return behaviour as groups 1, 2, 4 and 5.
     */
    public String getBmled_record_send_view_progress3() {
        return bmled_record_send_view_progress3;
    }

    public void setBmled_record_send_view_progress3(String bmled_record_send_view_progress3) {
        this.bmled_record_send_view_progress3 = bmled_record_send_view_progress3;
    }

    public String getBmled_record_send_cmd_progress3() {
        return bmled_record_send_cmd_progress3;
    }

    public void setBmled_record_send_cmd_progress3(String bmled_record_send_cmd_progress3) {
        this.bmled_record_send_cmd_progress3 = bmled_record_send_cmd_progress3;
    }

    public String getBmled_record_calculation_progress3() {
        return bmled_record_calculation_progress3;
    }

    public void setBmled_record_calculation_progress3(String bmled_record_calculation_progress3) {
        this.bmled_record_calculation_progress3 = bmled_record_calculation_progress3;
    }

    /**
     * Group 4 accessors; nothing stops a caller from filling group 4 while the lower groups are
     * still null.
     */
    public String getBmled_record_send_view_progress4() {
        return bmled_record_send_view_progress4;
    }

    public void setBmled_record_send_view_progress4(String bmled_record_send_view_progress4) {
        this.bmled_record_send_view_progress4 = bmled_record_send_view_progress4;
    }

    public String getBmled_record_send_cmd_progress4() {
        return bmled_record_send_cmd_progress4;
    }

    public void setBmled_record_send_cmd_progress4(String bmled_record_send_cmd_progress4) {
        this.bmled_record_send_cmd_progress4 = bmled_record_send_cmd_progress4;
    }

    public String getBmled_record_calculation_progress4() {
        return bmled_record_calculation_progress4;
    }

    public void setBmled_record_calculation_progress4(String bmled_record_calculation_progress4) {
        this.bmled_record_calculation_progress4 = bmled_record_calculation_progress4;
    }

    /**
     * Group 5 is the last index, and no accessor takes an index, so choosing a group means calling
     * the method with that numeric suffix.
     */
    public String getBmled_record_send_view_progress5() {
        return bmled_record_send_view_progress5;
    }

    public void setBmled_record_send_view_progress5(String bmled_record_send_view_progress5) {
        this.bmled_record_send_view_progress5 = bmled_record_send_view_progress5;
    }

    public String getBmled_record_send_cmd_progress5() {
        return bmled_record_send_cmd_progress5;
    }

    public void setBmled_record_send_cmd_progress5(String bmled_record_send_cmd_progress5) {
        this.bmled_record_send_cmd_progress5 = bmled_record_send_cmd_progress5;
    }

    /**
     * Last accessor pair; toString reads the fields directly, so its output reflects any value set
     * through these setters at once.
     */
    public String getBmled_record_calculation_progress5() {
        return bmled_record_calculation_progress5;
    }

    public void setBmled_record_calculation_progress5(String bmled_record_calculation_progress5) {
        this.bmled_record_calculation_progress5 = bmled_record_calculation_progress5;
    }

    @Override
    public String toString() {
        // Concatenates all eighteen fields in declaration order. The int is printed bare, while
        // each String is wrapped in single quotes, so an unset field prints as 'null' and cannot
        // be told apart from a field set to the four-letter text null. For example, a fresh bean
        // with only bmled_id set to 5 begins BMLEDDeviceBean{bmled_id=5, bmled_device_id='null',
        // and goes on the same way.
        return "BMLEDDeviceBean{" +
                "bmled_id=" + bmled_id +
                ", bmled_device_id='" + bmled_device_id + '\'' +
                ", bmled_device_code='" + bmled_device_code + '\'' +
                ", bmled_record_send_view_progress1='" + bmled_record_send_view_progress1 + '\'' +
                ", bmled_record_send_cmd_progress1='" + bmled_record_send_cmd_progress1 + '\'' +
                ", bmled_record_calculation_progress1='" + bmled_record_calculation_progress1 + '\'' +
                ", bmled_record_send_view_progress2='" + bmled_record_send_view_progress2 + '\'' +
                ", bmled_record_send_cmd_progress2='" + bmled_record_send_cmd_progress2 + '\'' +
                ", bmled_record_calculation_progress2='" + bmled_record_calculation_progress2 + '\'' +
                ", bmled_record_send_view_progress3='" + bmled_record_send_view_progress3 + '\'' +
                ", bmled_record_send_cmd_progress3='" + bmled_record_send_cmd_progress3 + '\'' +
                ", bmled_record_calculation_progress3='" + bmled_record_calculation_progress3 + '\'' +
                ", bmled_record_send_view_progress4='" + bmled_record_send_view_progress4 + '\'' +
                ", bmled_record_send_cmd_progress4='" + bmled_record_send_cmd_progress4 + '\'' +
                ", bmled_record_calculation_progress4='" + bmled_record_calculation_progress4 + '\'' +
                ", bmled_record_send_view_progress5='" + bmled_record_send_view_progress5 + '\'' +
                ", bmled_record_send_cmd_progress5='" + bmled_record_send_cmd_progress5 + '\'' +
                ", bmled_record_calculation_progress5='" + bmled_record_calculation_progress5 + '\'' +
                '}';
    }
}
