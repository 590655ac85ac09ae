/*
 * Shows the current user's subscription messages in a list and opens or toasts an entry when it is
 * tapped. onCreate sets up the divider, builds an adapter over the shared data list, binds it to
 * the RecyclerView, starts the request and then installs the click handler. getSubcribeList posts
 * the user id and token. A successful reply with rows replaces the contents of data in place and
 * notifies the adapter, while a successful but empty reply hides the list and shows the
 * empty-state text instead.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.R;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.ActivitySubscribeInfoBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.entity.SubscribeBean;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.td.muticalendar.ui.activity.ChannelDetailActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

import okhttp3.ResponseBody;

public class SubscribeInfoViewModel extends ToolbarViewModel<ActivitySubscribeInfoBinding>{

    /**
     * Assigned in onCreate before getSubcribeList runs, because the request callback notifies it.
     */
    private BaseQuickAdapter<SubscribeBean, BaseViewHolder> baseQuickAdapter;

    /**
     * Backing list handed to the adapter; the request callback clears and refills this same
     * instance rather than replacing it, so the adapter sees the new rows after
     * notifyDataSetChanged.
     */
    private List<SubscribeBean> data = new ArrayList<>();

    public SubscribeInfoViewModel(Context context, ActivitySubscribeInfoBinding binding) {
        super(context,binding);
        toolbarTitle = "订阅消息";
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Vertical divider between rows, drawn with the custom drawable instead of the platform
        // default.
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.custom_divider));
        binding.listSubscribe.addItemDecoration(divider);

        // Rows show only the creation time and title; the other bean fields are read only by the
        // click handler.
        baseQuickAdapter = new BaseQuickAdapter<SubscribeBean, BaseViewHolder>(R.layout.list_item_subscribe, data) {
            @Override
            protected void convert(BaseViewHolder helper, SubscribeBean item) {
                helper.setText(R.id.tv_time,item.getCreate_time());
                helper.setText(R.id.tv_content,item.getTitle());
            }
        };
        binding.listSubscribe.setLayoutManager(new LinearLayoutManager(context));
        binding.listSubscribe.setNestedScrollingEnabled(false);
        // Attaches the adapter to the list once its layout manager is in place.
        baseQuickAdapter.bindToRecyclerView(binding.listSubscribe);
        getSubcribeList();

        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from the adapter's list, which is the same data list filled by
                // getSubcribeList.
                SubscribeBean subscribeBean = (SubscribeBean) adapter.getItem(position);
                // Types 1 and 2 open the channel detail screen, type 3 only toasts the title, and
                // any other type does nothing.
                if(subscribeBean.getType() == 1||subscribeBean.getType() == 2) {
                    Intent intent = new Intent(context, ChannelDetailActivity.class);
                    Bundle bundle = new Bundle();//创建Bundle对象
                    // The whole bean travels serialized under "act", with its id also under
                    // "act_id" and a tag naming this view model as the caller; the bundle's extras
                    // are merged into the intent before it starts.
                    bundle.putSerializable("act", subscribeBean);
                    intent.putExtra("act_id",subscribeBean.getId());
                    intent.putExtra("tag","SubscribeInfoViewModel");
                    intent.putExtras(bundle);//装入数据
                    context.startActivity(intent);
                }else if(subscribeBean.getType() == 3){
                    ToastUtils.showShort(subscribeBean.getTitle());
                }
            }
        });
    }

    /**
     * Posts the user id and token to the subscription endpoint and updates either the list or the
     * empty-state view from the parsed reply.
     */
    private void getSubcribeList() {
        HashMap<String, Object> map = new HashMap<>();
        // Concatenating with an empty string sends the id as text, e.g. 42 becomes "42".
        map.put("userid",""+Constants.userId);
        map.put("token",Constants.userToken);
        RetrofitClient.requestPost(context,"home/Friends/subscribe",map).subscribe(new ErrorHandleSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                // The anonymous TypeToken subclass keeps the full generic type so Gson can build a
                // typed list of beans.
                Type type = new TypeToken<BaseJson<List<SubscribeBean>>>() {
                }.getType();
                BaseJson<List<SubscribeBean>> baseJson = GsonTransformUtil.toBaseBean(responseBody, type);
                if(baseJson.getCode() == Api.RequestSuccess){
                    List<SubscribeBean> list = baseJson.getData();
                    // A success with no rows leaves the old data untouched and only swaps
                    // visibility to the empty-state text.
                    if(list.size()>0){
                        binding.listSubscribe.setVisibility(View.VISIBLE);
                        binding.tvEmptyRequest.setVisibility(View.GONE);
                        data.clear();
                        data.addAll(list);
                        baseQuickAdapter.notifyDataSetChanged();
                    }else{
                        binding.listSubscribe.setVisibility(View.GONE);
                        binding.tvEmptyRequest.setVisibility(View.VISIBLE);
                    }

                }else if(baseJson.getCode() == 400){
                    // Code 400 is passed to this subscriber's own onError as a Throwable carrying
                    // "400", so it follows the same path as a request failure.
                    onError(new Throwable("400"));
                }else{
                    // Any other code shows the server message as a short toast and leaves the list
                    // as it was.
                    ToastUtils.showShort(baseJson.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }
}
