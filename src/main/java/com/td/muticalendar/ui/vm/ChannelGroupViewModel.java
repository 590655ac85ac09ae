/*
 * Wraps a Fragment in the base view model and adds no state or behavior of its own.
 */
package com.td.muticalendar.ui.vm;

import android.support.v4.app.Fragment;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class ChannelGroupViewModel extends BaseViewModel {
    public ChannelGroupViewModel(Fragment context) {
        super(context);
    }
}
