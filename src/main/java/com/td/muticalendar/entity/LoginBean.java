/*
 * Holds the logged-in user's profile and session token as a read-only object: each of the thirteen
 * fields has a getter and none has a setter. Numeric fields such as money and sex read 0 until
 * filled.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;

/**
 * 登录用户，来自 register/user/login 与 register/my/perinformation；image 为相对路径
 */
public class LoginBean implements Serializable {

    private int id;
    private int idcard;
    private String token;
    private String nickname;
    /**
     * Before loading, this path has to be joined to the image server address, for example with
     * MyUtil.addImageUrlHead, as the friend list does for portraits.
     */
    private String image;
    private int money;
    private int sex;
    private String phone;
    /**
     * Birth date is kept as unparsed text; no format is enforced here.
     */
    private String datebirth;
    private String vocation;
    private String jobcontent;
    private String location;
    private String hobby_remark;

    public int getId() {
        return id;
    }

    public int getIdcard() {
        return idcard;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImage() {
        return image;
    }

    public int getMoney() {
        return money;
    }

    public int getSex() {
        return sex;
    }

    public String getPhone() {
        return phone;
    }

    public String getDatebirth() {
        return datebirth;
    }

    public String getVocation() {
        return vocation;
    }

    public String getJobcontent() {
        return jobcontent;
    }

    public String getLocation() {
        return location;
    }

    public String getHobby_remark() {
        return hobby_remark;
    }
}
