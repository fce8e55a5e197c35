package com.dradador.utlis;

public class StringUtil {

    /** Bytes to upper-case hex text, two characters per byte, no separator. */
    public static String byte2String(byte[] data) {
        return BCDDecode.Bytes2HexString(data);
    }
}
