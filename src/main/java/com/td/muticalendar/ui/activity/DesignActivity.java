/*
 * Shows the design screen. It gives the base theme activity the activity_design layout and a
 * DesignViewModel built from this activity and its binding, bound to the viewModel variable. It
 * adds no data loading or observers.
 */
package com.td.muticalendar.ui.activity;

import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.ActivityDesignBinding;
import com.td.muticalendar.ui.vm.DesignViewModel;

public class DesignActivity extends BaseThemeActivity<ActivityDesignBinding, DesignViewModel> {

    @Override
    public int initContentView() {
        return R.layout.activity_design;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public DesignViewModel initViewModel() {
        return new DesignViewModel(this, binding);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewObservable() {


    }
}
