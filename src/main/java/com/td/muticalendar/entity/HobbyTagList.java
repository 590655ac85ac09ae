/*
 * Contains no fields of its own, only the nested TagBean, which pairs an int hobby_id with a
 * display name.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;

/**
 * 兴趣标签
 */
public class HobbyTagList implements Serializable {

    public static class TagBean implements Serializable {

        private int hobby_id;
        private String name;

        public int getHobby_id() {
            return hobby_id;
        }

        public String getName() {
            return name;
        }
    }
}
