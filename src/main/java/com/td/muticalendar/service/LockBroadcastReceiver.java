/*
 * Starts LockActivity in a new task each time the screen turns off, unless an earlier LOCK_SCREEN
 * broadcast set mIsLocked to true. The flag is held in this receiver instance, so it only applies
 * when the same instance receives both actions.
 */
package com.td.muticalendar.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.td.muticalendar.ui.activity.LockActivity;

public class LockBroadcastReceiver extends BroadcastReceiver {

  private static final String TAG = "LockBroadcastReceiver";

  private boolean mIsLocked;

  @Override public void onReceive(Context context, Intent intent) {
    handleCommandIntent(context,intent);
  }

  private void handleCommandIntent(Context context,Intent intent) {
    String action = intent.getAction();
    Log.d(TAG, "handleCommandIntent: action = " + action);

    if (Intent.ACTION_SCREEN_OFF.equals(action)) {
      if (!mIsLocked) {
        Intent lockscreen = new Intent(context, LockActivity.class);
        lockscreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(lockscreen);
      }
    } else if (LockService.LOCK_SCREEN.equals(action)) {
      // A missing "islock" extra counts as true, which stops later screen-off events from
      // launching the lock screen.
      mIsLocked = intent.getBooleanExtra("islock", true);
      Log.d(TAG, "isloced = " + mIsLocked);
    }
  }
}
