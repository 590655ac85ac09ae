package com.td.muticalendar.seal.response;

import com.td.muticalendar.entity.BaseJson;

import java.util.List;

/**
 * index/User/GroupInfo 的应答：群成员列表
 */
public class GetGroupMemberResponse extends BaseJson<List<Object>> {
}
