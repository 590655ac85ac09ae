/*
 * Binds the channel group layout to a ChannelGroupViewModel built from this fragment alone.
 * initLazyData does nothing, so any loading or actions live in the view model.
 */
package com.td.muticalendar.ui.fragment;

import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.FragmentChannelGroupBinding;
import com.td.muticalendar.ui.vm.ChannelGroupViewModel;

public class ChannelGroupFragment extends BaseLazyFragment<FragmentChannelGroupBinding, ChannelGroupViewModel> {
    @Override
    public void initParam() {
        getArguments();
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_channel_group;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ChannelGroupViewModel initViewModel() {
        return new ChannelGroupViewModel(this);
    }

    @Override
    protected void initLazyData() {
    }
}
