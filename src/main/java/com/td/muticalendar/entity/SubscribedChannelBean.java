/*
 * One subscribed channel, giving its id, calendar name and image, all read through getters only.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;

/**
 * 已订阅频道，来自 index/Incident/myCalendar
 */
public class SubscribedChannelBean implements Serializable {

    private int id;
    private String calendarname;
    private String image;

    public int getId() {
        return id;
    }

    public String getCalendarname() {
        return calendarname;
    }

    public String getImage() {
        return image;
    }
}
