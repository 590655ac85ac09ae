/*
 * Binds activity_forgetpwd to a ForgetpwdViewModel built from this activity and its binding. Both
 * init hooks are empty, so all of the screen's behaviour lives in the view model.
 */
package com.td.muticalendar.ui.activity;

import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.ActivityForgetpwdBinding;
import com.td.muticalendar.ui.vm.ForgetpwdViewModel;

public class ForgetpwdActivity extends BaseThemeActivity<ActivityForgetpwdBinding, ForgetpwdViewModel> {
    @Override
    public int initContentView() {
        return R.layout.activity_forgetpwd;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ForgetpwdViewModel initViewModel() {
        return new ForgetpwdViewModel(this,binding);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewObservable() {

    }
}
