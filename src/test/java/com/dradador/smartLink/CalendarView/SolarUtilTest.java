/*
 * Checks SolarUtil.getMonthDays against the Gregorian leap-year rule and ordinary month lengths.
 */
package com.dradador.smartLink.CalendarView;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Month lengths that fill the "every day" date list. */
public class SolarUtilTest {

    @Test
    public void monthLengthsFollowLeapYearRule() {
        assertEquals(29, SolarUtil.getMonthDays(2024, 2));
        assertEquals(28, SolarUtil.getMonthDays(2023, 2));
        // 1900 is divisible by 4 and by 100 but not by 400, so it has no 29 February, while 2000
        // is divisible by 400 and does.
        assertEquals(28, SolarUtil.getMonthDays(1900, 2));
        assertEquals(29, SolarUtil.getMonthDays(2000, 2));
        assertEquals(30, SolarUtil.getMonthDays(2024, 11));
        assertEquals(31, SolarUtil.getMonthDays(2024, 12));
    }
}
