/*
 * Confirms an order. The constructor fixes the count, the item and a display total, onCreate
 * fetches the user's address list, and the send command posts the order. mAddressBean is written
 * by the address reply and by refreshAddress, and read by the send command; every change reaches
 * the layout by setting the view model on the binding again. A successful order opens the success
 * screen and closes this one.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.ActivityOrderDetailsBinding;
import com.td.muticalendar.entity.AddressBean;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.entity.OrderBean;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.td.muticalendar.ui.activity.OrderEnsureActivity;
import com.vondear.rxtools.view.RxToast;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import okhttp3.ResponseBody;

/**
 * 确认订单：所选款式和数量，总价（福元），收货地址默认取默认地址，可从地址列表另选；提交后进入兑换成功页
 */
public class OrderDetailsViewModel extends ToolbarViewModel<ActivityOrderDetailsBinding> {
    public AddressBean mAddressBean;
    public String mAllPrice;
    public int mCount;
    public OrderBean mOrderBean;

    public OrderDetailsViewModel(Context context, ActivityOrderDetailsBinding binding, int count, OrderBean orderBean) {
        super(context, binding);
        toolbarTitle = "确认订单";
        mCount = count;
        mOrderBean = orderBean;
        if (orderBean != null) {
            // Multiplication runs before string concatenation, so the total is computed first and
            // the unit appended; with a null item mAllPrice stays null.
            mAllPrice = count * orderBean.getType_price() + "福元";
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getDefaultAddress();
    }

    /**
     * 换收货地址后重新绑定
     */
    public void refreshAddress(AddressBean addressBean) {
        mAddressBean = addressBean;
        // None of these fields are observable, so setting the view model again is what makes the
        // layout re-read them.
        binding.setViewModel(this);
    }

    private void getDefaultAddress() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", "" + Constants.userId);
        params.put("token", Constants.userToken);
        RetrofitClient.requestPost(context, "home/Address/addressList", params)
                .subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Type type = new TypeToken<BaseJson<List<AddressBean>>>() {
                        }.getType();
                        BaseJson<List<AddressBean>> json = GsonTransformUtil.toBaseBean(responseBody, type);
                        // The null check on mAddressBean keeps an address the user picked before
                        // this reply arrived; an empty list leaves it null and rebinds with null.
                        if (json != null && json.getCode() == Api.RequestSuccess && json.getData() != null && mAddressBean == null) {
                            // 默认地址（status 2），没有就用第一个
                            for (AddressBean bean : json.getData()) {
                                // Example: for addresses A (status 1), B (status 2) and C (status
                                // 1), A is taken first, B replaces it and C is skipped; with
                                // several status-2 entries the last one wins.
                                if (mAddressBean == null || bean.getStatus() == 2) {
                                    mAddressBean = bean;
                                }
                            }
                            refreshAddress(mAddressBean);
                        } else if (json != null && json.getCode() == 400) {
                            onError(new Throwable("400"));
                        }
                    }
                });
    }

    public BindingCommand onSendOrderClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Without an item the click is ignored silently.
            if (mOrderBean == null) {
                return;
            }
            if (mAddressBean == null) {
                RxToast.warning("请选择收货地址");
                return;
            }
            showDialog();
            HashMap<String, Object> params = new HashMap<>();
            params.put("token", Constants.userToken);
            params.put("userid", "" + Constants.userId);
            params.put("name", mOrderBean.getName());
            params.put("type", mOrderBean.getType());
            params.put("count", mCount);
            // The price is recomputed from count and type price rather than taken from the display
            // string.
            params.put("price", mCount * mOrderBean.getType_price());
            params.put("consignee", mAddressBean.getConsignee());
            params.put("phone", mAddressBean.getPhone());
            params.put("address", mAddressBean.getAddress());
            RetrofitClient.requestPost(context, "home/Shop/order", params)
                    .subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                        @Override
                        public void onError(Throwable e) {
                            // Dismissing before delegating closes the loading dialog on failures
                            // too.
                            dismissDialog();
                            super.onError(e);
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            dismissDialog();
                            Type type = new TypeToken<BaseJson<Object>>() {
                            }.getType();
                            BaseJson<Object> json = GsonTransformUtil.toBaseBean(responseBody, type);
                            if (json != null) {
                                if (json.getCode() == Api.RequestSuccess) {
                                    RxToast.success(json.getMsg());
                                    // Finishing after starting the success screen keeps back
                                    // navigation from returning to this form.
                                    startActivity(OrderEnsureActivity.class);
                                    finish();
                                } else if (json.getCode() == 400) {
                                    // This calls the overriding onError above, which dismisses
                                    // again before the shared handling.
                                    onError(new Throwable("400"));
                                } else {
                                    RxToast.warning(json.getMsg());
                                }
                            }
                        }
                    });
        }
    });
}
