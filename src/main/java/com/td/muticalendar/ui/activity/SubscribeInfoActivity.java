/*
 * Supplies the activity_subscribe_info layout and the viewModel binding variable, and builds
 * SubscribeInfoViewModel from the activity and its binding; initData and initViewObservable are
 * empty.
 */
package com.td.muticalendar.ui.activity;

import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.ActivitySubscribeInfoBinding;
import com.td.muticalendar.ui.vm.SubscribeInfoViewModel;

public class SubscribeInfoActivity extends BaseThemeActivity<ActivitySubscribeInfoBinding, SubscribeInfoViewModel> {

    @Override
    public int initContentView() {
        return  R.layout.activity_subscribe_info;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public SubscribeInfoViewModel initViewModel() {
        return new SubscribeInfoViewModel(this,binding);
    }

    @Override
    public void initData() {

    }
    @Override
    public void initViewObservable() {
    }
}
