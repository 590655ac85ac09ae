/*
 * Address record with a writable consignee, phone, address and status; the id stays read-only.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;

/**
 * 收货地址；status 2 为默认地址、1 为普通地址；flag 只是列表的本地选中状态
 */
public class AddressBean implements Serializable {

    /**
     * Has no setter, so an edited copy keeps the id it was loaded with.
     */
    private int id;
    private String consignee;
    private String phone;
    private String address;
    private int status;
    /**
     * Write-only in this class: setFlag exists but there is no getter.
     */
    private boolean flag;

    public int getId() {
        return id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
