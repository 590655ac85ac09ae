/*
 * Response wrapper whose data is a single user. Its DataBean type is reused by the blacklist and
 * by-id responses.
 */
package com.td.muticalendar.seal.response;

import com.td.muticalendar.entity.BaseJson;

/**
 * home/Friends/searchid 的应答：按 ID 号或手机号找到的用户
 */
public class GetUserInfoByIdCardResponse extends BaseJson<GetUserInfoByIdCardResponse.DataBean> {

    /**
     * status 为 0 表示已是好友
     */
    public static class DataBean {

        /**
         * The user id, which is a separate number from idcard.
         */
        private int id;
        /**
         * A numeric ID number, unlike the string idCard kept in Friend.
         */
        private int idcard;
        private String nickname;
        private String image;
        private int status;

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

        public int getStatus() {
            return status;
        }
    }
}
