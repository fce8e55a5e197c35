/*
 * Describes a connected unit by type code, id, two version numbers, start address and free space.
 * The fields are filled either directly or by parsing a 27-byte reply frame. The byte constructor
 * leaves every field at its default (0 or null) when the frame fails its null, length or
 * first-byte check, so a rejected frame is seen by callers as a null deviceId.
 */
package com.dradador.entiny;

import com.dradador.utlis.BCDDecode;

import java.io.UnsupportedEncodingException;

public class DeviceInfo {


    /** 设备类型*/
    private long typeCode ;
    /** 设备 ID */
    private String deviceId;

    /** 软件版本*/
    private int sofeVersion;
    /** boot版本*/
    private int bootVersion;
    /** 开始地址*/
    private long startAddress;
    /** 剩余空间大小*/
    private int freeSpace;

    public DeviceInfo(long typeCode, String deviceId, int sofeVersion, int bootVersion, long startAddress, int freeSpace) {
        this.typeCode = typeCode;
        this.deviceId = deviceId;
        this.sofeVersion = sofeVersion;
        this.bootVersion = bootVersion;
        this.startAddress = startAddress;
        this.freeSpace = freeSpace;
    }

    public DeviceInfo(byte[] data) {
        //判断数据是否有效
        if (data != null && data.length == 27 && (data[0] & 0xFF) == 0xDD) {
            try {
                byte[] typeBytes = new byte[4];
                System.arraycopy(data, 3, typeBytes, 0, 4);
                // The text that BCDDecode.Bytes2HexString builds from bytes 3 to 6 is parsed in
                // base 10, so any non-decimal character throws NumberFormatException, which this
                // constructor does not catch.
                typeCode = Long.parseLong(BCDDecode.Bytes2HexString(typeBytes));
                // Bytes 8 to 13 are decoded as UTF-8 and appended to a fixed prefix.
                deviceId = "Z-BOX2_" + new String(data, 8, 6, "UTF-8");
                // Masking with 0xFF keeps byte values 128 to 255 positive instead of negative.
                sofeVersion = data[14] & 0xFF;
                bootVersion = data[15] & 0xFF;
                byte[] startAddressBytes = new byte[4];
                System.arraycopy(data, 16, startAddressBytes, 0, 4);
                // Bytes 16 to 19 are read as hex and offset by 0x8000, so the text 00010000 gives
                // 0x18000, which is 98304.
                startAddress = (Integer.valueOf(BCDDecode.Bytes2HexString(startAddressBytes), 16) + 0x8000);
                freeSpace = data[20] & 0xFF;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public long getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(long typeCode) {
        this.typeCode = typeCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getSofeVersion() {
        return sofeVersion;
    }

    public void setSofeVersion(int sofeVersion) {
        this.sofeVersion = sofeVersion;
    }

    public int getBootVersion() {
        return bootVersion;
    }

    public void setBootVersion(int bootVersion) {
        this.bootVersion = bootVersion;
    }

    public long getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(long startAddress) {
        this.startAddress = startAddress;
    }

    public int getFreeSpace() {
        return freeSpace;
    }

    public void setFreeSpace(int freeSpace) {
        this.freeSpace = freeSpace;
    }
}
