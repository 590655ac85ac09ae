/*
 * Registers a runtime receiver for SERVICECMD, screen-off and LOCK_SCREEN broadcasts that lasts
 * from onCreate to onDestroy. Screen-off starts LockActivity in a new task unless the last
 * LOCK_SCREEN broadcast set mIsLocked to true; for SERVICECMD, only the command extra is read and
 * logged. Binding returns a MyBinder whose getService hands this instance to callers in the same
 * package. onCreate also sets up a partial wake lock without reference counting and a
 * PendingIntent that opens LockActivity.
 */
package com.td.muticalendar.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.util.Log;

import com.td.muticalendar.ui.activity.LockActivity;

public class LockService extends Service {

	private static final String TAG = "LockService";
	/**
	 * Changed only by LOCK_SCREEN broadcasts and false at first, so screen-off launches
	 * LockActivity until a broadcast sets it.
	 */
	private boolean mIsLocked;

	private PowerManager.WakeLock mWakeLock;
	private AlarmManager mAlarmManager;
	private PendingIntent mFlashIntent;
	public static final String LOCK_SCREEN = "com.td.muticalendar.lock";
	public static final String SERVICECMD = "com.td.muticalendar.servicecommand";

	public static final String CMDNAME = "command";

	private final IBinder binder = new MyBinder();

	public class MyBinder extends Binder {
		/**
		 * Package-private, so only classes in this package can reach the service instance through
		 * the binder.
		 */
		LockService getService() {
			return LockService.this;
		}
	}

	private final BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getStringExtra(CMDNAME);
			Log.d(TAG, "onreceive"+intent.toURI());
			handleCommandIntent(intent);
		}
	};

	private void handleCommandIntent(Intent intent) {
		String action = intent.getAction();
		String command = null;
		if (SERVICECMD.equals(action)) {
			command = intent.getStringExtra(CMDNAME);
		}

		Log.d(TAG, "handleCommandIntent: action = " + action
				+ ", command = " + command);

		// FLAG_ACTIVITY_NEW_TASK is required because a service has no activity task to start into.
		if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			if (!mIsLocked) {
				Intent lockscreen = new Intent(this, LockActivity.class);
				lockscreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(lockscreen);
			}
		} else if (LOCK_SCREEN.equals(action)) {
			// A missing "islock" extra counts as locked, which blocks the next screen-off launch.
			mIsLocked = intent.getBooleanExtra("islock", true);
			Log.d(TAG, "isloced = " + mIsLocked);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		IntentFilter commandFilter = new IntentFilter();
		commandFilter.addAction(SERVICECMD);
		commandFilter.addAction(Intent.ACTION_SCREEN_OFF);
		commandFilter.addAction(LOCK_SCREEN);
		// ACTION_SCREEN_OFF reaches only receivers registered at runtime, so the receiver is
		// registered here and must be unregistered in onDestroy.
		registerReceiver(mIntentReceiver, commandFilter);

		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass()
				.getName());
		// With reference counting off, one release undoes any number of acquires.
		mWakeLock.setReferenceCounted(false);

		mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent intent = new Intent(this, LockActivity.class);
		// FLAG_UPDATE_CURRENT with request code 1 reuses a matching existing PendingIntent and
		// replaces its extras.
		mFlashIntent = PendingIntent
				.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	@Override
	public void onDestroy() {
		// Unregistering here ends the registration made in onCreate before the service goes away.
		unregisterReceiver(mIntentReceiver);
		super.onDestroy();
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

}
