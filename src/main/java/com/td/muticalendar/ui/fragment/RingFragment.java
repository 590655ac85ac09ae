/*
 * Binds the ring layout to a RingViewModel that gets this fragment and its binding. initLazyData
 * does nothing, so all behaviour sits in the view model.
 */
package com.td.muticalendar.ui.fragment;

import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.FragmentRingBinding;
import com.td.muticalendar.ui.vm.RingViewModel;

public class RingFragment extends BaseLazyFragment<FragmentRingBinding, RingViewModel> {


    @Override
    public void initParam() {
        getArguments();
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_ring;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public RingViewModel initViewModel() {
        return new RingViewModel(this, binding);
    }

    @Override
    protected void initLazyData() {
    }
}
