/*
 * Read-only summary of an event for a list: id, title, text and three times.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;

/**
 * 首页事项列表条目，时间为秒
 */
public class EventInformationBean implements Serializable {

    private int id;
    private String title;
    private String content;
    private int start_time;
    private int end_time;
    private int remind_time;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Multiply by 1000L for milliseconds, because 1,500,000,000 * 1000 in int arithmetic would
     * overflow.
     */
    public int getStart_time() {
        return start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public int getRemind_time() {
        return remind_time;
    }
}
