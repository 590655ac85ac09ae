// Stand-in for CalendarView's (com.haibin.calendarview) Calendar: a plain day (year, month 1-12,
// day) with the marks ("schemes") the app puts on it.
package com.haibin.calendarview;

import java.util.ArrayList;
import java.util.List;

public class Calendar {

    private int year;
    private int month;
    private int day;
    /** 标记文字，如 "2-1" */
    private String scheme;
    /** 标记列表，没有标记时为 null */
    private List<Scheme> schemes;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public List<Scheme> getSchemes() {
        return schemes;
    }

    public void addScheme(int type, int color, String text) {
        if (schemes == null) {
            schemes = new ArrayList<>();
        }
        schemes.add(new Scheme(type, color, text));
    }

    /** yyyyMMdd as a number, the key CalendarView keeps marked days under */
    int key() {
        return year * 10000 + month * 100 + day;
    }

    /** One mark on a day: its type, colour (ARGB) and short text. */
    public static class Scheme {
        final int type;
        final int color;
        final String text;

        Scheme(int type, int color, String text) {
            this.type = type;
            this.color = color;
            this.text = text;
        }
    }
}
