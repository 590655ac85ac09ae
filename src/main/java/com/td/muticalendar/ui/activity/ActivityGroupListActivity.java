/*
 * Opens a group list for one channel. initViewModel reads the channel id from the launching intent
 * and passes it, with the binding, to ActivityGroupListViewModel. onDestroy only defers to the
 * base class.
 */
package com.td.muticalendar.ui.activity;

import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.ActivityActivityGroupListBinding;
import com.td.muticalendar.ui.vm.ActivityGroupListViewModel;

public class ActivityGroupListActivity extends BaseThemeActivity<ActivityActivityGroupListBinding, ActivityGroupListViewModel> {

    @Override
    public int initContentView() {
        return R.layout.activity_activity_group_list;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ActivityGroupListViewModel initViewModel() {
        // If the channel_id extra is missing, the default 0 is used, so the view model gets 0
        // instead of the launch failing.
        int mChannelId = getIntent().getIntExtra("channel_id", 0);
        return new ActivityGroupListViewModel(this, binding, mChannelId);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
