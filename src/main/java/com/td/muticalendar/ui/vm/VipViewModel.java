/*
 * Sets the membership screen's toolbar title in the constructor; both lifecycle hooks are empty,
 * so no other state is kept.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;

import com.td.muticalendar.databinding.ActivityVipBinding;

public class VipViewModel extends ToolbarViewModel<ActivityVipBinding> {
    public VipViewModel(Context context, ActivityVipBinding binding) {
        super(context, binding);
        toolbarTitle = "成为会员";
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }
}
