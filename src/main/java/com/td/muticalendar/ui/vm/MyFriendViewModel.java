/*
 * Backs the my-friends screen, whose only action opens SelectFriendsActivity with "createGroup"
 * set to true.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;
import android.content.Intent;

import com.td.muticalendar.databinding.ActivityMyFriendBinding;
import com.td.muticalendar.seal.ui.SelectFriendsActivity;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class MyFriendViewModel extends ToolbarViewModel<ActivityMyFriendBinding> {
    public MyFriendViewModel(Context context, ActivityMyFriendBinding binding) {
        super(context, binding);
        toolbarTitle = "我的好友";
    }

    /**
     * onCreate and onDestroy are overridden empty, so the ToolbarViewModel versions are not
     * called.
     */
    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * 创建群聊
     **/
    public BindingCommand onCreateGroupClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Intent intent;
            intent = new Intent(context, SelectFriendsActivity.class);
            // The flag tells SelectFriendsActivity to run in group-creation mode.
            intent.putExtra("createGroup", true);
            context.startActivity(intent);
        }
    });
}
