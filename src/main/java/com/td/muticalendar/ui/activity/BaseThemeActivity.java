package com.td.muticalendar.ui.activity;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.os.Bundle;

import com.gyf.barlibrary.ImmersionBar;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * 应用页面基类：设置状态栏（ImmersionBar）
 */
public abstract class BaseThemeActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseActivity<V, VM> {
    protected Context context;
    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context must be ready before super.onCreate builds the view model (the theme is the manifest's).
        context = this;
        super.onCreate(savedInstanceState);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
    }

    /**
     * 子类先调 super 再在 mImmersionBar 上追加设置
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }
}
