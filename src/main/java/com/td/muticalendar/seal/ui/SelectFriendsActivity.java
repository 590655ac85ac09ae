/*
 * Builds its layout in code (a name field, a multi-choice ListView and a confirm button), then
 * loads friends through SealUserInfoManager while a LoadDialog is showing. Confirming collects the
 * checked user ids and a group name into fields, and request then runs createGroup in the
 * background. The result arrives in onSuccess or onFailure on the main thread.
 */
package com.td.muticalendar.seal.ui;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.seal.SealUserInfoManager;
import com.td.muticalendar.seal.broadcast.BroadcastManager;
import com.td.muticalendar.seal.network.http.HttpException;
import com.td.muticalendar.seal.response.BaseResponse;
import com.td.muticalendar.seal.widget.LoadDialog;
import com.td.muticalendar.storage.db.Friend;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起群聊：从好友里勾选成员，填群名称（不填则用成员名字），创建群组后刷新群组列表
 */
public class SelectFriendsActivity extends BaseActivity {
    private static final int CREATE_GROUP = 21;
    private final List<Friend> mFriends = new ArrayList<>();
    private ListView mListView;
    private EditText mEtName;
    /**
     * mGroupName and mUsers are written on the main thread and read in doInBackground, so both
     * must be set before request is called.
     */
    private String mGroupName;
    private final List<String> mUsers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("发起群聊");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mEtName = new EditText(this);
        mEtName.setHint("群名称");
        mEtName.setSingleLine();
        root.addView(mEtName);
        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // A height of 0 with weight 1 makes the list fill the space left between the name field
        // and the button.
        root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button btnOk = new Button(this);
        btnOk.setText("确定");
        btnOk.setOnClickListener(v -> createGroup());
        root.addView(btnOk);
        setContentView(root);

        LoadDialog.show(mContext);
        SealUserInfoManager.getInstance().getFriends(new SealUserInfoManager.ResultCallback<List<Friend>>() {
            @Override
            public void onSuccess(List<Friend> friends) {
                LoadDialog.dismiss(mContext);
                // Filling mFriends and the name list from the same list keeps row i and
                // mFriends.get(i) pointing to the same friend, so checked positions can index
                // mFriends directly.
                mFriends.addAll(friends);
                List<String> names = new ArrayList<>();
                for (Friend friend : friends) {
                    names.add(friend.getName());
                }
                mListView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_multiple_choice, names));
            }

            @Override
            public void onError(String errString) {
                LoadDialog.dismiss(mContext);
                RxToast.error(errString);
            }
        });
    }

    private void createGroup() {
        mUsers.clear();
        StringBuilder names = new StringBuilder();
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < mFriends.size(); i++) {
            // A null array counts as nothing checked.
            if (checked != null && checked.get(i)) {
                mUsers.add(mFriends.get(i).getUserId());
                // Names are joined with 、, e.g. checking friends named X and Y gives X、Y. That
                // string becomes the group name when the field is left blank.
                names.append(names.length() > 0 ? "、" : "").append(mFriends.get(i).getName());
            }
        }
        if (mUsers.isEmpty()) {
            RxToast.warning("请选择好友");
            return;
        }
        // Input made only of whitespace counts as blank after trim.
        mGroupName = mEtName.getText().toString().trim();
        if (mGroupName.isEmpty()) {
            mGroupName = names.toString();
        }
        LoadDialog.show(mContext);
        request(CREATE_GROUP, true);
    }

    @Override
    public Object doInBackground(int requestCode, String parameter) throws HttpException {
        return action.createGroup(mGroupName, mUsers);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        LoadDialog.dismiss(mContext);
        BaseResponse response = (BaseResponse) result;
        // Only a Code equal to Api.RequestSuccess counts as created. The broadcast lets any
        // receiver registered for GROUP_LIST_UPDATE reload before this screen closes.
        if (response != null && response.getCode() == Api.RequestSuccess) {
            RxToast.success("创建群组成功");
            BroadcastManager.getInstance(mContext).sendBroadcast("GROUP_LIST_UPDATE");
            finish();
        } else if (response != null) {
            RxToast.warning(response.getMsg());
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        LoadDialog.dismiss(mContext);
        // The dialog is dismissed first, then the base class shows the toast for the failure
        // state.
        super.onFailure(requestCode, state, result);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }
}
