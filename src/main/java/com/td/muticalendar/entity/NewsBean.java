/*
 * Holds a news item's share_url and image as plain strings, read through getters only.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;

/**
 * 频道资讯详情，来自 register/channel/activity1
 */
public class NewsBean implements Serializable {

    private String share_url;
    private String image;

    public String getShare_url() {
        return share_url;
    }

    public String getImage() {
        return image;
    }
}
