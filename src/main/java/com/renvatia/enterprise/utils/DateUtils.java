package com.renvatia.enterprise.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server sends them (epoch seconds) and as the pickers write them
 * ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm"; fields may lack their leading zero, such as "2024-3-5 9:5").
 */
public class DateUtils {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";

    /**
     * Whether the first date or time is earlier than the second. Text that can't be read gives
     * false.
     */
    public static boolean isBefore(String date, String other) {
        Date first = parse(date);
        Date second = parse(other);
        return first != null && second != null && first.before(second);
    }

    /**
     * Whether date is later than base. Text that can't be read gives false.
     */
    public static boolean isDateAfter(String base, String date) {
        return isBefore(base, date);
    }

    /** Seconds since the epoch as "yyyy-MM-dd". */
    public static String formatDate(long seconds) {
        return new SimpleDateFormat(DATE, Locale.CHINA).format(new Date(seconds * 1000));
    }

    /** Seconds since the epoch as "yyyy-MM-dd HH:mm". */
    public static String formatDateTime(long seconds) {
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date(seconds * 1000));
    }

    public static String formatTime(long seconds) {
        return formatDateTime(seconds);
    }

    public static String formatEntryTime(long seconds) {
        return formatDate(seconds);
    }

    public static String formatEntryDate(long seconds) {
        return formatDate(seconds);
    }

    private static Date parse(String text) {
        if (text == null) {
            return null;
        }
        String value = text.trim();
        SimpleDateFormat format = new SimpleDateFormat(value.contains(":") ? DATE_TIME : DATE, Locale.CHINA);
        format.setLenient(false);
        try {
            return format.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
