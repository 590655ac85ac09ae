/*
 * Shop screen that passes its binding to ShopViewModel. It ends the pull-to-refresh layout's
 * refresh or load-more animation whenever the view model signals that either has finished. Unlike
 * the channel screen, it watches no UI refresh event.
 */
package com.td.muticalendar.ui.fragment;

import android.databinding.Observable;

import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.FragmentShopBinding;
import com.td.muticalendar.ui.vm.ShopViewModel;

public class ShopFragment extends BaseLazyFragment<FragmentShopBinding, ShopViewModel> {
    @Override
    public void initParam() {
        getArguments();
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_shop;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ShopViewModel initViewModel() {
        return new ShopViewModel(this, binding);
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
                // Any change notification ends the refresh, and the new value is not read.
                binding.trfLayout.finishRefreshing();
            }
        });
        //监听上拉加载完成
        viewModel.uc.isFinishLoadmore.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Likewise, any change notification ends the load-more.
                binding.trfLayout.finishLoadmore();
            }
        });

    }
}
