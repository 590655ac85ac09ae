/*
 * Holds one friend's id, nickname and image, read through getters only; check is the single
 * writable field and is changed with setCheck.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;

/**
 * 好友；check 为邀请选择的本地状态
 */
public class FriendBean implements Serializable {

    private int id;
    private String nickname;
    private String image;
    private boolean check;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImage() {
        return image;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
