/*
 * Lists the content items of one channel and opens the detail screen for a tapped item. onCreate
 * builds the adapter over the data list, wires item clicks and attaches the adapter to the
 * RecyclerView. It then calls getList, which posts the channel id and replaces the list contents
 * with the response. Two binding commands open the channel's group chat through RongIM and the
 * channel's group list screen.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.R;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.ActivityChannelMainBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.entity.ChannelBean;
import com.td.muticalendar.entity.ChannelContentBean;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.td.muticalendar.ui.activity.ActivityGroupListActivity;
import com.td.muticalendar.ui.activity.ChannelDetailActivity;
import com.td.muticalendar.ui.adapter.base.BaseViewHolder;
import com.td.muticalendar.ui.adapter.divider.SpacesItemDecoration;
import com.td.muticalendar.util.TimeFormatUtil;
import com.vondear.rxtools.RxDataTool;
import com.vondear.rxtools.RxTimeTool;
import com.vondear.rxtools.view.RxToast;

import io.rong.imkit.RongIM;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import okhttp3.ResponseBody;

public class ChannelMainViewModel extends ToolbarViewModel<ActivityChannelMainBinding> {
    public ChannelBean mChannelBean;
    private List<ChannelContentBean> data = new ArrayList<>();
    private BaseQuickAdapter<ChannelContentBean, BaseViewHolder> adapter;

    public ChannelMainViewModel(Context context, ActivityChannelMainBinding binding, ChannelBean channelBean) {
        super(context, binding);
        mChannelBean = channelBean;
        // Prefixing an empty string turns a null name into the text "null" instead of failing.
        toolbarTitle = "" + channelBean.getName();
    }

    @Override
    public void onCreate() {
        // The adapter holds the data list passed here, so getList refills that same list and
        // notifies the adapter rather than handing it a new list.
        adapter = new BaseQuickAdapter<ChannelContentBean, BaseViewHolder>(R.layout.item_list_channel_content, data) {
            @Override
            protected void convert(BaseViewHolder helper, ChannelContentBean item) {
                // create_time is in seconds and is cast to long before being multiplied by 1000.
                // For example, 1,600,000,000 becomes 1,600,000,000,000 ms instead of overflowing
                // int.
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_content, item.getContent())
                        .setText(R.id.tv_time, RxTimeTool.milliseconds2String(((long)item.getCreate_time()) * 1000, TimeFormatUtil.sf4));

                helper.setImg(R.id.iv_cover, item.getImage());
                // The play icon is shown only when the item has a non-empty video.
                if (RxDataTool.isNullString(item.getVideo())){
                    helper.setVisible(R.id.iv_play, false);
                }else{
                    helper.setVisible(R.id.iv_play, true);
                }

                // Type 1 is labelled as news on a blue background and type 2 as an activity on
                // orange; other types leave the label as it was.
                switch (item.getType()){
                    case 1:
                        helper.setText(R.id.tv_type, "资讯").setBackgroundRes(R.id.tv_type, R.drawable.bg_rectangle_blue);
                        break;
                    case 2:
                        helper.setText(R.id.tv_type, "活动").setBackgroundRes(R.id.tv_type, R.drawable.bg_rectangle_orange);
                        break;
                }

            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, ChannelDetailActivity.class);
                Bundle bundle = new Bundle();
                // The tag names this view model as the caller. The item goes into the bundle as a
                // Serializable under "act", and its id is passed separately under "act_id".
                intent.putExtra("tag", "ChannelMainViewModel");
                bundle.putSerializable("act", (ChannelContentBean) adapter.getItem(position));
                intent.putExtra("act_id", data.get(position).getId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        binding.listChannel.setLayoutManager(new LinearLayoutManager(context));
        binding.listChannel.addItemDecoration(new SpacesItemDecoration(0, 2));
        binding.listChannel.setNestedScrollingEnabled(false);
        adapter.bindToRecyclerView(binding.listChannel);

        getList();
    }

    private void getList(){
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", Constants.userToken); //登录用户的token
        hashMap.put("channel_id", mChannelBean.getId()); //频道id

        RetrofitClient.requestPost(context, "register/channel/xiangqing", hashMap).subscribe(new ErrorHandleSubscriber<ResponseBody>(){
            @Override
            public void onNext(ResponseBody responseBody) {
                Type type = new TypeToken<BaseJson<List<ChannelContentBean>>>() {}.getType();
                BaseJson<List<ChannelContentBean>> json = GsonTransformUtil.toBaseBean(responseBody, type);
                if (json != null) {
                    // On success the whole list is replaced, not appended to. Code 400 goes to
                    // onError, and other codes show the server message.
                    if (json.getCode() == Api.RequestSuccess) {
                        List<ChannelContentBean> newData = json.getData();
                        data.clear();
                        data.addAll(newData);
                        adapter.notifyDataSetChanged();
                    } else if (json.getCode() == 400) {
                        onError(new Throwable(json.getCode()+""));
                    } else {
                        //抛出服务器的异常状态错误
                        RxToast.warning(json.getMsg());
                    }
                }
            }
        });
    }

    public BindingCommand onAccessGroupClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The chat opens only when a channel is set, its group id is non-zero and its name is
            // non-empty; the numeric group id is passed as a string.
            if (mChannelBean != null && mChannelBean.getGroup_id() != 0
                    && !mChannelBean.getName().isEmpty())
                RongIM.getInstance().startGroupChat(context, mChannelBean.getGroup_id()+"", mChannelBean.getName());
        }
    });

    public BindingCommand onGroupClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //跳转到群列表页面
            Intent i = new Intent(context, ActivityGroupListActivity.class);
            // Passes the channel id to the group list screen under "channel_id".
            i.putExtra("channel_id", mChannelBean.getId());
            context.startActivity(i);

        }
    });
    /**
     * The override has an empty body and does not call super.onDestroy(), so nothing is released
     * here.
     */
    @Override
    public void onDestroy() {

    }
}
