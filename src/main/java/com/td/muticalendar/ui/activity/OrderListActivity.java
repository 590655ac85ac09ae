package com.td.muticalendar.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.ActivityOrderListBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.entity.OrderBean;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.td.muticalendar.ui.vm.ToolbarViewModel;
import com.vondear.rxtools.view.RxToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 我的订单：兑换过的商品（名称、款式、花费的福元）
 */
public class OrderListActivity extends BaseThemeActivity<ActivityOrderListBinding, ToolbarViewModel> {
    private final List<OrderBean> orders = new ArrayList<>();
    private BaseQuickAdapter<OrderBean, BaseViewHolder> adapter;

    @Override
    public int initContentView() {
        return R.layout.activity_order_list;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ToolbarViewModel initViewModel() {
        ToolbarViewModel<ActivityOrderListBinding> toolbarViewModel = new ToolbarViewModel<>(this, binding);
        toolbarViewModel.toolbarTitle = "我的订单";
        return toolbarViewModel;
    }

    @Override
    public void initData() {
        adapter = new BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_list_event_intr, orders) {
            @Override
            protected void convert(BaseViewHolder helper, OrderBean item) {
                helper.getView(R.id.time).setVisibility(View.GONE);
                helper.setText(R.id.title, item.getName());
                helper.setText(R.id.content, "款式：" + item.getType() + "，共 " + item.getType_price() + " 福元");
            }
        };
        binding.listOrder.setLayoutManager(new LinearLayoutManager(this));
        binding.listOrder.setAdapter(adapter);
        getOrderList();
    }

    private void getOrderList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", Constants.userToken);
        params.put("userid", "" + Constants.userId);
        RetrofitClient.requestPost(context, "home/Shop/orderList", params)
                .subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        Type type = new TypeToken<BaseJson<List<OrderBean>>>() {
                        }.getType();
                        BaseJson<List<OrderBean>> baseJson = GsonTransformUtil.toBaseBean(value, type);
                        if (baseJson != null) {
                            if (baseJson.getCode() == Api.RequestSuccess) {
                                orders.clear();
                                orders.addAll(baseJson.getData());
                                adapter.notifyDataSetChanged();
                                binding.tvNoData.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
                            } else if (baseJson.getCode() == 400) {
                                onError(new Throwable("400"));
                            } else {
                                RxToast.warning(baseJson.getMsg());
                            }
                        }
                    }
                });
    }
}
