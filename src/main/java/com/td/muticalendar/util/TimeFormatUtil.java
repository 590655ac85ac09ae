/*
 * Shared SimpleDateFormat instances for plain dates and times, and for reminder texts by repeat
 * kind. stringWeek puts a weekday name from WEEK in front of SDF_DAY's time.
 */
package com.td.muticalendar.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 常用日期格式（主线程使用）
 */
public class TimeFormatUtil {
    public static final SimpleDateFormat sf1 = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat sf2 = new SimpleDateFormat("HH:mm:ss");
    /** sf1 + " " + sf2 */
    public static final SimpleDateFormat sf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat sf4 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    // 提醒文字：单次 / 每天 / 每月 / 每年（每天的也接在农历日期后面）
    public static final SimpleDateFormat SDF_NONE = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    public static final SimpleDateFormat SDF_DAY = new SimpleDateFormat("HH:mm");
    public static final SimpleDateFormat SDF_MONTH = new SimpleDateFormat("每月dd日 HH:mm");
    public static final SimpleDateFormat SDF_YEAR = new SimpleDateFormat("每年MM月dd日 HH:mm");

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1. Sunday is 1, so 日 comes first; a Wednesday is 4,
     * which gives index 3 and 三.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * 每周提醒文字，如 "每周三 08:30"
     */
    public static String stringWeek(long millis) {
        // Uses the default time zone, the same as the formatters.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return "每周" + WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1] + " " + SDF_DAY.format(calendar.getTime());
    }
}
