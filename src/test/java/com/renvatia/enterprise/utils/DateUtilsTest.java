/*
 * Tests DateUtils: its comparisons must accept fields written without leading zeros, and epoch
 * seconds must be formatted in the default time zone.
 */
package com.renvatia.enterprise.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.TimeZone;

public class DateUtilsTest {

    /** The interview pickers compare "yyyy-MM-dd HH:mm" with a "now" whose minute has no zero. */
    @Test
    public void interviewTimeIsComparedAsTimeNotText() {
        // 10:5 means 10:05, so 10:45 is not before it, even though a text comparison would put
        // "10:4" before "10:5".
        assertFalse(DateUtils.isBefore("2024-03-05 10:45", "2024-03-05 10:5"));
        assertTrue(DateUtils.isBefore("2024-03-05 10:00", "2024-03-05 10:5"));
        // Equal times are not "before".
        assertFalse(DateUtils.isBefore("2024-03-05 10:05", "2024-03-05 10:5"));
        assertTrue(DateUtils.isBefore("2024-03-04 18:45", "2024-03-05 8:0"));
    }

    /** The job form compares picked dates with today written without leading zeros. */
    @Test
    public void deadlineAndCompanyDateChecks() {
        assertFalse(DateUtils.isBefore("2024-03-05", "2024-3-5"));
        assertTrue(DateUtils.isBefore("2024-03-04", "2024-3-5"));
        assertTrue(DateUtils.isDateAfter("2024-03-05", "2024-03-06"));
        assertFalse(DateUtils.isDateAfter("2024-03-05", "2020-01-01"));
        // An empty date gives false, not an exception.
        assertFalse(DateUtils.isBefore("", "2024-3-5"));
    }

    @Test
    public void epochSecondsAreFormattedInLocalTime() {
        TimeZone saved = TimeZone.getDefault();
        // The default zone is changed for the whole JVM, so it is restored in finally for the
        // tests that run after this one.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            long seconds = 1709604300L; // 2024-03-05 10:05 in Shanghai
            assertEquals("2024-03-05", DateUtils.formatDate(seconds));
            assertEquals("2024-03-05 10:05", DateUtils.formatDateTime(seconds));
            assertEquals("2024-03-05 10:05", DateUtils.formatTime(seconds));
            assertEquals("2024-03-05", DateUtils.formatEntryTime(seconds));
        } finally {
            TimeZone.setDefault(saved);
        }
    }
}
