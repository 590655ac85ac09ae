/*
 * Describes one user's row in the energy-tree ranking, with image, nickname, level and
 * total_money. ranking is the only field with a setter, and it stays 0 until setRanking is called.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;

/**
 * 能量树排行；ranking 为本地序号
 */
public class RankingBean implements Serializable {

    private String image;
    private String nickname;
    private int level;
    private int total_money;
    private int ranking;

    public String getImage() {
        return image;
    }

    public String getNickname() {
        return nickname;
    }

    public int getLevel() {
        return level;
    }

    public int getTotal_money() {
        return total_money;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }
}
