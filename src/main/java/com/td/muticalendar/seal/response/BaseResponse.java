package com.td.muticalendar.seal.response;

import com.td.muticalendar.entity.BaseJson;

/**
 * 只看 Code / Msg 的应答（同意好友、建群、加人、退出或解散群组）
 */
public class BaseResponse extends BaseJson<Object> {
}
