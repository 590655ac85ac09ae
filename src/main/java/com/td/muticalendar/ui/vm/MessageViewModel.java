package com.td.muticalendar.ui.vm;

import android.support.v4.app.Fragment;
import android.view.View;

import com.td.muticalendar.databinding.FragmentMessageBinding;
import com.td.muticalendar.seal.ui.SearchFriendActivity;
import com.td.muticalendar.ui.activity.MyFriendActivity;
import com.td.muticalendar.ui.activity.MyGroupActivity;
import com.td.muticalendar.ui.activity.NewFriendListActivity;
import com.td.muticalendar.ui.activity.SubscribeInfoActivity;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class MessageViewModel extends ToolbarViewModel<FragmentMessageBinding> {

    public MessageViewModel(Fragment fragment, FragmentMessageBinding binding) {
        super(fragment, binding);
        toolbarTitle = "消息";
    }
    /**
     * 好友请求
     **/
    public BindingCommand onRequestClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (binding.widgetDot.getVisibility() == View.VISIBLE){
                binding.widgetDot.setVisibility(View.GONE);
            }
            startActivity(NewFriendListActivity.class);
        }
    });
    //订阅
    public BindingCommand onSubscribeClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(SubscribeInfoActivity.class);
        }
    });
    //我的群组
    public BindingCommand onMyGroupsClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(MyGroupActivity.class);
        }
    });

    //通讯录->我的好友
    public BindingCommand onFriendListClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(MyFriendActivity.class);
        }
    });


    //添加好友
    public BindingCommand onFriendAddClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(SearchFriendActivity.class);
        }
    });
}
