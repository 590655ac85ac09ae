/*
 * Shows the contact input screen as a refreshable list, with load-more turned off in initData.
 * initViewObservable links the view model to the layout: each change to uc.isFinishRefreshing
 * tells the layout to end its refresh.
 */
package com.td.muticalendar.ui.activity;

import android.databinding.Observable;

import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.ActivityContactBinding;
import com.td.muticalendar.ui.vm.ContactInputViewModel;

/**
 * 联系人列表
 */
public class ContactInputActivity extends BaseThemeActivity<ActivityContactBinding, ContactInputViewModel> {
    @Override
    public int initContentView() {
        return R.layout.activity_contact;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ContactInputViewModel initViewModel() {
        return new ContactInputViewModel(this, binding);
    }

    @Override
    public void initData() {
        // Only pull-to-refresh stays active, so the view model's signal only needs to end a
        // refresh, not a load.
        binding.trfLayout.setEnableLoadmore(false);
    }

    @Override
    public void initViewObservable() {
        // The callback ignores the property's new value, so every change notification the view
        // model raises ends the current refresh.
        viewModel.uc.isFinishRefreshing.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                binding.trfLayout.finishRefreshing();
            }
        });
    }
}
