/*
 * Five NumberPicker wheels edit one ChineseCalendar, which holds the picked moment. Any wheel
 * change goes to onPicked, which writes every wheel back into the calendar and then calls refresh.
 * refresh rebuilds the other wheels' labels and positions from the calendar in the current mode;
 * init, toLunarMode and toGregorianMode also end in refresh. In lunar mode lunarMonths mirrors the
 * month wheel's entries, so the two are rebuilt together.
 */
package com.td.muticalendar.ui.widget.lunar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.td.muticalendar.ui.widget.lunar.data.ChineseCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Date and time picker with year, month, day, hour and minute wheels, shown either in the
 * Gregorian calendar or in the lunar calendar (with leap months).
 */
public class GregorianLunarCalendarView extends LinearLayout {
    /**
     * Year ranges of the two wheels; both lie inside the lunar years covered by ChineseCalendar's
     * table.
     */
    private static final int GREGORIAN_MIN_YEAR = 1901;
    private static final int LUNAR_MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2099;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    /** The picked moment. */
    private final ChineseCalendar calendar = new ChineseCalendar();
    private boolean isGregorian = true;
    /** Lunar mode: {month, leap 0/1} for each entry of the month wheel. */
    private final List<int[]> lunarMonths = new ArrayList<>();

    public GregorianLunarCalendarView(Context context) {
        this(context, null);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The year and month wheels get more width for their longer labels.
        yearPicker = addPicker(1.4f);
        monthPicker = addPicker(1.1f);
        dayPicker = addPicker(1);
        hourPicker = addPicker(1);
        minutePicker = addPicker(1);
        // Hour and minute labels never change, so they are set once here and refresh only moves
        // their values.
        setValues(hourPicker, labels(0, 23, "%02d时"), 0);
        setValues(minutePicker, labels(0, 59, "%02d分"), 0);
        // Starts at the current moment in Gregorian mode.
        init(Calendar.getInstance(), true);
    }

    private NumberPicker addPicker(float weight) {
        NumberPicker picker = new NumberPicker(getContext());
        // Keeps the wheel's text field from taking focus, so the wheels are turned rather than
        // typed into.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // Every wheel reports to onPicked with itself as the source.
        picker.setOnValueChangedListener((p, oldVal, newVal) -> onPicked(p));
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return picker;
    }

    private static String[] labels(int from, int to, String format) {
        String[] values = new String[to - from + 1];
        // E.g. labels(0, 23, "%02d时") yields "00时" to "23时"; index 0 holds the label for from.
        for (int i = from; i <= to; i++) values[i - from] = String.format(Locale.CHINESE, format, i);
        return values;
    }

    private static void setValues(NumberPicker picker, String[] values, int index) {
        // displayed values must be cleared before the range changes
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // The value is an index into values, not the number shown on the label.
        picker.setValue(index);
    }

    /**
     * Shows the given moment (seconds dropped); isGregorian picks the calendar of the wheels.
     */
    public void init(Calendar c, boolean isGregorian) {
        // Copies only the instant, so later wheel changes never touch the caller's Calendar.
        calendar.setTimeInMillis(c.getTimeInMillis());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        this.isGregorian = isGregorian;
        refresh(null);
    }

    public void toLunarMode() {
        isGregorian = false;
        refresh(null);
    }

    public void toGregorianMode() {
        isGregorian = true;
        refresh(null);
    }

    /**
     * Fills the wheels from calendar in the current mode; the wheel the user is turning (source)
     * keeps its range and value.
     */
    private void refresh(NumberPicker source) {
        if (isGregorian) {
            if (source != yearPicker) {
                // The index is the year minus 1901; e.g. 2019 is index 118.
                setValues(yearPicker, labels(GREGORIAN_MIN_YEAR, MAX_YEAR, "%d年"), calendar.get(Calendar.YEAR) - GREGORIAN_MIN_YEAR);
            }
            if (source != monthPicker) {
                setValues(monthPicker, labels(1, 12, "%02d月"), calendar.get(Calendar.MONTH));
            }
            // The day wheel is always rebuilt because its length follows the year and month; e.g.
            // February 2020 gets 29 entries.
            setValues(dayPicker, labels(1, calendar.getActualMaximum(Calendar.DATE), "%02d日"), calendar.get(Calendar.DATE) - 1);
        } else {
            int year = calendar.getChineseYear();
            int month = calendar.getChineseMonth();
            boolean leap = calendar.isChineseLeapMonth();
            if (source != yearPicker) {
                // Each label joins the number with its 干支; e.g. 2019 gives "2019己亥".
                String[] years = new String[MAX_YEAR - LUNAR_MIN_YEAR + 1];
                for (int y = LUNAR_MIN_YEAR; y <= MAX_YEAR; y++) {
                    years[y - LUNAR_MIN_YEAR] = y + ChineseCalendar.yearName(y);
                }
                setValues(yearPicker, years, year - LUNAR_MIN_YEAR);
            }
            // Month entries depend on the year's leap month, so they are rebuilt even when the
            // month wheel is the source.
            lunarMonths.clear();
            List<String> names = new ArrayList<>();
            int index = 0;
            for (int m = 1; m <= 12; m++) {
                if (m == month && !leap) index = names.size();
                lunarMonths.add(new int[]{m, 0});
                names.add(ChineseCalendar.monthName(m, false) + "月");
                // The leap month follows its plain month: with leap month 4 the wheel reads 正 to
                // 四, then 闰四, then 五 to 腊, thirteen entries, with 五 at index 5.
                if (ChineseCalendar.leapMonth(year) == m) {
                    if (m == month && leap) index = names.size();
                    lunarMonths.add(new int[]{m, 1});
                    names.add(ChineseCalendar.monthName(m, true) + "月");
                }
            }
            setValues(monthPicker, names.toArray(new String[0]), index);
            // The day count is the length of the leap or plain month itself, 29 or 30.
            int days = leap ? ChineseCalendar.leapMonthDays(year) : ChineseCalendar.monthDays(year, month);
            String[] dayNames = new String[days];
            for (int d = 1; d <= days; d++) dayNames[d - 1] = ChineseCalendar.dayName(d);
            setValues(dayPicker, dayNames, calendar.getChineseDate() - 1);
        }
        if (source != hourPicker) hourPicker.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        if (source != minutePicker) minutePicker.setValue(calendar.get(Calendar.MINUTE));
    }

    /** Reads the wheels back into calendar; a day past the new month's end becomes its last day. */
    private void onPicked(NumberPicker source) {
        int day = dayPicker.getValue() + 1;
        if (isGregorian) {
            // Setting day 1 first keeps the year and month changes from rolling over; e.g. from
            // March 31, picking February would otherwise land in March.
            calendar.set(Calendar.DATE, 1);
            calendar.set(Calendar.YEAR, GREGORIAN_MIN_YEAR + yearPicker.getValue());
            calendar.set(Calendar.MONTH, monthPicker.getValue());
            // Clamped to the month's length: day 31 carried into April 2019 becomes 30.
            calendar.set(Calendar.DATE, Math.min(day, calendar.getActualMaximum(Calendar.DATE)));
        } else {
            int year = LUNAR_MIN_YEAR + yearPicker.getValue();
            // Relies on lunarMonths still matching the month wheel built by the last refresh.
            int[] picked = lunarMonths.get(monthPicker.getValue());
            int month = picked[0];
            // a leap month picked in another year falls back to the plain month
            boolean leap = picked[1] == 1 && ChineseCalendar.leapMonth(year) == month;
            int days = leap ? ChineseCalendar.leapMonthDays(year) : ChineseCalendar.monthDays(year, month);
            // setChineseDate keeps the time of day; hour and minute are written right after it.
            calendar.setChineseDate(year, month, leap, Math.min(day, days));
        }
        calendar.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        calendar.set(Calendar.MINUTE, minutePicker.getValue());
        // Rebuilds every wheel except the one being turned, so its scroll is not reset.
        refresh(source);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The children are the five wheels, so all of them are enabled or disabled together.
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setEnabled(enabled);
    }

    public CalendarData getDate() {
        // A clone, so later wheel turns do not change the returned data.
        return new CalendarData((ChineseCalendar) calendar.clone(), isGregorian);
    }

    /**
     * The picked moment as text: "yyyy-MM-dd HH:mm", or in lunar mode e.g. "己亥年正月初五 08:30".
     */
    public String getDisplayString() {
        // Both formats use the calendar's instant in the default time zone.
        String time = new SimpleDateFormat("HH:mm", Locale.CHINESE).format(calendar.getTime());
        if (isGregorian) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).format(calendar.getTime()) + " " + time;
        }
        return calendar.getChinese(ChineseCalendar.CHINESE_YEAR) + "年" + calendar.getChinese(ChineseCalendar.CHINESE_MONTH)
                + "月" + calendar.getChinese(ChineseCalendar.CHINESE_DATE) + " " + time;
    }

    /**
     * A picked date and whether it was picked in the Gregorian calendar.
     */
    public static class CalendarData {
        public ChineseCalendar chineseCalendar;
        public boolean isGregorian;

        public CalendarData(ChineseCalendar chineseCalendar, boolean isGregorian) {
            this.chineseCalendar = chineseCalendar;
            this.isGregorian = isGregorian;
        }

        /**
         * The picked moment in seconds, the unit of the server's start, end and remind times.
         */
        public long getSeconds() {
            // init zeroes seconds and milliseconds and no wheel sets them, so the result is a
            // whole minute; e.g. 08:30:00 gives a multiple of 60.
            return chineseCalendar.getTimeInMillis() / 1000;
        }
    }
}
