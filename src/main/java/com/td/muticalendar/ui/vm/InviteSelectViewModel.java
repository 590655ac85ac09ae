/*
 * Lets the user pick friends to invite. onCreate creates the friend list, binds it to a quick
 * adapter on the RecyclerView and requests the first page of friends. Each row's checkbox writes
 * its state into the FriendBean itself. The sure-command joins the checked friends into
 * comma-separated name and id strings and returns them to the calling activity as its result
 * before closing. The sure-command reads the list that onCreate creates, so onCreate has to run
 * first.
 */
package com.td.muticalendar.ui.vm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.R;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.ActivityInviteSelectBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.entity.FriendBean;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.td.muticalendar.ui.adapter.base.BaseViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.ToastUtils;

import okhttp3.ResponseBody;

public class InviteSelectViewModel extends ToolbarViewModel<ActivityInviteSelectBinding> {

    /**
     * Shared by the adapter and the sure-command. The adapter shows this same list, so adding to
     * it and notifying the adapter refreshes the rows.
     */
    List<FriendBean> mFriends;
    private BaseQuickAdapter<FriendBean, BaseViewHolder> baseQuickAdapter;

    public InviteSelectViewModel(Context context, ActivityInviteSelectBinding binding) {
        super(context, binding);
        toolbarTitle = "邀请好友";
    }

    public BindingCommand onSureClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            String name="";
            String id="";
            // Each checked friend adds a comma and its value, in list order: checking the friends
            // with ids 4 and 9 gives ",4,9".
            for (int i =0;i<mFriends.size();i++){
                if(mFriends.get(i).isCheck()){
                    name+=","+mFriends.get(i).getNickname();
                    id+=","+mFriends.get(i).getId();
                }
            }
            Intent intent = new Intent();
            // The result carries a flag of 1 plus the joined names and ids; with nothing checked,
            // both strings are empty.
            intent.putExtra("data", 1);
            // strip the leading comma, if anything was selected
            intent.putExtra("name",name.isEmpty()?"":name.substring(1,name.length()));
            intent.putExtra("id",id.isEmpty()?"":id.substring(1,id.length()));
            ((Activity)context).setResult(Constants.RESULT_CODE_INVITE_FRIEND, intent);
            finish();
        }
    });


    @Override
    public void onCreate() {
        mFriends = new ArrayList<>();
        baseQuickAdapter = new BaseQuickAdapter<FriendBean, BaseViewHolder>(R.layout.item_list_invite_friend, mFriends) {
            @Override
            protected void convert(BaseViewHolder helper, final FriendBean item) {
                helper.setImgRound(R.id.iv_pic, item.getImage());//头像
                helper.setText(R.id.tv_name, item.getNickname());
                // The listener is set before setChecked, so rebinding a recycled row does not
                // write this item's state into the friend the row showed before.
                helper.setOnCheckedChangeListener(R.id.cb_friend, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The check state lives on the bean, not on the row, so it survives
                        // scrolling and is what the sure-command reads.
                        item.setCheck(isChecked);
                    }
                });
                helper.setChecked(R.id.cb_friend, item.isCheck());
            }
        };
        binding.rcChoose.setLayoutManager(new LinearLayoutManager(context));
        binding.rcChoose.setNestedScrollingEnabled(false);
        // The adapter is attached before the data arrives; the rows fill in when the request
        // returns.
        baseQuickAdapter.bindToRecyclerView(binding.rcChoose);
        getFriendList();
    }

    private void getFriendList() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("userid", "" + Constants.idCard);
        param.put("token", Constants.userToken);
        // Only page 1 with up to 200 entries is requested, so friends beyond the first 200 cannot
        // be selected.
        param.put("page", "1");
        param.put("limit", "200");
        RetrofitClient.requestPost(context, "home/Friends/friendsList", param).subscribe(new ErrorHandleSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                Type type = new TypeToken<BaseJson<List<FriendBean>>>() {
                }.getType();
                BaseJson<List<FriendBean>> json = GsonTransformUtil.toBaseBean(responseBody, type);
                if (json.getCode() == Api.RequestSuccess) {
                    List<FriendBean> list = json.getData();
                    // An empty list shows the no-friends placeholder. A non-empty one hides the
                    // placeholder and is appended to the shared list.
                    if (list.size() > 0) {
                        binding.showNoFriend.setVisibility(View.GONE);
                        mFriends.addAll(list);
                        baseQuickAdapter.notifyDataSetChanged();
                    } else {
                        binding.showNoFriend.setVisibility(View.VISIBLE);
                    }
                } else if (json.getCode() == 400) {
                    // A 400 code goes through onError to the shared subscriber's handling.
                    onError(new Throwable("400"));
                } else {
                    ToastUtils.showShort(json.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }


    @Override
    public void onDestroy() {

    }
}
