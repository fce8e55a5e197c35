/*
 * Holds one recommended program's display name and QR text, plus four reserve strings that have
 * setters but no getters here.
 */
package com.dradador.led.entiny;

/**
 * One recommended program: its name and the lamp program as QR text (barcode).
 */
public class RecommendDate {
    /**
     * Stored as given; nothing here checks its form.
     */
    private String barcode;
    private String barcodeName;
    private String reserve0;
    private String reserve1;
    private String reserve2;
    private String reserve3;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getBarcodeName() {
        return barcodeName;
    }

    public void setBarcodeName(String barcodeName) {
        this.barcodeName = barcodeName;
    }

    public void setReserve0(String reserve0) {
        this.reserve0 = reserve0;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }

    public void setReserve3(String reserve3) {
        this.reserve3 = reserve3;
    }

    @Override
    public String toString() {
        // Leaves out barcode and the reserve fields, so logs show only the program name.
        return "RecommendDate{barcodeName='" + barcodeName + "'}";
    }
}
