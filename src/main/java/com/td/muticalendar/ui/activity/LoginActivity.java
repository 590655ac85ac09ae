package com.td.muticalendar.ui.activity;

import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.ActivityLoginBinding;
import com.td.muticalendar.ui.vm.LoginViewModel;

/**
 * 登录页，逻辑都在 LoginViewModel
 */
public class LoginActivity extends BaseThemeActivity<ActivityLoginBinding, LoginViewModel> {
    @Override
    public int initContentView() {
        return R.layout.activity_login;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public LoginViewModel initViewModel() {
        return new LoginViewModel(this, binding);
    }
}
