/*
 * Group member record with no setters, so every field, including the owner flag, is fixed by the
 * constructor.
 */
package com.td.muticalendar.storage.db;

/**
 * 群成员：userId 为用户 id，lord 表示群主
 */
public class GroupMember {

    private String userId;
    private String name;
    private String portraitUri;
    /**
     * A boolean here, unlike the "0"/"1" role string in Groups.
     */
    private boolean lord;

    public GroupMember(String userId, String name, String portraitUri, boolean lord) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
        this.lord = lord;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public boolean isLord() {
        return lord;
    }
}
