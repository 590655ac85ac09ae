/*
 * Binds activity_invite_select to an InviteSelectViewModel built from this activity and its
 * binding. Both init hooks are empty, so all of the screen's behaviour lives in the view model.
 */
package com.td.muticalendar.ui.activity;

import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.ActivityInviteSelectBinding;
import com.td.muticalendar.ui.vm.InviteSelectViewModel;

public class InviteSelectActivity extends BaseThemeActivity<ActivityInviteSelectBinding, InviteSelectViewModel> {
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_invite_select;
    }

    @Override
    public InviteSelectViewModel initViewModel() {
        return new InviteSelectViewModel(this, binding);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewObservable() {

    }
}
