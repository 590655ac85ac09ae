/*
 * Creates one ErrorHandlerFactory from the given context and listener and exposes it. A null
 * listener is replaced with ResponseErrorListener.EMPTY, so the factory built here always receives
 * a non-null listener and can call it directly.
 */
package com.td.muticalendar.http.rxerrorhandler.core;

import android.content.Context;

import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandlerFactory;
import com.td.muticalendar.http.rxerrorhandler.handler.listener.ResponseErrorListener;

/**
 * 统一的请求错误处理，持有 ErrorHandlerFactory
 */
public class RxErrorHandler {
    private final ErrorHandlerFactory mHandlerFactory;

    public RxErrorHandler(Context context, ResponseErrorListener listener) {
        mHandlerFactory = new ErrorHandlerFactory(context, listener == null ? ResponseErrorListener.EMPTY : listener);
    }

    public ErrorHandlerFactory getHandlerFactory() {
        return mHandlerFactory;
    }
}
