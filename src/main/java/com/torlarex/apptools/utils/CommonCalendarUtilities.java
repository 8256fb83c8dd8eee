/*
 * Builds dates and formats them as text. The input is either epoch milliseconds or year, month and
 * day fields. Each method creates a fresh GregorianCalendar in the default time zone and a new
 * SimpleDateFormat, so no state is shared between calls. Full dates use the default locale. Some
 * time strings are forced to English. Month numbers follow Calendar, where 0 is January.
 */
package com.torlarex.apptools.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class CommonCalendarUtilities {
    public static String displayCurrentDate() {
        // The pattern gives a two-digit day, the full month name and a four-digit year; day 5 of
        // month 0 renders as "05-January-" followed by the year in an English locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMMM-yyyy", Locale.getDefault());
        Calendar calendar = new GregorianCalendar();
        return sdf.format(calendar.getTime());
    }

    public static String displaySelectedDate(int iYear, int iMonth, int iDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMMM-yyyy", Locale.getDefault());
        // The time is local midnight. The calendar is lenient by default, so month 12 rolls into
        // January of the next year.
        Calendar calendar = new GregorianCalendar(iYear, iMonth, iDate);
        return sdf.format(calendar.getTime());
    }

    public static String displaySelectedDate(Calendar selectedCalendar) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMMM-yyyy", Locale.getDefault());
        return sdf.format(selectedCalendar.getTime());
    }

    /**
     * Returns the current epoch time as a boxed Long.
     */
    public static Long getCurrentTimeInMilliSeconds() {
        return System.currentTimeMillis();
    }

    public static Long getTimeInMilliSecondsForSelectedDate(int iYear, int iMonth, int iDate) {
        // Gives local midnight at the start of the given day, in epoch milliseconds.
        Calendar calendar = new GregorianCalendar(iYear, iMonth, iDate);
        return calendar.getTimeInMillis();
    }

    public static Calendar getCalendarObjectForSelectedDate(int iYear, int iMonth, int iDate) {
        return new GregorianCalendar(iYear, iMonth, iDate);
    }

    public static String displayDateForTimeInMilliSeconds(Long iTimeInMilliSeconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMMM-yyyy", Locale.getDefault());
        Calendar calendar = new GregorianCalendar();
        // The Long is unboxed here, so a null argument throws a NullPointerException.
        calendar.setTimeInMillis(iTimeInMilliSeconds);
        return sdf.format(calendar.getTime());
    }

    public static Calendar getDateForTimeInMilliSeconds(Long iTimeInMilliSeconds) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(iTimeInMilliSeconds);
        return calendar;
    }

    public static int getAgeForTimeInMillis(Long iTimeInMilliSeconds) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(iTimeInMilliSeconds);
        Calendar todayCalendar = new GregorianCalendar();

        // Subtracts calendar years only, ignoring month and day: a December time checked the
        // following January gives 1.
        return todayCalendar.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);
    }

    public static String displayCurrentTime() {
        // Uses a 12-hour clock with no leading zero and English AM/PM, so 14:05 renders as "2:05
        // PM".
        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
        Calendar calendar = new GregorianCalendar();
        return sdf.format(calendar.getTime());
    }

    public static String displayTimeForTimeInMilliSeconds(Long iTimeInMilliSeconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(iTimeInMilliSeconds);
        return sdf.format(calendar.getTime());
    }

    public static int getDateForMilliSeconds(Long iTimeInMilliSeconds) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(iTimeInMilliSeconds);
        // Day of month, from 1 to 31.
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getMonthForMilliSeconds(Long iTimeInMilliSeconds) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(iTimeInMilliSeconds);
        // Zero-based: January returns 0 and December returns 11.
        return calendar.get(Calendar.MONTH);
    }

    public static String getMonthNameForMilliSeconds(Long iTimeInMilliSeconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM", Locale.getDefault());
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(iTimeInMilliSeconds);
        return sdf.format(calendar.getTime());
    }

    public static String getDayNameForMilliSeconds(Long iTimeInMilliSeconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.getDefault());
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(iTimeInMilliSeconds);
        return sdf.format(calendar.getTime());
    }

    public static String getTimeOfDayForMilliSeconds(Long iTimeInMilliSeconds) {
        // "hh" pads the hour to two digits and the AM/PM marker follows the default locale, so
        // 9:05 renders as "09:05 AM" in English.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(iTimeInMilliSeconds);
        return sdf.format(calendar.getTime());
    }

    public static String getTimeOfDayForMilliSeconds(int iHour, int iMinute) {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        // Starts from the current moment, so only the hour and minute change; iHour is 0–23, and
        // (13, 30) gives "01:30 PM".
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.HOUR_OF_DAY,iHour);
        calendar.set(Calendar.MINUTE,iMinute);
        calendar.set(Calendar.SECOND,0);
        return sdf.format(calendar.getTime());
    }

    public static long getTodayDateInMilliSeconds(){
        Calendar calendar = new GregorianCalendar();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Rebuilds the date from today's year, month and day, which drops the time of day and
        // yields local midnight.
        return CommonCalendarUtilities.getTimeInMilliSecondsForSelectedDate(year, month, day);
    }

    public static String getTimeStampForTimeInMillis(Long iTimeInMilliSeconds) {
        // Uses a 24-hour clock ("HH") with English digits, so 14:07:09 on day 5 of March appears
        // as "-03-05-14:07:09" after the year.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.ENGLISH);
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(iTimeInMilliSeconds);
        return sdf.format(calendar.getTime());
    }
}
