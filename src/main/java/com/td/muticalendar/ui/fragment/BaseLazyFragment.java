/*
 * Defers a subclass's data load until the fragment is really on screen. View creation,
 * visibility-hint changes and show/hide changes all call onVisible, which acts only when the view
 * exists, the hint is true and the fragment is not hidden. Status-bar setup repeats on every such
 * call, while initLazyData runs once per fragment instance.
 */
package com.td.muticalendar.ui.fragment;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * 懒加载 Fragment：视图建好后先 initView，第一次对用户可见时 initLazyData（只一次）
 */
public abstract class BaseLazyFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends BaseFragment<V, VM> {
    protected Context context;
    protected ImmersionBar mImmersionBar;

    private boolean isViewCreated;
    /**
     * Never reset, so a view recreated after onDestroyView does not trigger initLazyData again.
     */
    private boolean isLazyLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        initView();
        // Needed when the hint turned true before the view existed, because that earlier onVisible
        // call returned early.
        onVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisible();
    }

    /**
     * Runs whenever the view exists and the fragment is shown: the status bar is set up each
     * time, the lazy data only the first time.
     */
    private void onVisible() {
        if (!isViewCreated || !getUserVisibleHint() || isHidden()) {
            return;
        }
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        if (!isLazyLoaded) {
            isLazyLoaded = true;
            initLazyData();
        }
    }

    protected void initView() {
    }

    protected abstract void initLazyData();

    protected void initImmersionBar() {
        // Kept in a field so onDestroy can release it.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so hint or hidden changes that come after the view is gone do nothing.
        isViewCreated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }
}
