package com.dradador.utlis;

public class BaseBcdOrInt {

    /** Each BCD byte to its value: {0x12, 0x45} gives {12, 45}. */
    public static int[] bcd2Int(byte[] data) {
        int[] values = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            values[i] = BCDDecode.BCD2Hex(data[i]) & 0xFF;
        }
        return values;
    }

    /** Decimal digits to packed BCD, padded with a leading 0 to an even count: "5" gives {0x05}. */
    public static byte[] str2Bcd(String digits) {
        if (digits.length() % 2 != 0) {
            digits = "0" + digits;
        }
        return BCDDecode.HexString2Bytes(digits);
    }
}
