package com.td.muticalendar.ui.activity;

import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.ActivityRegisterBinding;
import com.td.muticalendar.ui.vm.RegisterViewModel;

/**
 * 注册页，逻辑都在 RegisterViewModel
 */
public class RegisterActivity extends BaseThemeActivity<ActivityRegisterBinding, RegisterViewModel> {
    @Override
    public int initContentView() {
        return R.layout.activity_register;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public RegisterViewModel initViewModel() {
        return new RegisterViewModel(this, binding);
    }
}
