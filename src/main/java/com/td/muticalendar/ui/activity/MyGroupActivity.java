/*
 * Lists the user's groups from SealUserInfoManager and shows a loading dialog that closes when a
 * load finishes. The list reloads on each "GROUP_LIST_UPDATE" broadcast. Tapping a row opens a
 * RongIM group chat. A delete tap asks to dismiss the group when the role is "0" and to quit it
 * otherwise. After the server confirms, the group's local conversation is cleared and removed, and
 * the group and its members are deleted from the local store. "GROUP_LIST_UPDATE" is then
 * broadcast, so this screen's own receiver reloads the list.
 */
package com.td.muticalendar.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.ActivityMyGroupBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.td.muticalendar.seal.SealUserInfoManager;
import com.td.muticalendar.seal.adapter.GroupListAdapter;
import com.td.muticalendar.seal.broadcast.BroadcastManager;
import com.td.muticalendar.seal.widget.LoadDialog;
import com.td.muticalendar.storage.db.Groups;
import com.td.muticalendar.ui.vm.MyGroupViewModel;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

import okhttp3.ResponseBody;

public class MyGroupActivity extends BaseThemeActivity<ActivityMyGroupBinding,MyGroupViewModel> implements GroupListAdapter.OnItemDeleteClick {
    /**
     * Created once in initData; every later list change reaches it through updateListView.
     */
    private GroupListAdapter mGroupListAdapter;
    /**
     * Replaced by updateGroupsList, which hands the new list to the adapter; null after a failed
     * load.
     */
    private List<Groups> mList;

    @Override
    public int initContentView() {
        return R.layout.activity_my_group;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public MyGroupViewModel initViewModel() {
        return new MyGroupViewModel(this,binding);
    }

    @Override
    public void initData() {
        mList = new ArrayList<>();
        // The adapter starts on an empty list, so the ListView has an adapter before the
        // asynchronous group load answers.
        mGroupListAdapter = new GroupListAdapter(context, mList);
        binding.listview.setAdapter(mGroupListAdapter);
        updateUI();
        mGroupListAdapter.setOnItemDeleteClick(this::onDeleteClick);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The group comes from the adapter at the tapped position. Its groups id is the
                // chat target and its name is the chat title.
                Groups bean = (Groups) mGroupListAdapter.getItem(position);
                RongIM.getInstance().startGroupChat(MyGroupActivity.this,bean.getGroupsId(),bean.getName());
            }
        });

    }

    @Override
    public void initViewObservable() {
        // The loading dialog shown here is closed at the end of updateGroupsList, so it stays up
        // until a load result arrives.
        LoadDialog.show(MyGroupActivity.this);
        BroadcastManager.getInstance(context)
                .addAction("GROUP_LIST_UPDATE", new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // This receiver does not check the intent's action; any broadcast
                        // delivered under this key reloads the groups.
                        updateUI();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any IllegalArgumentException from removing the receiver is only logged, so the
            // destroy path still completes.
            BroadcastManager.getInstance(context).destroy("GROUP_LIST_UPDATE");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    private void updateUI(){
        SealUserInfoManager.getInstance().getGroups(new SealUserInfoManager.ResultCallback<List<Groups>>() {
            @Override
            public void onSuccess(List<Groups> groupsModels) {
                updateGroupsList(groupsModels);
            }

            @Override
            public void onError(String errString) {
                // A failed load passes null. updateGroupsList shows the no-group view for null,
                // and mList stays null until the next successful load.
                updateGroupsList(null);
            }
        });
    }
    private void updateGroupsList(List<Groups> groupsModels) {
        // Clearing the old list also empties the adapter's rows if the adapter holds the same
        // list, so both branches below hand the adapter the new one.
        if (mList != null && mList.size() > 0) mList.clear();

        mList = groupsModels;

        if (mList != null && mList.size() > 0) {
            binding.showNoGroup.setVisibility(View.GONE);
            mGroupListAdapter.updateListView(mList);
        } else {
            binding.showNoGroup.setVisibility(View.VISIBLE);
            mGroupListAdapter.updateListView(mList);
        }
        // Runs on both branches, so the loading dialog closes whether or not any groups came back.
        LoadDialog.dismiss(context);
    }

    @Override
    public boolean onDeleteClick(int position, View view) {
        // Reads from mList by position. The role decides the action: "0" gives true (dismiss), and
        // any other value, such as "1" or "2", leaves false (quit).
        Groups groups = mList.get(position);
        boolean flag = false;
        if (groups.getRole().equals("0")){
            flag = true;
        }else if (groups.getRole().equals("1")){
            flag = false;
        }
        showDeleteDialog(mList.get(position),flag);
        return false;
    }
    //解散或退出群组
    private void showDeleteDialog(Groups groups,boolean flag) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MyGroupActivity.this);
        if (flag){
            builder.setTitle("确认解散群组（"+groups.getName()+"）吗?");
        }else {
            builder.setTitle("确认退出群组（"+groups.getName()+"）吗?");
        }
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The endpoint follows the flag: true sends the dismiss request, and false sends
                // the quit request.
                String reqUrl = "";
                if (flag){
                    reqUrl = "index/User/dismissGroup";
                }else {
                    reqUrl = "index/User/quitGroup";
                }
                exit(groups,reqUrl,flag);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    private void exit(Groups group,String reqUrl,boolean flag) {
        LoadDialog.show(context);
        // Held final so that the nested RongIM callbacks can use the same id for the conversation,
        // the messages and the local deletes.
        final String groupsId = group.getGroupsId();

        HashMap<String, Object> map = new HashMap<>();
        // The user's token is made into a string by the empty-string prefix and sent together with
        // the group id.
        map.put("token",""+Constants.userToken);
        map.put("id",groupsId);
        LoadDialog.show(context);
        RetrofitClient.requestPost(context, reqUrl, map)
                .subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Type type = new TypeToken<BaseJson<Object>>() {
                        }.getType();
                        BaseJson<Object> baseBean = GsonTransformUtil.toBaseBean(responseBody, type);
                        if (baseBean.getCode() == Api.RequestSuccess) {
                            // The local cleanup runs as a chain. The messages are cleared only
                            // after the conversation is fetched, and the removal and local deletes
                            // happen only after clearing succeeds. A RongIM error at either step
                            // only closes the loading dialog and leaves the local data in place.
                            RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, groupsId, new RongIMClient.ResultCallback<Conversation>() {
                                @Override
                                public void onSuccess(Conversation conversation) {
                                    RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, groupsId, new RongIMClient.ResultCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean aBoolean) {
                                            RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupsId, null);
                                            SealUserInfoManager.getInstance().deleteGroups(new Groups(groupsId));
                                            SealUserInfoManager.getInstance().deleteGroupMembers(groupsId);
                                            // This broadcast also reaches this screen's own
                                            // receiver, which calls updateUI and reloads the list
                                            // without the removed group.
                                            BroadcastManager.getInstance(MyGroupActivity.this).sendBroadcast("GROUP_LIST_UPDATE");
                                            String remindInfo;

                                            // The same flag that chose the endpoint also chooses
                                            // the toast: dismissed for true, quit for false.
                                            if (flag){
                                                remindInfo = getString(R.string.dismiss_success);
                                            }else {
                                                remindInfo = getString(R.string.quit_success);
                                            }
                                            ToastUtils.showShort(remindInfo);
                                            LoadDialog.dismiss(context);
                                        }

                                        @Override
                                        public void onError(RongIMClient.ErrorCode e) {
                                            LoadDialog.dismiss(context);
                                        }
                                    });
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode e) {
                                    LoadDialog.dismiss(context);
                                }
                            });
                        }else {
                            // When the server answers with a non-success code, nothing local
                            // changes; the dialog closes and the server's message is shown.
                            LoadDialog.dismiss(context);
                            ToastUtils.showShort(baseBean.getMsg());
                        }
                    }

                    // Network errors go to the base handler; the loading dialog is closed.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        LoadDialog.dismiss(context);
                    }
                });
    }

}
