package com.belnetec.yinkai.utils;

import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * The menstrual cycle's phases. A cycle starts at the last period's start and repeats: the period
 * (totalDay days), the safe days before (cycle + 1 - 20 - totalDay, the caller passing its cycle
 * reduced by one), the fertile days (10, ovulation on the 6th) and the safe days after (9).
 */
public class CommonAlgorithm {

    private static final int FERTILE_DAYS = 10;
    private static final int OVULATION_DAY = 6;
    private static final int SAFE_AFTER_DAYS = 9;

    private final LocalDate start;
    private final int totalDay;
    private final int safeBeforeDays;

    private CommonAlgorithm(long startSeconds, int cycle, int totalDay) {
        this.start = new LocalDate(startSeconds * 1000);
        this.totalDay = totalDay;
        this.safeBeforeDays = Math.max(0, cycle + 1 - 20 - totalDay);
    }

    /**
     * @param startSeconds the last period's start, in seconds
     * @param cycle        the cycle in days, less one
     * @param totalDay     the period's length in days
     */
    public static CommonAlgorithm newInstance(long startSeconds, int cycle, int totalDay) {
        return new CommonAlgorithm(startSeconds, cycle, totalDay);
    }

    /**
     * The 0-based day inside its cycle, or -1 before the first cycle.
     */
    private int dayInCycle(LocalDate date) {
        int days = Days.daysBetween(start, date).getDays();
        if (days < 0) {
            return -1;
        }
        return days % (totalDay + safeBeforeDays + FERTILE_DAYS + SAFE_AFTER_DAYS);
    }

    /**
     * The 1-based day inside the phase [from, from + length) of the cycle, or 0 outside it.
     */
    private int whichDay(String date, int from, int length) {
        int day = dayInCycle(LocalDate.parse(DateTimeUtil.getDateStringByDate(date)));
        return day >= from && day < from + length ? day - from + 1 : 0;
    }

    public int getYueJingQiWhichDay(String date) {
        return whichDay(date, 0, totalDay);
    }

    public int getAnQuanQianWhichDay(String date) {
        return whichDay(date, totalDay, safeBeforeDays);
    }

    public int getYiYunQiWhichDay(String date) {
        return whichDay(date, totalDay + safeBeforeDays, FERTILE_DAYS);
    }

    public int getAnQuanHouWhichDay(String date) {
        return whichDay(date, totalDay + safeBeforeDays + FERTILE_DAYS, SAFE_AFTER_DAYS);
    }

    /**
     * The chance, 0 to 100, of conceiving on the day of that time (seconds): highest on ovulation
     * day and falling by 15 a day from it inside the fertile days, 5 on safe days, 1 in the period.
     */
    public int getHaoYunLv(long seconds) {
        String date = new LocalDate(seconds * 1000).toString();
        int fertileDay = getYiYunQiWhichDay(date);
        if (fertileDay > 0) {
            return 90 - 15 * Math.abs(fertileDay - OVULATION_DAY);
        }
        if (getYueJingQiWhichDay(date) > 0) {
            return 1;
        }
        return dayInCycle(LocalDate.parse(date)) < 0 ? 0 : 5;
    }
}
