/*
 * Callback that receives a Context and the Throwable from a failed request; EMPTY is a no-op
 * instance usable where no handler is supplied.
 */
package com.td.muticalendar.http.rxerrorhandler.handler.listener;

import android.content.Context;

/**
 * 展示网络请求错误消息
 */
public interface ResponseErrorListener {
    void handleResponseError(Context context, Throwable t);

    /**
     * 此方法的方法体默认为空, 如果有地方使用了此类但是却没有实现此接口, 就不会发生空指针异常, 以增加程序的健壮性
     */
    ResponseErrorListener EMPTY = new ResponseErrorListener() {
        @Override
        public void handleResponseError(Context context, Throwable t) {
        }
    };
}
