/*
 * Read-only holiday item of a recommended channel, tied to that channel by channel_id.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;

/**
 * 推荐频道的节日条目，datetimes 为秒
 */
public class ChannelInformationBean implements Serializable {

    private String name;
    private String calendar_name;
    /**
     * Int seconds: multiply by 1000L, not 1000, to avoid int overflow.
     */
    private int datetimes;
    private int channel_id;

    public String getName() {
        return name;
    }

    public String getCalendar_name() {
        return calendar_name;
    }

    public int getDatetimes() {
        return datetimes;
    }

    public int getChannel_id() {
        return channel_id;
    }
}
