/*
 * Pins BCDDecode's conversions and StringUtil.byte2String with fixed cases. These cover packed BCD
 * bytes to decimal and back, hex text to bytes and back in either letter case, two bytes to an
 * unsigned big-endian int, and ints to hex text. Each test stands alone and uses no Android
 * classes.
 */
package com.dradador.utlis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** BCD and hex rules the device frames rest on. */
public class BCDDecodeTest {

    @Test
    public void bcdByteRoundTrip() {
        assertEquals(45, BCDDecode.BCD2Hex((byte) 0x45));
        assertEquals(99, BCDDecode.BCD2Hex((byte) 0x99));
        assertEquals((byte) 0x45, BCDDecode.Hex2BCD((byte) 45));
        assertEquals((byte) 0x07, BCDDecode.Hex2BCD((byte) 7));
        // All 100 two-digit values go through Hex2BCD and then BCD2Hex and must come back
        // unchanged; for example, 45 becomes 0x45 and then 45 again.
        for (int v = 0; v <= 99; v++) {
            assertEquals(v, BCDDecode.BCD2Hex(BCDDecode.Hex2BCD((byte) v)));
        }
        assertEquals("45", BCDDecode.bcd2Str((byte) 0x45));
        // 0xAA has nibbles above 9, and each nibble is written as a decimal number, 10 and 10,
        // giving "1010".
        assertEquals("1010", BCDDecode.bcd2Str((byte) 0xAA));
    }

    @Test
    public void productCodeReadsAsDecimal() {
        // mJZZH reads the hex text as decimal digits, so "01030201" gives 1030201 and the leading
        // zero drops.
        assertEquals(1030201L, BCDDecode.mJZZH("01030201"));
        assertEquals(1010101L, BCDDecode.mJZZH(BCDDecode.Bytes2HexString(new byte[]{1, 1, 1, 1})));
        assertEquals(1040100L, BCDDecode.StringToLong("01040100"));
        assertEquals("01030501", BCDDecode.BytetoString(BCDDecode.HexString2Bytes("01030501")));
    }

    @Test
    public void hexTextRoundTrip() {
        byte[] frame = {(byte) 0xEE, 0x00, 0x06, 0x00, 0x00, 0x00, 0x00, 0x02, 0x04, (byte) 0xCC};
        assertEquals("EE00060000000002" + "04CC", BCDDecode.Bytes2HexString(frame));
        assertArrayEquals(frame, BCDDecode.HexString2Bytes(BCDDecode.Bytes2HexString(frame)));
        // Lower-case hex text must give the same bytes as upper case.
        assertArrayEquals(frame, BCDDecode.hexString2Bytes("ee0006000000000204cc"));
        assertEquals("DD", BCDDecode.Bytes2HexString((byte) 0xDD));
        assertEquals(BCDDecode.Bytes2HexString(frame), StringUtil.byte2String(frame));
    }

    @Test
    public void byteToIntIsBigEndianUnsigned() {
        assertEquals(6, BCDDecode.byteToInt((byte) 0, (byte) 6));
        assertEquals(0x010F, BCDDecode.byteToInt((byte) 0x01, (byte) 0x0F));
        // 0xFF and 0xFF give 65535, not -1, so both bytes are taken as unsigned.
        assertEquals(0xFFFF, BCDDecode.byteToInt((byte) 0xFF, (byte) 0xFF));
    }

    @Test
    public void lengthHexIsEvenAndParsesBack() {
        // 14 is padded to the two digits "0E" and 271 to the four digits "010F", an even count in
        // both cases.
        assertEquals("0E", BCDDecode.algorismToHEXString(14));
        assertEquals("010F", BCDDecode.algorismToHEXString(271));
        assertEquals(271, BCDDecode.hexStringToAlgorism("010F"));
    }
}
