/*
 * Contains only the nested TagBean, which pairs an int id with a name. It has the same shape as
 * HobbyTagList.TagBean except that its id field is named id.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;

/**
 * 事项标签，来自 index/Incident/labelList
 */
public class TagList implements Serializable {

    public static class TagBean implements Serializable {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
