package com.td.muticalendar.seal.response;

import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.entity.RyBean;

/**
 * index/User/ryToken 的应答，Data 为 {ry_token}
 */
public class GetTokenResponse extends BaseJson<RyBean> {
}
