/*
 * Converts between yyyyMMdd strings, millisecond or second timestamps and formatted text, and
 * counts the days of a month. Each call builds its own SimpleDateFormat or GregorianCalendar in
 * the default time zone.
 */
package com.td.muticalendar.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtil {

    /**
     * 毫秒时间戳（字符串）按格式输出；pattern 为 null 时用 yyyyMMdd
     */
    public static String stampToDate(String millis, String pattern) {
        return parseDateToStr(new Date(Long.parseLong(millis)), pattern == null ? "yyyyMMdd" : pattern);
    }

    /**
     * yyyyMMdd 日期当天 0 点的时间戳，单位秒；无法解析时返回 0
     */
    public static long dateStrToLong(String date) {
        try {
            // getTime is in milliseconds, so dividing by 1000 gives seconds. A string that cannot
            // be parsed returns 0 instead of throwing.
            return new SimpleDateFormat("yyyyMMdd").parse(date).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * min <= time <= max
     */
    public static boolean isContainTime(long time, long min, long max) {
        // Both bounds count as inside. If min is greater than max, no time matches.
        return time >= min && time <= max;
    }

    public static String parseDateToStr(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * month 为 1-12
     */
    public static int getMonthDaysCount(int year, int month) {
        // GregorianCalendar months start at 0, so month 2 becomes index 1 (February), which gives
        // 28 or 29 days depending on the year.
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
