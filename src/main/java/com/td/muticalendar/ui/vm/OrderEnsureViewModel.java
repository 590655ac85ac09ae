/*
 * Sets only the toolbar title of the screen opened after an order succeeds; everything else comes
 * from ToolbarViewModel.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;

import com.td.muticalendar.databinding.ActivityOrderEnsureBinding;

/**
 * 下单成功页：只有标题
 */
public class OrderEnsureViewModel extends ToolbarViewModel<ActivityOrderEnsureBinding> {
    public OrderEnsureViewModel(Context context, ActivityOrderEnsureBinding binding) {
        super(context, binding);
        toolbarTitle = "兑换成功";
    }
}
