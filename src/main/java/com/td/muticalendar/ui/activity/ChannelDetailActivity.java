/*
 * Shows a detail page whose content is a serializable extra named act, wrapped in a
 * ChannelDetailViewModel. The tag extra decides which bean type act is cast to. onPause and
 * onResume pass those lifecycle calls to the web view in the binding through reflection before
 * calling the base class.
 */
package com.td.muticalendar.ui.activity;

import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.ActivityChannelDetailBinding;
import com.td.muticalendar.entity.ChannelContentBean;
import com.td.muticalendar.entity.SubscribeBean;
import com.td.muticalendar.ui.vm.ChannelDetailViewModel;

/**
 * 详情页
 */
public class ChannelDetailActivity extends BaseThemeActivity<ActivityChannelDetailBinding, ChannelDetailViewModel> {

    @Override
    public int initContentView() {
        return R.layout.activity_channel_detail;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ChannelDetailViewModel initViewModel() {
        ChannelDetailViewModel model;

        // The tag extra must be present, because equals is called on it. The value
        // SubscribeInfoViewModel means act holds a SubscribeBean; any other value means a
        // ChannelContentBean, and a mismatched type makes the cast throw ClassCastException.
        if (getIntent().getStringExtra("tag").equals("SubscribeInfoViewModel")) {
            SubscribeBean subscribeBean = (SubscribeBean) getIntent().getExtras().getSerializable("act");

            model = new ChannelDetailViewModel(this, binding, subscribeBean);
        } else {
            ChannelContentBean mChannelContentBean = (ChannelContentBean) getIntent().getExtras().getSerializable("act");

            model = new ChannelDetailViewModel(this, binding, mChannelContentBean);
        }

        return model;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewObservable() {

    }

    @Override
    protected void onPause() {
        try {
            // The onPause method is looked up by name on the view's run-time class and called with
            // no arguments. Any exception, such as the method not existing, is caught and printed,
            // so super.onPause still runs.
            binding.wbActivityOrNews.getClass().getMethod("onPause").invoke(binding.wbActivityOrNews, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        try {
            // Same reflective lookup for onResume. A failure is only logged, and the base class is
            // still resumed.
            binding.wbActivityOrNews.getClass().getMethod("onResume").invoke(binding.wbActivityOrNews, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }
}
