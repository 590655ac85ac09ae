/*
 * Holiday entry with a read-only name, time and text; format1 alone is public and writable, with
 * no accessor.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;

/**
 * 日历节日条目（IncidentListBean.calendar），datetimes 为秒；format1 为本地缓存的日期串
 */
public class CalendarBean implements Serializable {

    public String format1;
    private String name;
    /**
     * Holds seconds, so multiply by 1000L to get Java milliseconds.
     */
    private long datetimes;
    private String content;

    public String getName() {
        return name;
    }

    public long getDatetimes() {
        return datetimes;
    }

    public String getContent() {
        return content;
    }
}
