package com.belnetec.yinkai.utils;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Dates are "yyyy-MM-dd", date-times "yyyy-MM-dd HH:mm:ss", in the default time zone;
 * timestamps in seconds unless named otherwise.
 */
public class DateTimeUtil {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Now, in milliseconds.
     */
    public static long getLongTime() {
        return System.currentTimeMillis();
    }

    /**
     * Today's date.
     */
    public static String getDate() {
        return LocalDate.now().toString();
    }

    public static String getDateTimeBySecondTimestamp(long seconds) {
        return new DateTime(seconds * 1000).toString(DATE_TIME);
    }

    /**
     * The date part of a date-time (or date) text.
     */
    public static String getDateStringByDate(String dateTime) {
        return dateTime.length() > 10 ? dateTime.substring(0, 10) : dateTime;
    }

    /**
     * The start of the day of a date, in seconds.
     */
    public static long getSecondTimestampByDate(String date) {
        return LocalDate.parse(getDateStringByDate(date)).toDateTimeAtStartOfDay().getMillis() / 1000;
    }
}
