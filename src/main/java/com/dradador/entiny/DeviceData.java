/*
 * Holds one upgrade block: raw bytes plus a target address and a length, both kept as zero-padded
 * lowercase hex text that the int setters produce. getReadLength parses the stored length, so
 * setLength must run before it.
 */
package com.dradador.entiny;

import java.util.Arrays;

public class DeviceData {
    /**需要升级到设备的长度*/
    private String length;
    /**需要写入数据的首地址。十六进制表示*/
    private String Address;
    /**升级文件的数据*/
    private byte[] data;

    private static final String LENGTH_FORMAT = "0000";
    private static final String ADDRESS_FORMAT = "00000000";



    public String getAddress() {
        return Address;
    }

    public void setAddress(int address) {
        String strAddress = Integer.toHexString(address);
        // Pads to 8 digits, so 0x8000 becomes 00008000; a negative int already yields 8 digits.
        Address = ADDRESS_FORMAT.substring(0, 8 - strAddress.length()) + strAddress;
    }

    public String getLength() {
        return length;
    }

    public String getReadLength() {
        Integer lengthValue = Integer.valueOf(this.length, 16);
        // Subtracts 10, so a stored 012c (300) gives 0122 (290); a stored length below 10 goes
        // negative, its hex is 8 digits long, and the padding substring then throws.
        String strLength = Integer.toHexString(lengthValue - 10);
        String formatStrLength = LENGTH_FORMAT.substring(0, 4 - strLength.length()) + strLength;
        return formatStrLength;
    }

    public void setLength(int len) {
        String strLength = Integer.toHexString(len);
        // A len above 0xFFFF gives 5 hex digits, and substring then throws
        // StringIndexOutOfBoundsException.
        this.length = LENGTH_FORMAT.substring(0, 4 - strLength.length()) + strLength;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "DeviceData{" +
                "Address='" + Address + '\'' +
                ", length='" + length + '\'' +
                ", data=" + Arrays.toString(data) +
                '}';
    }
}
