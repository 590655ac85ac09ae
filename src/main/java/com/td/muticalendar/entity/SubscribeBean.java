/*
 * One subscription message with id, integer type, title and create_time. The time is kept as
 * unparsed String text, so callers must format or parse it themselves.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;

/**
 * 订阅消息，来自 home/Friends/subscribe
 */
public class SubscribeBean implements Serializable {

    private int id;
    private int type;
    private String title;
    private String create_time;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }
}
