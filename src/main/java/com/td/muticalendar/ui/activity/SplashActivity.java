/*
 * Full-screen launch screen: FLAG_FULLSCREEN is applied before super.onCreate, immersion bar
 * handling is turned off, and SplashViewModel is built with the activity.
 */
package com.td.muticalendar.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.ActivitySplashBinding;
import com.td.muticalendar.ui.vm.SplashViewModel;
import com.vondear.rxtools.RxBarTool;

/**
 * 初始化启动页面
 */
public class SplashActivity extends BaseThemeActivity<ActivitySplashBinding, SplashViewModel> {


    @Override
    public int initContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public SplashViewModel initViewModel() {
        return new SplashViewModel(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RxBarTool.FLAG_FULLSCREEN(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }


    // 拦截所有按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key-down event, back included, is consumed, so no key can leave this screen; other
        // actions get the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
