/*
 * Subclass of SelectBean whose constructor only sets the inherited text field.
 */
package com.td.muticalendar.entity;

//选择重复，提醒，选择人
public class SelectRepeatBean extends SelectBean {

    public SelectRepeatBean() {
    }

    public SelectRepeatBean(String text) {
        this.text = text;
    }
}
