/*
 * Group record with no setters. The one-argument constructor leaves name and role null, and
 * GroupListAdapter then shows the 退出 label, since "0".equals(null) is false.
 */
package com.td.muticalendar.storage.db;

/**
 * 群组：groupsId 同时是融云群组 id；role "0" 为群主，"1" 为成员
 */
public class Groups {

    private String groupsId;
    private String name;
    private String role;

    public Groups(String groupsId) {
        this.groupsId = groupsId;
    }

    public Groups(String groupsId, String name, String role) {
        this.groupsId = groupsId;
        this.name = name;
        this.role = role;
    }

    public String getGroupsId() {
        return groupsId;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }
}
