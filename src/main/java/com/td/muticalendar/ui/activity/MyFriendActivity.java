/*
 * Shows the user's friends in a list loaded through SealUserInfoManager, and reloads it whenever
 * an "update_friend" broadcast with a non-empty action arrives. The search icon filters the rows
 * by name or display name. Tapping a row opens a RongIM private chat. The adapter's delete
 * callback opens a confirmation dialog that posts a delete request. When the server answers with
 * success, the friend's user id is stored under "delete_id", "update_friend_delete" is broadcast,
 * and the friend is removed from the local list.
 */
package com.td.muticalendar.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.ActivityMyFriendBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.td.muticalendar.seal.SealUserInfoManager;
import com.td.muticalendar.seal.adapter.FriendListAdapter;
import com.td.muticalendar.seal.broadcast.BroadcastManager;
import com.td.muticalendar.seal.widget.LoadDialog;
import com.td.muticalendar.storage.db.Friend;
import com.td.muticalendar.ui.vm.MyFriendViewModel;
import com.vondear.rxtools.RxSPTool;
import com.vondear.rxtools.view.RxToast;

import io.rong.imkit.RongIM;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Implements the adapter's delete callback so that delete taps on a row reach onDeleteClick with
 * that row's position.
 */
public class MyFriendActivity extends BaseThemeActivity<ActivityMyFriendBinding,MyFriendViewModel> implements FriendListAdapter.OnItemDeleteClick {
    /**
     * Created once in initData and kept for the life of the screen; every later list change
     * reaches it through updateListView or notifyDataSetChanged.
     */
    private FriendListAdapter mFriendListAdapter;
    /**
     * Replaced wholesale by updateFriendsList, which hands the new list to the adapter; a search
     * then hands the adapter its own filtered list.
     */
    private List<Friend> mFriendList;

    @Override
    public int initContentView() {
        return R.layout.activity_my_friend;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public MyFriendViewModel initViewModel() {
        return new MyFriendViewModel(this,binding);
    }

    @Override
    public void initData() {
        // The adapter starts on an empty list, so the ListView has an adapter before the
        // asynchronous friend load answers.
        mFriendList = new ArrayList<>();
        mFriendListAdapter = new FriendListAdapter(context, mFriendList);
        binding.listview.setAdapter(mFriendListAdapter);

        updateUI();
        mFriendListAdapter.setOnItemDeleteClick(this::onDeleteClick);

        //搜索逻辑
        binding.includeSearch.findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query is read only when the icon is tapped, not as the user types. Trimming
                // turns a whitespace-only query into an empty one, which restores the full list.
                EditText editText = binding.includeSearch.findViewById(R.id.et_search);
                filterData(editText.getText().toString().trim());
            }
        });
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The Friend is taken from the adapter rather than mFriendList, so after a search
                // the position points into the filtered rows that are on screen.
                startFriendChat((Friend) mFriendListAdapter.getItem(position));
            }
        });

    }

    @Override
    public void initViewObservable() {
        // Registered under the key "update_friend"; onDestroy removes it under the same key, so
        // both strings must change together.
        BroadcastManager.getInstance(context)
                .addAction("update_friend", new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String action = intent.getAction();
                        if (!TextUtils.isEmpty(action)) updateUI();
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any IllegalArgumentException from removing the receiver is only logged, so the
            // destroy path still completes.
            BroadcastManager.getInstance(context).destroy("update_friend");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
    /**
     * Both outcomes go through updateFriendsList. A failed load shows the no-friend view and an
     * empty list rather than keeping the old rows.
     */
    private void updateUI() {
        SealUserInfoManager.getInstance().getFriends(new SealUserInfoManager.ResultCallback<List<Friend>>() {
            @Override
            public void onSuccess(List<Friend> friendModels) {
                updateFriendsList(friendModels);
            }

            @Override
            public void onError(String errString) {
                updateFriendsList(new ArrayList<>());
            }
        });
    }
    private void updateFriendsList(List<Friend> friendModels) {
        // This clears the old list before the reference is swapped. When the adapter still shares
        // that list, its rows are emptied too; both branches below hand the adapter the new list.
        if (mFriendList != null && mFriendList.size() > 0) mFriendList.clear();

        mFriendList = friendModels;

        // A null or empty list takes the else branch. It shows the no-friend view and hides the
        // create-group entry, the reverse of a non-empty list.
        if (mFriendList != null && mFriendList.size() > 0) {
            binding.showNoFriend.setVisibility(View.GONE);
            binding.tvCreateGroup.setVisibility(View.VISIBLE);
            mFriendListAdapter.updateListView(mFriendList);
        } else {
            binding.tvCreateGroup.setVisibility(View.GONE);
            binding.showNoFriend.setVisibility(View.VISIBLE);
            mFriendListAdapter.updateListView(mFriendList);
        }
    }
    /**
     * An empty query restores the full list. Otherwise a friend matches when the name or a
     * non-empty display name contains the query, ignoring case; with the query "an", both "Ann"
     * and "Dan" match.
     */
    private void filterData(String filterStr) {
        List<Friend> filterDateList = new ArrayList<>();

        // A null name matches only through the display name. Other exceptions are only logged,
        // and the adapter then gets whatever was collected so far.
        try {
            if (TextUtils.isEmpty(filterStr)) {
                // An empty query gives the adapter mFriendList itself, not a copy, so the full
                // list is back on screen.
                filterDateList = mFriendList;
            } else {
                filterDateList.clear();
                // The query is lowered once here, and each name and display name is lowered before
                // contains, so matching ignores case on both sides.
                filterStr = filterStr.toLowerCase();
                for (Friend friendModel : mFriendList) {
                    String name = friendModel.getName() == null ? "" : friendModel.getName().toLowerCase();
                    String displayName = friendModel.getDisplayName();
                    if (!TextUtils.isEmpty(displayName)) {
                        if (name.contains(filterStr) || displayName.toLowerCase().contains(filterStr)) {
                            filterDateList.add(friendModel);
                        }
                    } else {
                        if (name.contains(filterStr)) {
                            filterDateList.add(friendModel);
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mFriendListAdapter.updateListView(filterDateList);
    }

    private void startFriendChat(Friend friendModel) {
        // The chat title is the display name when one is set, otherwise the plain name. The user
        // id is always the chat target.
        String displayName = friendModel.getDisplayName();
        if (!TextUtils.isEmpty(displayName))
            RongIM.getInstance().startPrivateChat(MyFriendActivity.this, friendModel.getUserId(), displayName);
        else
            RongIM.getInstance().startPrivateChat(MyFriendActivity.this, friendModel.getUserId(), friendModel.getName());
    }

    @Override
    public boolean onDeleteClick(int position, View view) {
        // The Friend comes from the adapter, so it matches the row the user tapped even while a
        // search filter is applied.
        showDeleteDialog((Friend) mFriendListAdapter.getItem(position));
        return false;
    }
    //删除好友
    private void showDeleteDialog(Friend friend) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MyFriendActivity.this);
        builder.setTitle("确认删除"+friend.getName()+"?");
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LoadDialog.show(context,"正在删除");

                HashMap<String, Object> map = new HashMap<>();
                // The signed-in user's id card is made into a string by the empty-string prefix;
                // the friend is sent by id card, not by user id.
                map.put("userid",""+ Constants.idCard);
                map.put("friendsid",friend.getIdCard());
                RetrofitClient.requestPost(MyFriendActivity.this, "home/Friends/delete", map)
                        .subscribe(new ErrorHandleSubscriber<ResponseBody>(){
                            @Override
                            public void onNext(ResponseBody responseBody) {
                                Type type = new TypeToken<BaseJson<Object>>() {}.getType();
                                BaseJson<Object> baseBean = GsonTransformUtil.toBaseBean(responseBody,type);
                                // The loading dialog closes before the code is checked, so it
                                // closes for both a success code and an error code.
                                LoadDialog.dismiss(context);
                                if (baseBean.getCode()==Api.RequestSuccess){
                                    // 消息页据此删掉与该好友的会话
                                    RxSPTool.putString(context, "delete_id", friend.getUserId());
                                    BroadcastManager.getInstance(context).sendBroadcast("update_friend_delete");
                                    // Removal happens only after the server answers code 200.
                                    // Other codes show the server message.
                                    if (mFriendList.size() > 0)
                                    {
                                        // An Iterator is used so that entries can be removed while
                                        // walking the list without a
                                        // ConcurrentModificationException.
                                        Iterator<Friend> iterator = mFriendList.iterator();
                                        while (iterator.hasNext()){
                                            Friend fr = iterator.next();
                                            if (fr.getUserId() == friend.getUserId()){
                                                iterator.remove();
                                            }
                                            mFriendListAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }else {
                                    RxToast.showToast(baseBean.getMsg());
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                               // The base subscriber handles the error first; the loading dialog
                               // is then closed so it does not stay on screen after a failed
                               // request.
                               LoadDialog.dismiss(context);
                            }
                        });
                // The confirmation dialog closes as soon as the request is sent, before any
                // answer; progress is then shown only by the loading dialog.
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

}
