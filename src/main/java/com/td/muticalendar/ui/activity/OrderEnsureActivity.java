/*
 * Binds activity_order_ensure to an OrderEnsureViewModel built from this activity and its binding.
 * initData and initViewObservable are empty, so the screen's behaviour lives in the view model and
 * the layout.
 */
package com.td.muticalendar.ui.activity;

import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.ActivityOrderEnsureBinding;
import com.td.muticalendar.ui.vm.OrderEnsureViewModel;

public class OrderEnsureActivity extends BaseThemeActivity<ActivityOrderEnsureBinding,OrderEnsureViewModel> {
    @Override
    public int initContentView() {
        return R.layout.activity_order_ensure;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public OrderEnsureViewModel initViewModel() {
        return new OrderEnsureViewModel(this,binding);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewObservable() {

    }
}
