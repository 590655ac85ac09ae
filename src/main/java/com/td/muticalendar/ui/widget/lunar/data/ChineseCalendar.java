package com.td.muticalendar.ui.widget.lunar.data;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Gregorian calendar that also reads and sets the Chinese lunar (农历) date of its day. The lunar
 * table covers the lunar years 1900 to 2100 (Gregorian 1900-01-31 to 2101-01-28).
 */
public class ChineseCalendar extends GregorianCalendar {
    /** Fields for getChinese: lunar year (干支), month and day. */
    public static final int CHINESE_YEAR = 801;
    public static final int CHINESE_MONTH = 802;
    public static final int CHINESE_DATE = 803;

    /**
     * One entry per lunar year from 1900: bits 15..4 are months 1..12 (set = 30 days, clear = 29),
     * bits 3..0 the leap month (0 = none), bit 16 the leap month's length (set = 30 days).
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520};

    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] NUMS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private static final long DAY_MILLIS = 86400000L;
    /** Day number (UTC days since 1970) of 1900-01-31, lunar 1900 正月初一. */
    private static final long BASE_DAY = dayNumber(1900, 1, 31);

    public ChineseCalendar() {
        super();
    }

    public ChineseCalendar(Date date) {
        super();
        setTime(date);
    }

    /** {lunar year, lunar month 1-12, lunar day 1-30, 1 if the month is the leap month} of this day. */
    private int[] lunar() {
        // Recomputed on every getter call; each call walks the years from 1900.
        return solarToLunar(get(YEAR), get(MONTH) + 1, get(DATE));
    }

    public int getChineseYear() {
        return lunar()[0];
    }

    public int getChineseMonth() {
        return lunar()[1];
    }

    public int getChineseDate() {
        return lunar()[2];
    }

    public boolean isChineseLeapMonth() {
        return lunar()[3] == 1;
    }

    /**
     * Lunar field as text: CHINESE_YEAR gives e.g. "己亥", CHINESE_MONTH "正" or "闰四", CHINESE_DATE
     * "初一"; the callers append 年/月/日.
     */
    public String getChinese(int field) {
        int[] l = lunar();
        switch (field) {
            case CHINESE_YEAR:
                return yearName(l[0]);
            case CHINESE_MONTH:
                return monthName(l[1], l[3] == 1);
            case CHINESE_DATE:
                return dayName(l[2]);
            default:
                throw new IllegalArgumentException("field " + field);
        }
    }

    /** Moves to the given lunar date, keeping the time of day. */
    public void setChineseDate(int year, int month, boolean leap, int day) {
        int[] s = lunarToSolar(year, month, leap, day);
        set(s[0], s[1] - 1, s[2]);
    }

    /** Leap month of a lunar year, 0 when it has none. */
    public static int leapMonth(int year) {
        // year must be in 1900..2100, the 201 table entries, or the array access throws.
        return LUNAR_INFO[year - 1900] & 0xf;
    }

    public static int leapMonthDays(int year) {
        // Bit 16 counts only when the year has a leap month.
        return leapMonth(year) == 0 ? 0 : (LUNAR_INFO[year - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    /** Days of the (non-leap) lunar month 1-12. */
    public static int monthDays(int year, int month) {
        // month 1 tests bit 0x8000 and month 12 tests bit 0x10.
        return (LUNAR_INFO[year - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    private static int yearDays(int year) {
        // 348 is 12 × 29; each 30-day month adds one day, and then the leap month's days are
        // added.
        int sum = 348;
        for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
            if ((LUNAR_INFO[year - 1900] & bit) != 0) sum++;
        }
        return sum + leapMonthDays(year);
    }

    private static long dayNumber(int y, int m, int d) {
        // UTC has no DST or offset, so midnight is an exact multiple of DAY_MILLIS, also before
        // 1970.
        GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(y, m - 1, d);
        return c.getTimeInMillis() / DAY_MILLIS;
    }

    /** Gregorian y-m-d (month 1-12) to {lunar year, month, day, leap 0/1}. */
    public static int[] solarToLunar(int y, int m, int d) {
        // The date must be within the table's range, from BASE_DAY to 2101-01-28.
        int offset = (int) (dayNumber(y, m, d) - BASE_DAY);
        int year = 1900;
        while (offset >= yearDays(year)) {
            offset -= yearDays(year);
            year++;
        }
        int leap = leapMonth(year);
        int month = 1;
        boolean isLeap = false;
        while (true) {
            int days = isLeap ? leapMonthDays(year) : monthDays(year, month);
            if (offset < days) break;
            offset -= days;
            // The leap month comes right after its plain month; e.g. with leap month 4 the order
            // is 4, 闰4, 5.
            if (!isLeap && leap == month) {
                isLeap = true;
            } else {
                isLeap = false;
                month++;
            }
        }
        // offset is the 0-based day within the month.
        return new int[]{year, month, offset + 1, isLeap ? 1 : 0};
    }

    /** Lunar date to Gregorian {year, month 1-12, day}. */
    public static int[] lunarToSolar(int year, int month, boolean leap, int day) {
        long offset = 0;
        for (int y = 1900; y < year; y++) offset += yearDays(y);
        int lm = leapMonth(year);
        for (int m = 1; m < month; m++) {
            offset += monthDays(year, m);
            // Adds the leap month that follows month m when m is before the target month.
            if (m == lm) offset += leapMonthDays(year);
        }
        // A leap month comes after its plain month, which is added here; leap is ignored when the
        // year has no leap month of that number.
        if (leap && lm == month) offset += monthDays(year, month);
        offset += day - 1;
        GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // Read back in UTC, the zone dayNumber counts in.
        c.setTimeInMillis((BASE_DAY + offset) * DAY_MILLIS);
        return new int[]{c.get(YEAR), c.get(MONTH) + 1, c.get(DATE)};
    }

    /** 干支 of a lunar year, e.g. 2019 → "己亥". */
    public static String yearName(int year) {
        // Counted from year 4; e.g. 2019 gives 2015 % 10 = 5 (己) and 2015 % 12 = 11 (亥). Valid for
        // the table's years.
        return GAN[(year - 4) % 10] + ZHI[(year - 4) % 12];
    }

    /** 生肖 of a lunar year, e.g. 2019 → "猪". */
    public static String animalName(int year) {
        return ANIMALS[(year - 4) % 12];
    }

    /** e.g. (1, false) → "正", (4, true) → "闰四". */
    public static String monthName(int month, boolean leap) {
        // month must be 1-12.
        return (leap ? "闰" : "") + MONTHS[month - 1];
    }

    /** e.g. 1 → "初一", 15 → "十五", 20 → "二十", 23 → "廿三". */
    public static String dayName(int day) {
        // day must be 1-30; 10 gives "初十".
        if (day <= 10) return "初" + NUMS[day - 1];
        if (day < 20) return "十" + NUMS[day - 11];
        if (day == 20) return "二十";
        if (day < 30) return "廿" + NUMS[day - 21];
        return "三十";
    }
}
