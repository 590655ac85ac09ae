/*
 * Sets a fixed toolbar title for the group screen; all other behaviour comes from
 * ToolbarViewModel.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;

import com.td.muticalendar.databinding.ActivityMyGroupBinding;

/**
 * 我的群组：列表和操作都在 MyGroupActivity 里，这里只给标题
 */
public class MyGroupViewModel extends ToolbarViewModel<ActivityMyGroupBinding> {
    public MyGroupViewModel(Context context, ActivityMyGroupBinding binding) {
        super(context, binding);
        toolbarTitle = "我的群组";
    }
}
