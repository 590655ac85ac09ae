/*
 * Opens the main page for one channel by passing the ChannelBean from the launching intent to
 * ChannelMainViewModel. The immersion bar override only calls the base class.
 */
package com.td.muticalendar.ui.activity;

import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.ActivityChannelMainBinding;
import com.td.muticalendar.entity.ChannelBean;
import com.td.muticalendar.ui.vm.ChannelMainViewModel;

/**
 * 新闻主页面
 */
public class ChannelMainActivity extends BaseThemeActivity<ActivityChannelMainBinding, ChannelMainViewModel> {
    @Override
    public int initContentView() {
        return R.layout.activity_channel_main;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ChannelMainViewModel initViewModel() {

        // The intent must carry extras; when it has none, getExtras returns null and this line
        // throws. If the channel key is absent, the view model receives a null bean.
        ChannelBean channelBean = (ChannelBean) getIntent().getExtras().getSerializable("channel");

        return new ChannelMainViewModel(this, binding, channelBean);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewObservable() {

    }
}
