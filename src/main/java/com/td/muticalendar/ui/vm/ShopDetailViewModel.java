/*
 * Shows one shop item with its style images and offers a redeem picker. onCreate sets up the image
 * list, then fires two independent requests with the same id and token. getGoods stores goods and
 * rebinds the view model so layout expressions see it. getStyles fills styles for the adapter. The
 * two responses may arrive in either order. The redeem command opens GoodsChoosePop with the
 * loaded styles, or warns when none are loaded.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.R;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.binding.view.ViewAdapter;
import com.td.muticalendar.databinding.ActivityShopDetailBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.entity.OrderBean;
import com.td.muticalendar.entity.ShopDetailBean;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.td.muticalendar.ui.widget.popupwindow.GoodsChoosePop;
import com.vondear.rxtools.view.RxToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import okhttp3.ResponseBody;

/**
 * 商品详情：封面、名称、已兑换数、价格，下面是各款式的图片；“兑换”弹出款式和数量选择
 */
public class ShopDetailViewModel extends ToolbarViewModel<ActivityShopDetailBinding> {
    /**
     * goods stays null until goodsInfo succeeds. Layout expressions reading it are refreshed by
     * the setViewModel call in getGoods.
     */
    public ShopDetailBean goods;
    /**
     * The item id is fixed at construction and sent with both requests.
     */
    private final int goodsId;
    /**
     * The image adapter and the popup share this list. It is refilled in place so the adapter's
     * reference stays valid.
     */
    private final List<OrderBean> styles = new ArrayList<>();
    private BaseQuickAdapter<OrderBean, BaseViewHolder> styleAdapter;

    public ShopDetailViewModel(Context context, ActivityShopDetailBinding binding, int goodsId, String goodsName) {
        super(context, binding);
        this.goodsId = goodsId;
        toolbarTitle = goodsName;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        styleAdapter = new BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.list_item_shop_image, styles) {
            @Override
            protected void convert(BaseViewHolder helper, OrderBean item) {
                // Each row shows only the style's type_image.
                ViewAdapter.setImageUri((ImageView) helper.getView(R.id.iv_img), item.getType_image(), 0);
            }
        };
        binding.listGoodDetail.setLayoutManager(new LinearLayoutManager(context));
        // With nested scrolling off, the list does not run its own nested scroll inside the page
        // layout.
        binding.listGoodDetail.setNestedScrollingEnabled(false);
        binding.listGoodDetail.setAdapter(styleAdapter);
        // Both requests start only after the adapter exists, because getStyles notifies it.
        getGoods();
        getStyles();
    }

    /**
     * A fresh map is built per call, so the two concurrent requests never share one mutable map.
     */
    private HashMap<String, Object> goodsParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", goodsId);
        params.put("token", Constants.userToken);
        return params;
    }

    private void getGoods() {
        RetrofitClient.requestPost(context, "home/Shop/goodsInfo", goodsParams())
                .subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        Type type = new TypeToken<BaseJson<ShopDetailBean>>() {
                        }.getType();
                        BaseJson<ShopDetailBean> baseBean = GsonTransformUtil.toBaseBean(value, type);
                        if (baseBean != null) {
                            if (baseBean.getCode() == Api.RequestSuccess) {
                                goods = baseBean.getData();
                                // goods is a plain field, not an observable. Rebinding the view
                                // model is what pushes the new value into the layout.
                                binding.setViewModel(ShopDetailViewModel.this);
                            } else if (baseBean.getCode() == 400) {
                                onError(new Throwable("400"));
                            } else {
                                RxToast.warning(baseBean.getMsg());
                            }
                        }
                    }
                });
    }

    private void getStyles() {
        RetrofitClient.requestPost(context, "home/Shop/goodsType", goodsParams())
                .subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        Type type = new TypeToken<BaseJson<List<OrderBean>>>() {
                        }.getType();
                        BaseJson<List<OrderBean>> baseBean = GsonTransformUtil.toBaseBean(value, type);
                        if (baseBean != null) {
                            if (baseBean.getCode() == Api.RequestSuccess) {
                                styles.clear();
                                // The styles are replaced, not appended, so a repeated call cannot
                                // duplicate them.
                                styles.addAll(baseBean.getData());
                                styleAdapter.notifyDataSetChanged();
                            } else if (baseBean.getCode() == 400) {
                                onError(new Throwable("400"));
                            } else {
                                RxToast.warning(baseBean.getMsg());
                            }
                        }
                    }
                });
    }

    public BindingCommand onSureClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // This guard also covers a goodsType request that has not answered yet or has failed,
            // since styles stays empty in both cases.
            if (styles.isEmpty()) {
                RxToast.warning("该商品暂无可兑换的款式");
                return;
            }
            // The picker is anchored to the bottom of the root layout with no offset.
            new GoodsChoosePop(context, styles).showAtLocation(binding.rootLayout, Gravity.BOTTOM, 0, 0);
        }
    });
}
