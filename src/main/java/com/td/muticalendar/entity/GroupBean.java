/*
 * Pairs an integer group_id with a title; both fields have getters and no setters.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;

/**
 * 频道活动群组，group_id 为融云群组 id
 */
public class GroupBean implements Serializable {

    private int group_id;
    private String title;

    public int getGroup_id() {
        return group_id;
    }

    public String getTitle() {
        return title;
    }
}
