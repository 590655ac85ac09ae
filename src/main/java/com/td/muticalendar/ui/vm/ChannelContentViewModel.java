/*
 * A view model bound to a Fragment, with no state or behaviour beyond BaseViewModel.
 */
package com.td.muticalendar.ui.vm;

import android.support.v4.app.Fragment;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class ChannelContentViewModel extends BaseViewModel {

    public ChannelContentViewModel(Fragment fragment) {
        super(fragment);
    }

}
