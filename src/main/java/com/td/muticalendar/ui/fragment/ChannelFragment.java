/*
 * Channel screen whose fragment only connects view model events to the pull-to-refresh layout,
 * while the view model does the loading. Each callback ignores the new value, so any change
 * notification on a watched field triggers its action.
 */
package com.td.muticalendar.ui.fragment;

import android.databinding.Observable;

import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.FragmentChannelBinding;
import com.td.muticalendar.ui.vm.ChannelViewModel;

public class ChannelFragment extends BaseLazyFragment<FragmentChannelBinding, ChannelViewModel> {
    @Override
    public void initParam() {
        getArguments();
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_channel;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ChannelViewModel initViewModel() {
        // The view model gets the binding field as it stands when this is called.
        return new ChannelViewModel(this, binding);
    }

    @Override
    protected void initLazyData() {
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //监听下拉刷新完成
        viewModel.uc.isFinishRefreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Ends the pull-down refresh animation.
                binding.trfLayout.finishRefreshing();
            }
        });
        //监听上拉加载完成
        viewModel.uc.isFinishLoadmore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Ends the pull-up load-more animation.
                binding.trfLayout.finishLoadmore();
            }
        });
        viewModel.uc.refreshUIObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Delegates to the inherited refreshLayout whenever the view model signals a UI
                // refresh.
                refreshLayout();
            }
        });
    }
}
