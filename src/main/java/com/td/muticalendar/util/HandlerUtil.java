/*
 * Holds one Handler on the main looper for the whole process, so any work posted to it runs on the
 * UI thread.
 */
package com.td.muticalendar.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 进程内共用的主线程 Handler
 */
public class HandlerUtil extends Handler {
    private static HandlerUtil instance;

    private HandlerUtil() {
        super(Looper.getMainLooper());
    }

    public static synchronized HandlerUtil getInstance(Context context) {
        // The handler is built on the first call; the synchronized method stops two threads from
        // each building one.
        if (instance == null) {
            instance = new HandlerUtil();
        }
        return instance;
    }
}
