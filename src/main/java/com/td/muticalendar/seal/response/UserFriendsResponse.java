/*
 * Response wrapper whose data is the friend list; each DataBean holds the user id, numeric ID
 * number, nickname and image.
 */
package com.td.muticalendar.seal.response;

import com.td.muticalendar.entity.BaseJson;

import java.util.List;

/**
 * home/Friends/friendsList 的应答：我的好友
 */
public class UserFriendsResponse extends BaseJson<List<UserFriendsResponse.DataBean>> {

    public static class DataBean {

        /**
         * Same fields as GetUserInfoByIdCardResponse.DataBean, but without status.
         */
        private int id;
        private int idcard;
        private String nickname;
        private String image;

        public int getId() {
            return id;
        }

        public int getIdcard() {
            return idcard;
        }

        public String getNickname() {
            return nickname;
        }

        public String getImage() {
            return image;
        }
    }
}
