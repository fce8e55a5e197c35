package com.dradador.utlis;

/**
 * BCD and hex conversions for the device frames (product codes, dates and levels are sent as BCD).
 */
public class BCDDecode {

    /** One BCD byte to its value: 0x45 gives 45. */
    public static byte BCD2Hex(byte bcd) {
        return (byte) (((bcd >> 4) & 0x0F) * 10 + (bcd & 0x0F));
    }

    /** A value 0..99 to one BCD byte: 45 gives 0x45. */
    public static byte Hex2BCD(byte value) {
        int v = value & 0xFF;
        return (byte) (((v / 10) << 4) | (v % 10));
    }

    /** Hex text to bytes, two characters per byte: "01030201" gives {01, 03, 02, 01}. */
    public static byte[] HexString2Bytes(String hex) {
        hex = hex.trim();
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return data;
    }

    public static byte[] hexString2Bytes(String hex) {
        return HexString2Bytes(hex);
    }

    public static byte[] hex2byte(String hex) {
        return HexString2Bytes(hex);
    }

    /** Bytes to upper-case hex text, two characters per byte. */
    public static String Bytes2HexString(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(Bytes2HexString(b));
        }
        return sb.toString();
    }

    public static String Bytes2HexString(byte b) {
        return String.format("%02X", b & 0xFF);
    }

    /** Two bytes, high first, to an unsigned int. */
    public static int byteToInt(byte high, byte low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    /** A product code's BCD hex digits read as a decimal number: "01030201" gives 1030201. */
    public static long mJZZH(String hex) {
        return Long.parseLong(hex.trim());
    }

    public static long StringToLong(String code) {
        return mJZZH(code);
    }

    /** The two BCD digits of a byte, each nibble as a decimal number: 0x45 gives "45", 0xAA "1010". */
    public static String bcd2Str(byte b) {
        return "" + ((b >> 4) & 0x0F) + (b & 0x0F);
    }

    public static String bcd2Str(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(bcd2Str(b));
        }
        return sb.toString();
    }

    public static String BytetoString(byte[] data) {
        return bcd2Str(data);
    }

    /** An int to upper-case hex text of even length: 14 gives "0E", 271 gives "010F". */
    public static String algorismToHEXString(int value) {
        String hex = Integer.toHexString(value).toUpperCase();
        return hex.length() % 2 == 0 ? hex : "0" + hex;
    }

    public static int hexStringToAlgorism(String hex) {
        return Integer.parseInt(hex.trim(), 16);
    }
}
