/*
 * Mutable name, phone and birth strings. Unlike the other beans it is not Serializable, so it
 * cannot be passed in an Intent as a Serializable extra.
 */
package com.td.muticalendar.entity;

/**
 * 通讯录联系人，以 JSON 提交到 register/my/bookSet
 */
public class ContactBean {

    private String name;
    private String phone;
    private String birth;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }
}
