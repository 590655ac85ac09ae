/*
 * Read-only channel post with a title, text, image and video links, and two timestamps; there are
 * no setters.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;

/**
 * 频道内容，type 1 资讯 / 2 活动；create_time 为秒
 */
public class ChannelContentBean implements Serializable {

    private int id;
    private int type;
    private String title;
    private String content;
    /**
     * Stored as int while update_time is a long, so widen before combining them, e.g. create_time
     * * 1000L for milliseconds.
     */
    private int create_time;
    private long update_time;
    private String image;
    private String video;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getCreate_time() {
        return create_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }
}
