/*
 * Main-screen view model that only passes its context to BaseViewModel.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class MainViewModel extends BaseViewModel {

    public MainViewModel(Context context) {
        super(context);
    }
}
