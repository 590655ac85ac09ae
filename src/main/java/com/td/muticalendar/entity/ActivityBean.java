/*
 * Read-only holder for an activity's share link, sign-up flag and image; the fields are filled
 * from outside, since there are no setters here.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;

/**
 * 频道活动详情，来自 register/channel/activity2；is_sign 为 0 表示未报名
 */
public class ActivityBean implements Serializable {

    private String share_url;
    private int is_sign;
    private String image;

    public String getShare_url() {
        return share_url;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public String getImage() {
        return image;
    }
}
