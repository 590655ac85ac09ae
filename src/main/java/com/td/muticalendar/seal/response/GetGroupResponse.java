/*
 * Response wrapper whose data is a list of DataBean entries, each holding a group's id, name and
 * role.
 */
package com.td.muticalendar.seal.response;

import com.td.muticalendar.entity.BaseJson;

import java.util.List;

/**
 * index/User/syncGroup 的应答：我所在的群组
 */
public class GetGroupResponse extends BaseJson<List<GetGroupResponse.DataBean>> {

    /**
     * id 同时是融云群组 id；role "0" 群主，"1" 成员
     */
    public static class DataBean {

        private String id;
        private String name;
        /**
         * Kept as a string, so compare it with equals against "0" or "1".
         */
        private String role;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRole() {
            return role;
        }
    }
}
