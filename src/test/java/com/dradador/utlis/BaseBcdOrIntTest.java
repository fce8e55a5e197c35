/*
 * Checks that BaseBcdOrInt packs decimal text into BCD bytes and unpacks BCD bytes into ints.
 */
package com.dradador.utlis;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** Packed BCD used by the wave pump frames. */
public class BaseBcdOrIntTest {

    @Test
    public void packsAndUnpacksDecimalDigits() {
        assertArrayEquals(new byte[]{0x05}, BaseBcdOrInt.str2Bcd("5"));
        // "123" has an odd number of digits, so a leading 0 nibble pads it to 0x01 0x23.
        assertArrayEquals(new byte[]{0x01, 0x23}, BaseBcdOrInt.str2Bcd("123"));
        assertArrayEquals(new int[]{23, 12, 31, 110}, BaseBcdOrInt.bcd2Int(new byte[]{0x23, 0x12, 0x31, (byte) 0xAA}));
    }
}
