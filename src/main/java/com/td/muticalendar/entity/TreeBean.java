/*
 * Holds the user's energy tree: name and image strings plus level, number, money and the three
 * scores wisdom, health and forde. Every field has a getter and none has a setter, so a fresh
 * instance reports 0 or null until it is filled.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;

/**
 * 我的能量树，来自 index/Tree/myTree
 */
public class TreeBean implements Serializable {

    private String name;
    private String image;
    private int level;
    private int number;
    private int money;
    private int wisdom;
    private int health;
    private int forde;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getLevel() {
        return level;
    }

    public int getNumber() {
        return number;
    }

    public int getMoney() {
        return money;
    }

    public int getWisdom() {
        return wisdom;
    }

    public int getHealth() {
        return health;
    }

    public int getForde() {
        return forde;
    }
}
