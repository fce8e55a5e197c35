/*
 * Counts the days in a Gregorian month, giving February 29 in leap years.
 */
package com.dradador.smartLink.CalendarView;

/**
 * Gregorian calendar rules.
 */
public class SolarUtil {

    /** Days in a month; month runs 1 to 12. */
    public static int getMonthDays(int year, int month) {
        switch (month) {
            case 2:
                // Divisible by 4 but not by 100, or by 400: 2000 and 2024 are leap years, 1900 is
                // not.
                boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
                return leap ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            // Any other month number, including one outside 1 to 12, gets 31.
            default:
                return 31;
        }
    }
}
