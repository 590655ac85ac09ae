/*
 * Pairs a display name with a url string and exposes both through getters only.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;

/**
 * 壁纸或铃声条目（WallPictureBean.list）
 */
public class ListBean implements Serializable {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
