/*
 * Calendar helpers that work in the device's default time zone: month and year comparisons, the
 * seconds elapsed since local midnight, and midnight dates shifted by a number of days.
 */
package com.talnetix.amparcat.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * Turns each date into a single month index (year × 12 + month), so months compare across
     * years: January 2024 is 24288 and December 2023 is 24287.
     */
    public static boolean isSameMonth(long startDate, long endDate) {
        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        startCal.setTimeInMillis(startDate);
        endCal.setTimeInMillis(endDate);
        return (startCal.get(Calendar.YEAR) * 12 + startCal.get(Calendar.MONTH) == endCal.get(Calendar.YEAR) * 12 + endCal.get(Calendar.MONTH));
    }

    public static boolean isCurrentYear(Date date) {
        Calendar c = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        c.setTime(date);
        today.setTime(new Date());

        return c.get(Calendar.YEAR) == today.get(Calendar.YEAR);
    }

    /**
     * Elapsed time since today's local midnight in seconds, e.g. 14:30:05 gives 52205. It is
     * measured in real milliseconds, so on a daylight-saving change day it can differ from the
     * clock reading.
     */
    public static int getSecondsOfDay() {
        Calendar cal = Calendar.getInstance();
        long milliSecondsNow = cal.getTimeInMillis();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long milliSecondsDayStart = cal.getTimeInMillis();
        return (int) ((milliSecondsNow - milliSecondsDayStart) / 1000);
    }


    /**
     * Takes epoch seconds rather than milliseconds and reads the clock fields, so the result is
     * hours × 3600 + minutes × 60 + seconds of that moment in local time.
     */
    public static int getSecondsOfDay(long seconds) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(seconds * 1000);
        return cal.get(Calendar.HOUR_OF_DAY) * 3600
                + cal.get(Calendar.MINUTE) * 60
                + cal.get(Calendar.SECOND);
    }


    public static Date getCurrentDay() {
        return getCurrentDay(0);
    }

    /**
     * The offset is added to today before the time is set to midnight, so 1 gives tomorrow and -1
     * gives yesterday; adding to DAY_OF_YEAR also rolls into the next or previous year.
     */
    public static Date getCurrentDay(Integer ofDaysBefore) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, ofDaysBefore);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }


    public static Date tomorrow() {
        return getCurrentDay(1);
    }


}
