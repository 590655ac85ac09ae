/*
 * A lock screen showing the current time and date. It sends a "com.td.muticalendar.lock" broadcast
 * with islock true when created and false when destroyed. A handler loop refreshes the clock every
 * 300 ms. A slide on the root view finishes the activity.
 */
package com.td.muticalendar.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.ActivityLockBinding;
import com.td.muticalendar.ui.vm.CommonViewModel;
import com.td.muticalendar.util.HandlerUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LockActivity extends BaseThemeActivity<ActivityLockBinding, CommonViewModel> {
    private Handler mHandler;
    @Override
    public int initContentView() {
        return R.layout.activity_lock;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public CommonViewModel initViewModel() {
        return new CommonViewModel(this);
    }

    @Override
    public void initViewObservable() {
        // The title text means "lock screen page".
        viewModel.toolbarTitle = "锁屏页面";
        binding.lockRoot.setOnSildingFinishListener(() -> {
                finish();
        });
        // The decor view is the touch source, so a slide anywhere in the window counts.
        binding.lockRoot.setTouchView(getWindow().getDecorView());

        mHandler = HandlerUtil.getInstance(LockActivity.this);
        // One post starts the loop; the runnable posts itself again each time it runs.
        mHandler.post(updateRunnable);
    }

    Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            // One format yields time and date joined by "-", e.g. "09:05-03月14日 周四" splits into
            // "09:05" and "03月14日 周四"; "HH" is the 24-hour clock.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm-MM月dd日 E", Locale.CHINESE);
            String[] date = simpleDateFormat.format(new Date()).split("-");
            binding.lockTime.setText(date[0]);
            binding.lockDate.setText(date[1]);
            // Reposting every 300 ms keeps the shown minute at most about a third of a second
            // behind the clock.
            mHandler.postDelayed(updateRunnable, 300);
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = new Intent();
        intent.setAction("com.td.muticalendar.lock");
        intent.putExtra("islock", true);
        // Sent before super.onCreate, so receivers learn the lock state before the screen is
        // built.
        sendBroadcast(intent);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        Intent intent = new Intent();
        intent.setAction("com.td.muticalendar.lock");
        intent.putExtra("islock", false);
        sendBroadcast(intent);
        // Removing the pending callback ends the loop, so the runnable stops writing to the
        // binding after destruction.
        mHandler.removeCallbacks(updateRunnable);
        super.onDestroy();
    }
}
