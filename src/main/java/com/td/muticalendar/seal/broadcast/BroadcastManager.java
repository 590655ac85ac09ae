/*
 * Keeps one process-wide wrapper around LocalBroadcastManager, built from the application context,
 * plus a map from each action string to its registered receiver. addAction first unregisters any
 * receiver already held for that action, so this class keeps at most one receiver registered per
 * action. destroy unregisters that receiver and forgets it.
 */
package com.td.muticalendar.seal.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用内广播：每个 action 一个接收者，再次 addAction 同一 action 时替换旧的接收者
 */
public class BroadcastManager {

    private static BroadcastManager instance;
    private final LocalBroadcastManager mManager;
    private final Map<String, BroadcastReceiver> receivers = new HashMap<>();

    private BroadcastManager(Context context) {
        // The application context keeps this long-lived singleton from holding on to an activity.
        mManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static synchronized BroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastManager(context);
        }
        return instance;
    }

    public void addAction(String action, BroadcastReceiver receiver) {
        destroy(action);
        receivers.put(action, receiver);
        mManager.registerReceiver(receiver, new IntentFilter(action));
    }

    public void sendBroadcast(String action) {
        mManager.sendBroadcast(new Intent(action));
    }

    public void destroy(String action) {
        BroadcastReceiver receiver = receivers.remove(action);
        if (receiver != null) {
            mManager.unregisterReceiver(receiver);
        }
    }
}
