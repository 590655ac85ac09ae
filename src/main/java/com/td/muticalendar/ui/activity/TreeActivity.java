/*
 * Hosts a screen backed by TreeViewModel. It supplies the activity_tree layout and binding
 * variable, reapplies a transparent immersion bar on every resume, and calls refreshLayout
 * whenever the view model's refreshUIObservable changes.
 */
package com.td.muticalendar.ui.activity;

import android.databinding.Observable;

import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.ActivityTreeBinding;
import com.td.muticalendar.ui.vm.TreeViewModel;

/**
 * 简单的树结构界面
 */

public class TreeActivity extends BaseThemeActivity<ActivityTreeBinding, TreeViewModel> {

    @Override
    public int initContentView() {
        return R.layout.activity_tree;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    @Override
    public TreeViewModel initViewModel() {

        return new TreeViewModel(this,binding);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after super.onResume, so the transparent bar is set again each time the screen
        // returns to the foreground.
        mImmersionBar.transparentBar().init();
    }

    @Override
    public void initViewObservable() {
        viewModel.uc.refreshUIObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                refreshLayout();//刷新布局
            }
        });

    }



}
