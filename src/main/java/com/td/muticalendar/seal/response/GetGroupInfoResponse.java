package com.td.muticalendar.seal.response;

import com.td.muticalendar.entity.BaseJson;

/**
 * index/User/groupName 的应答：一个群组
 */
public class GetGroupInfoResponse extends BaseJson<GetGroupResponse.DataBean> {
}
