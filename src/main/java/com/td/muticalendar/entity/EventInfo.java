/*
 * Event detail record with times, reminder and repeat settings, place, price, invitation, label,
 * owner and file fields. It extends BaseObservable, but no getter is marked @Bindable and neither
 * setter calls notifyChange or notifyPropertyChanged. Bound views therefore pick up new values
 * only when the binding is rebound.
 */
package com.td.muticalendar.entity;

import android.databinding.BaseObservable;

/**
 * 事项详情，来自 index/Incident/incidentInfo；时间为秒，坐标为字符串。ActivityEventInfoBinding 监听整个对象的变化
 */
public class EventInfo extends BaseObservable {

    private int id;
    private String title;
    private String content;
    private int start_time;
    private int end_time;
    private int remind_time;
    private int repetition;
    private String address;
    private String longitude;
    private String latitude;
    private int types;
    private int time_type1;
    private int time_type2;
    private int time_type3;
    private int price;
    private int price_status;
    private String invite;
    private String invite_name;
    private int is_agree;
    private int label_id;
    private String label_name;
    private int user_id;
    private String user_name;
    private int isend;
    private int is_sms;
    private int bell;
    /**
     * The file id is a string, not an int like the other ids.
     */
    private String file_id;
    private String file_name;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Only title and content can be changed here; every other field is read-only after loading.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Int seconds: for milliseconds use getStart_time() * 1000L, since e.g. 1,700,000,000 * 1000
     * overflows int.
     */
    public int getStart_time() {
        return start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public int getRemind_time() {
        return remind_time;
    }

    public int getRepetition() {
        return repetition;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Coordinates are strings and must be parsed, e.g. with Double.parseDouble, before use as
     * numbers; an empty or null value makes that throw.
     */
    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public int getTypes() {
        return types;
    }

    public int getTime_type1() {
        return time_type1;
    }

    public int getTime_type2() {
        return time_type2;
    }

    public int getTime_type3() {
        return time_type3;
    }

    /**
     * Price is an int here, unlike ChannelBean's text price.
     */
    public int getPrice() {
        return price;
    }

    public int getPrice_status() {
        return price_status;
    }

    public String getInvite() {
        return invite;
    }

    public String getInvite_name() {
        return invite_name;
    }

    public int getIs_agree() {
        return is_agree;
    }

    public int getLabel_id() {
        return label_id;
    }

    public String getLabel_name() {
        return label_name;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public int getIsend() {
        return isend;
    }

    public int getIs_sms() {
        return is_sms;
    }

    public int getBell() {
        return bell;
    }

    public String getFile_id() {
        return file_id;
    }

    public String getFile_name() {
        return file_name;
    }
}
