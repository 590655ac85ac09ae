/*
 * Gives the tab layout a title that is fixed in the constructor. Both icon getters return 0, so no
 * drawable resource id is supplied for either the selected or the unselected state.
 */
package com.td.muticalendar.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * CommonTabLayout 的一个标签：只有标题，没有图标
 */
public class TabEntity implements CustomTabEntity {
    private final String title;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
