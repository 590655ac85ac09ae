/*
 * Wraps one GroupBean as a list-row view model. Its itemClick command sends the row model itself
 * through Messenger with ActivityGroupListViewModel.LIST_ITEM_CLICK, and the list view model,
 * which subscribes to that token, opens the group chat.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;

import com.td.muticalendar.entity.GroupBean;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.Messenger;

/**
 * 活动item 的ViewModel
 */
public class ActivityInfoModel extends BaseViewModel {


    public ActivityInfoModel(final Context context, GroupBean entity) {
        super(context);
        this.entity = entity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Messenger.getDefault().send(ActivityInfoModel.this, ActivityGroupListViewModel.LIST_ITEM_CLICK);

        }
    });
    /**
     * Set in the constructor; the receiver reads it to get the group id and title.
     */
    public GroupBean entity;
}
