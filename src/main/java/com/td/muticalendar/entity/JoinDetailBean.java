/*
 * Holds the participants of one incident and a qrcode string. Each ListBean gives a participant's
 * image, nickname and integer invitation status. The list field has no initializer, so getList
 * returns null unless it was filled.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 事项参与详情，来自 index/Incident/getList
 */
public class JoinDetailBean implements Serializable {

    private List<ListBean> list;
    private String qrcode;

    public List<ListBean> getList() {
        return list;
    }

    public String getQrcode() {
        return qrcode;
    }

    /**
     * 参与人，status 为邀请状态
     */
    public static class ListBean implements Serializable {

        private String image;
        private String nickname;
        private int status;

        public String getImage() {
            return image;
        }

        public String getNickname() {
            return nickname;
        }

        public int getStatus() {
            return status;
        }
    }
}
