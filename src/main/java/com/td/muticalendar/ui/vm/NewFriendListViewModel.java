/*
 * Uses the async task manager with two request codes: doInBackground picks the action call for
 * each code, and onSuccess handles its result. onCreate builds a list adapter over mList and loads
 * the list once. An accept stores the applicant's idcard in mAgreeId before queuing its request,
 * and a successful accept queues a fresh list load.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;
import android.view.View;

import com.td.muticalendar.databinding.ActivityNewFriendListBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.seal.SealAppContext;
import com.td.muticalendar.seal.adapter.NewFriendListAdapter;
import com.td.muticalendar.seal.broadcast.BroadcastManager;
import com.td.muticalendar.seal.network.async.OnDataListener;
import com.td.muticalendar.seal.network.http.HttpException;
import com.td.muticalendar.seal.response.UserRelationshipResponse;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友请求：收到的申请列表（home/Friends/applyList），点“同意”调 home/Friends/apply，
 * 成功后刷新列表并通知好友列表刷新（update_friend）
 */
public class NewFriendListViewModel extends ToolbarViewModel<ActivityNewFriendListBinding> implements OnDataListener {
    /**
     * Request codes handed to the task manager and returned to doInBackground and onSuccess to
     * tell the two calls apart.
     */
    private static final int GET_ALL = 11;
    private static final int AGREE_FRIENDS = 12;
    private final List<UserRelationshipResponse.DataBean> mList = new ArrayList<>();
    private NewFriendListAdapter adapter;
    /**
     * 要同意的申请人的 idcard
     */
    private String mAgreeId;

    public NewFriendListViewModel(Context context, ActivityNewFriendListBinding binding) {
        super(context, binding);
        toolbarTitle = "好友请求";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 适配器的数据就是 mList
        adapter = new NewFriendListAdapter(context) {
            {
                // Because the adapter holds this same instance, onSuccess must refill mList in
                // place rather than assign a new list.
                dataSet = mList;
            }
        };
        adapter.setOnItemButtonClick((position, view, status) -> {
            // Only status 1 starts an accept; other button states do nothing here.
            if (status == 1) {
                showDialog();
                // Set before queuing because doInBackground reads the field; a second tap before
                // the first call runs would replace it.
                mAgreeId = "" + mList.get(position).getIdcard();
                mAsyncTaskManager.request(AGREE_FRIENDS, true, this);
            }
            return false;
        });
        binding.listShip.setAdapter(adapter);
        showDialog();
        mAsyncTaskManager.request(GET_ALL, true, this);
    }

    @Override
    public Object doInBackground(int requestCode, String parameter) throws HttpException {
        // Every code other than AGREE_FRIENDS falls through to the list fetch.
        if (requestCode == AGREE_FRIENDS) {
            return action.agreeFriends(mAgreeId);
        }
        return action.getAllUserRelationship();
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        dismissDialog();
        BaseJson<?> response = (BaseJson<?>) result;
        if (response == null) {
            return;
        }
        // Code 400 is checked before the request code, so a 400 from either call reaches quit.
        if (response.getCode() == 400) {
            // 登录失效
            SealAppContext.getInstance().quit(true);
        } else if (response.getCode() != Api.RequestSuccess) {
            RxToast.warning(response.getMsg());
        } else if (requestCode == AGREE_FRIENDS) {
            RxToast.success("已同意");
            BroadcastManager.getInstance(context).sendBroadcast("update_friend");
            mAsyncTaskManager.request(GET_ALL, true, this);
        } else {
            // Cleared even when the data is null, so an empty reply empties the list and shows the
            // empty hint.
            mList.clear();
            if (response.getData() != null) {
                mList.addAll(((UserRelationshipResponse) response).getData());
            }
            adapter.notifyDataSetChanged();
            binding.tvEmptyRequest.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        dismissDialog();
        RxToast.error("请求失败，请稍后重试");
    }
}
