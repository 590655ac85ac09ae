/*
 * One energy record with a title, an amount num and a direction status. happen_time is an int
 * count of seconds, so it must be multiplied by 1000L before it goes to a millisecond API such as
 * java.util.Date.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;

/**
 * 能量记录，status 1 收入 / 2 支出，happen_time 为秒
 */
public class RecordBean implements Serializable {

    private int happen_time;
    private String recode_title;
    private int status;
    private int color;
    private int includes;
    private int num;

    public int getHappen_time() {
        return happen_time;
    }

    public String getRecode_title() {
        return recode_title;
    }

    public int getStatus() {
        return status;
    }

    public int getColor() {
        return color;
    }

    public int getIncludes() {
        return includes;
    }

    public int getNum() {
        return num;
    }
}
