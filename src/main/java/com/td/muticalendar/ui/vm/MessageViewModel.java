/*
 * Backs the message tab: when created it fetches all user relationships in the background and,
 * when any has status "1", broadcasts "update_friend_send". The fetch goes through
 * mAsyncTaskManager with this class as OnDataListener, so doInBackground runs the call and
 * onSuccess or onFailure gets its result under request code 0. The remaining commands open the
 * friend-request, subscription, group, friend-list and friend-search screens.
 */
package com.td.muticalendar.ui.vm;

import android.support.v4.app.Fragment;
import android.view.View;

import com.td.muticalendar.databinding.FragmentMessageBinding;
import com.td.muticalendar.seal.broadcast.BroadcastManager;
import com.td.muticalendar.seal.network.async.OnDataListener;
import com.td.muticalendar.seal.network.http.HttpException;
import com.td.muticalendar.seal.response.UserRelationshipResponse;
import com.td.muticalendar.seal.ui.SearchFriendActivity;
import com.td.muticalendar.ui.activity.MyFriendActivity;
import com.td.muticalendar.ui.activity.MyGroupActivity;
import com.td.muticalendar.ui.activity.NewFriendListActivity;
import com.td.muticalendar.ui.activity.SubscribeInfoActivity;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class MessageViewModel extends ToolbarViewModel<FragmentMessageBinding> implements OnDataListener {

    public MessageViewModel(Fragment fragment, FragmentMessageBinding binding) {
        super(fragment, binding);
        toolbarTitle = "消息";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 没有推送：打开消息页时查收到的好友申请，有待同意的就发 update_friend_send（红点）
        mAsyncTaskManager.request(0, true, this);
    }

    @Override
    public Object doInBackground(int requestCode, String parameter) throws HttpException {
        return action.getAllUserRelationship();
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // The result is the object doInBackground returned. The loop returns at the first match,
        // so one fetch sends at most one broadcast; a null response or data list sends none.
        UserRelationshipResponse response = (UserRelationshipResponse) result;
        if (response != null && response.getData() != null) {
            for (UserRelationshipResponse.DataBean bean : response.getData()) {
                if ("1".equals(bean.getStatus())) {
                    BroadcastManager.getInstance(context).sendBroadcast("update_friend_send");
                    return;
                }
            }
        }
    }

    /**
     * Failures are ignored, so no broadcast is sent.
     */
    @Override
    public void onFailure(int requestCode, int state, Object result) {
    }

    /**
     * 好友请求
     **/
    public BindingCommand onRequestClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opening the request list hides the red dot first when it is showing.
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
