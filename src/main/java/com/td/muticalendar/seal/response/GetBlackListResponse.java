package com.td.muticalendar.seal.response;

import com.td.muticalendar.entity.BaseJson;

import java.util.List;

/**
 * user/blacklist 的应答：黑名单用户
 */
public class GetBlackListResponse extends BaseJson<List<GetUserInfoByIdCardResponse.DataBean>> {
}
