/*
 * A named group of ListBean entries, each with a name and a url. list is null unless it was
 * filled.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 壁纸分组，来自 register/my/bellList
 */
public class WallPictureBean implements Serializable {

    private String name;
    private List<ListBean> list;

    public String getName() {
        return name;
    }

    public List<ListBean> getList() {
        return list;
    }
}
