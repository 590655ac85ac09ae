/*
 * Channel record read from outside. Only status has a setter, so a screen can update it locally
 * without reloading the channel.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;

/**
 * 频道；group_id 为频道群聊的融云群组 id，status 为当前用户在该频道的状态 0..5
 */
public class ChannelBean implements Serializable {

    private int id;
    private String name;
    private int group_id;
    private int status;
    /**
     * Price is kept as text, so it must be parsed before any arithmetic.
     */
    private String price;
    private String introduce;
    private int number;
    private String image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getGroup_id() {
        return group_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPrice() {
        return price;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getNumber() {
        return number;
    }

    public String getImage() {
        return image;
    }
}
