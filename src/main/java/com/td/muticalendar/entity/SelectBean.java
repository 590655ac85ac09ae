/*
 * Exposes one text value; the field is protected so that subclasses can set it.
 */
package com.td.muticalendar.entity;

public class SelectBean {

    protected String text;

    public String getText() {
        return text;
    }
}
