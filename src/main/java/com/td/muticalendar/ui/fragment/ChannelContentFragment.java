/*
 * Shows a list of channel content items fetched from the server, and opens a detail screen when an
 * item is tapped. initLazyData builds a quick adapter over the data field, wires the tap handler
 * and the recycler view, then posts the user token and refills that same list from the response.
 * The adapter, the click handler and the response handler all share that one list. For that reason
 * it is cleared and refilled in place instead of being replaced.
 */
package com.td.muticalendar.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.FragmentChannelContentBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.entity.ChannelContentBean;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.td.muticalendar.ui.activity.ChannelDetailActivity;
import com.td.muticalendar.ui.adapter.base.BaseViewHolder;
import com.td.muticalendar.ui.adapter.divider.SpacesItemDecoration;
import com.td.muticalendar.ui.vm.ChannelContentViewModel;
import com.td.muticalendar.util.TimeFormatUtil;
import com.vondear.rxtools.RxDataTool;
import com.vondear.rxtools.RxTimeTool;
import com.vondear.rxtools.view.RxToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public class ChannelContentFragment extends BaseLazyFragment<FragmentChannelContentBinding, ChannelContentViewModel> {
    /**
     * Created in initLazyData and null until then.
     */
    private BaseQuickAdapter<ChannelContentBean, BaseViewHolder> adapter;
    /**
     * Backing list handed to the adapter. Click positions index into it, so it must stay the same
     * instance for the adapter and the click handler to agree.
     */
    private List<ChannelContentBean> data = new ArrayList<>();
    @Override
    public void initParam() {
        getArguments();
    }


    @Override
    public int initContentView() {
        return R.layout.fragment_channel_content;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    @Override
    public ChannelContentViewModel initViewModel() {
        return new ChannelContentViewModel(this);
    }

    @Override
    protected void initLazyData() {
        // convert fills one row with the title, the content, the formatted update time, the cover
        // image and the play icon.
        adapter = new BaseQuickAdapter<ChannelContentBean, BaseViewHolder>(R.layout.item_list_channel_content,data) {
            @Override
            protected void convert(BaseViewHolder helper, ChannelContentBean item) {
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_content, item.getContent());
                // update_time is read as epoch milliseconds and formatted with the sf4 pattern.
                helper.setText(R.id.tv_time, RxTimeTool.milliseconds2String(item.getUpdate_time(), TimeFormatUtil.sf4));
                helper.setImg(R.id.iv_cover,item.getImage());
                // The play icon shows only when the item carries a non-empty video value, so a
                // text-only item shows no icon.
                if (RxDataTool.isNullString(item.getVideo())){
                    helper.setVisible(R.id.iv_play,false);
                }else {
                    helper.setVisible(R.id.iv_play,true);
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The detail activity gets a "tag" naming this screen as the source, the whole
                // item as the Serializable "act" extra, and its id as "act_id".
                Intent intent = new Intent(context, ChannelDetailActivity.class);
                Bundle bundle=new Bundle();
                intent.putExtra("tag","ChannelContentFragment");
                bundle.putSerializable("act",data.get(position));
                intent.putExtra("act_id",data.get(position).getId());
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        binding.listContent.setLayoutManager(new LinearLayoutManager(context));
        binding.listContent.addItemDecoration(new SpacesItemDecoration(0, 2));
        // Nested scrolling is off so that an enclosing scrolling parent drives the scroll.
        binding.listContent.setNestedScrollingEnabled(false);
        // Attaches the adapter to the list after the layout manager and spacing are set.
        adapter.bindToRecyclerView(binding.listContent);
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("token", Constants.userToken);
        // Posts only the current user token, and the response body is parsed by hand below.
        RetrofitClient.requestPost(context, "register/channel/xiangqing", stringObjectHashMap)
        .subscribe(new ErrorHandleSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {

                // An anonymous TypeToken subclass keeps the generic type
                // BaseJson<List<ChannelContentBean>> at runtime, which a plain class literal would
                // lose to erasure.
                Type type = new TypeToken<BaseJson<List<ChannelContentBean>>>() {}.getType();
                BaseJson<List<ChannelContentBean>> result = GsonTransformUtil.toBaseBean(responseBody, type);
                // A null parse result ends the call with no toast and no change to the list.
                if (null == result) {
                    return;
                }
                // On the success code the list contents are replaced and every row is redrawn.
                if (result.getCode() == Api.RequestSuccess) {
                    List<ChannelContentBean> data_result = result.getData();
                    data.clear();
                    // A 200 response with no data field (no items) leaves the list empty.
                    if (data_result != null) {
                        data.addAll(data_result);
                    }
                    adapter.notifyDataSetChanged();
                } else if (result.getCode() == 400) {
                    // Code 400 goes to the subscriber's own error path with the message "400". Any
                    // other code shows the server's message as a warning toast.
                    onError(new Throwable("400"));
                } else {
                    RxToast.warning(result.getMsg());
                }
            }
        });
    }


}
