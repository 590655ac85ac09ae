package com.td.muticalendar.http.rxerrorhandler.handler;

import android.content.Context;

import com.td.muticalendar.http.rxerrorhandler.handler.listener.ResponseErrorListener;

/**
 * Passes a request error to the listener, with the context it should show the message on.
 */
public class ErrorHandlerFactory {
    private final Context mContext;
    private final ResponseErrorListener mResponseErrorListener;

    public ErrorHandlerFactory(Context context, ResponseErrorListener listener) {
        this.mContext = context;
        this.mResponseErrorListener = listener;
    }

    /**
     * Runs the listener on the calling thread. Call it from the main thread if the listener shows
     * UI.
     */
    public void handleError(Throwable throwable) {
        mResponseErrorListener.handleResponseError(mContext, throwable);
    }
}
