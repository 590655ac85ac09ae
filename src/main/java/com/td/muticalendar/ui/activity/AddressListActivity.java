/*
 * Shows the address list in one of two modes of AddressListViewModel, chosen when the base
 * activity asks for its view model. The mode depends only on the intent_type extra of the
 * launching intent.
 */
package com.td.muticalendar.ui.activity;

import android.content.Intent;

import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.ActivityAddressListBinding;
import com.td.muticalendar.ui.vm.AddressListViewModel;

/**
 * 地址列表
 */
public class AddressListActivity extends BaseThemeActivity<ActivityAddressListBinding, AddressListViewModel> {
    @Override
    public int initContentView() {
        return R.layout.activity_address_list;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public AddressListViewModel initViewModel() {
        Intent intent = getIntent();
        // The flag is true only when intent_type equals the simple class name of
        // OrderDetailsActivity. A null intent, a missing extra or any other value gives false, for
        // example when the list is opened from elsewhere.
        if (intent != null && intent.getStringExtra("intent_type") != null && OrderDetailsActivity.class.getSimpleName().equals(intent.getStringExtra("intent_type"))) {
            return new AddressListViewModel(this, binding, true);
        } else {
            return new AddressListViewModel(this, binding, false);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViewObservable() {

    }
}
