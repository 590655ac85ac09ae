package com.td.muticalendar.seal.response;

import com.td.muticalendar.entity.BaseJson;

/**
 * home/Friends/friendsAdd 的应答；重复申请时 Msg 为 "已申请"
 */
public class FriendInvitationResponse extends BaseJson<Object> {
}
