/*
 * Response wrapper whose data is a list of incoming friend requests, one DataBean per applicant.
 */
package com.td.muticalendar.seal.response;

import com.td.muticalendar.entity.BaseJson;

import java.util.List;

/**
 * home/Friends/applyList 的应答：收到的好友申请
 */
public class UserRelationshipResponse extends BaseJson<List<UserRelationshipResponse.DataBean>> {

    /**
     * 申请人；status "1" 待同意，"2" 已同意。同意时以 idcard 作 friendsid
     */
    public static class DataBean {

        /**
         * The applicant's user id, which is a separate number from idcard.
         */
        private int id;
        private int idcard;
        private String nickname;
        private String image;
        /**
         * A string, unlike the int status in GetUserInfoByIdCardResponse.DataBean, so compare it
         * with equals against "1" or "2".
         */
        private String status;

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

        public String getStatus() {
            return status;
        }
    }
}
