/*
 * Shows the about screen. It gives the base theme activity its layout, the binding variable that
 * receives the view model, and an AboutViewModel built from this activity and its binding;
 * initData and initViewObservable add nothing.
 */
package com.td.muticalendar.ui.activity;

import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.ActivityAboutBinding;
import com.td.muticalendar.ui.vm.AboutViewModel;

public class AboutActivity extends BaseThemeActivity<ActivityAboutBinding, AboutViewModel> {

    @Override
    public int initContentView() {
        return R.layout.activity_about;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public AboutViewModel initViewModel() {
        return new AboutViewModel(this, binding);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewObservable() {

    }
}
