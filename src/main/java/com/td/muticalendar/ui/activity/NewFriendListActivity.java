/*
 * Binds activity_new_friend_list to a NewFriendListViewModel built from this activity and its
 * binding. initData and initViewObservable are empty, so all behaviour of the screen lives in the
 * view model and the layout.
 */
package com.td.muticalendar.ui.activity;

import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.ActivityNewFriendListBinding;
import com.td.muticalendar.ui.vm.NewFriendListViewModel;

public class NewFriendListActivity extends BaseThemeActivity<ActivityNewFriendListBinding,NewFriendListViewModel> {
    @Override
    public int initContentView() {
        return R.layout.activity_new_friend_list;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public NewFriendListViewModel initViewModel() {
        return new NewFriendListViewModel(this,binding);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewObservable() {

    }
}
