package com.td.muticalendar.seal.response;

import com.td.muticalendar.entity.BaseJson;

/**
 * index/User/userIdcard 的应答：按用户 id 取得的用户
 */
public class GetUserInfoByIdResponse extends BaseJson<GetUserInfoByIdCardResponse.DataBean> {
}
