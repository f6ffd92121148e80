/*
 * Formats the current moment, shifted by a signed interval, with SimpleDateFormat in the default
 * locale and in the default time zone of Calendar.getInstance.
 */
package com.ixravex.mydolcommunity.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtil {

    /**
     * Shifts by whole days and returns "yyyyMMdd". Calendar.add carries across months and years,
     * so -1 on the first of a month gives the last day of the month before.
     */
    public static String formatDay(int interval) {
        Calendar calendar = Calendar.getInstance();
        if (interval != 0) {
            calendar.add(Calendar.DATE, interval);
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return dateFormat.format(calendar.getTime());
    }

    public static String formatDate(String format, int interval) {
        Calendar calendar = Calendar.getInstance();
        if (interval != 0) {
            calendar.add(Calendar.DATE, interval);
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return dateFormat.format(calendar.getTime());
    }

    /**
     * control is the Calendar field to shift, such as Calendar.HOUR or Calendar.YEAR. An interval
     * of 0 leaves the current moment as is.
     */
    public static String formatDateOffset(String format, int interval, int control) {
        Calendar calendar = Calendar.getInstance();
        if (interval != 0) {
            calendar.add(control, interval);
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return dateFormat.format(calendar.getTime());
    }

    public static String formatMonth(int interval) {
        Calendar calendar = Calendar.getInstance();
        if (interval != 0) {
            calendar.add(Calendar.MONTH, interval);
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM", Locale.getDefault());
        return dateFormat.format(calendar.getTime());
    }
}
