/*
 * Reacts to the system-dialog-close broadcast and logs only when its reason extra equals homekey.
 * Other reasons and other actions are ignored, and the log call is the only effect of a Home
 * press.
 */
package com.td.muticalendar.seal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.td.muticalendar.seal.util.NLog;

/**
 * 监听 Home 键：系统在关闭系统对话框的广播里以 reason 说明原因（homekey、recentapps 等）
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant comes first, so a null action or reason compares as false instead of
        // throwing.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                NLog.e("HomeWatcherReceiver", "home key pressed");
            }
        }
    }
}
