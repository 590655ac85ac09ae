/*
 * Sets the toolbar title for the participation detail screen; both lifecycle hooks are empty, so
 * it loads and releases nothing.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;

import com.td.muticalendar.databinding.ActivityJoinDetailBinding;

public class JoinDetailViewModel extends ToolbarViewModel<ActivityJoinDetailBinding> {
    public JoinDetailViewModel(Context context, ActivityJoinDetailBinding binding) {
        super(context, binding);
        toolbarTitle = "参与详情";
    }


    @Override
    public void onCreate() {

    }


    @Override
    public void onDestroy() {

    }
}
