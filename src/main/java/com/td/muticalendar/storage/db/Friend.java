/*
 * Friend record built from ids, name and portrait. displayName has no setter or constructor
 * argument in this class, so getDisplayName returns null.
 */
package com.td.muticalendar.storage.db;

/**
 * 好友：userId 为用户 id（即融云用户 id），idCard 为用户的 ID 号（好友接口以它标识用户）
 */
public class Friend {

    private String userId;
    private String name;
    private String portraitUri;
    private String displayName;
    /**
     * A string here, while the response beans carry the ID number as an int.
     */
    private String idCard;

    public Friend(String userId, String name, String portraitUri, String idCard) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
        this.idCard = idCard;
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

    /**
     * 备注名；服务器不提供备注，为空时界面显示 name
     */
    public String getDisplayName() {
        return displayName;
    }

    public String getIdCard() {
        return idCard;
    }
}
