/*
 * Runs a paged shop list with pull-to-refresh, load-more and search. getGoodsList(n) posts page n
 * and the trimmed search text. Page 1 replaces the list and later pages append to it. The page
 * field tracks the last page accepted, so load-more asks for page + 1. Every response or error
 * flips one of the two flags in uc, so the view can stop its refresh or load-more animation.
 */
package com.td.muticalendar.ui.vm;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.FragmentShopBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.entity.ShopBean;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.vondear.rxtools.view.RxToast;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import okhttp3.ResponseBody;

/**
 * 商城：商品分页列表，下拉刷新、上拉加载更多，按搜索框内容搜索
 */
public class ShopViewModel extends ToolbarViewModel<FragmentShopBinding> {
    /**
     * 下一次加载更多要取的页
     */
    private int page = 1;
    public ObservableList<GoodsViewModel> observableList = new ObservableArrayList<>();
    public ItemBinding<GoodsViewModel> itemBinding = ItemBinding.of(BR.viewModel, R.layout.item_list_good);
    public final BindingRecyclerViewAdapter<GoodsViewModel> adapter = new BindingRecyclerViewAdapter<>();
    /**
     * The view observes these flags to end its loading animations.
     */
    public UIChangeObservable uc = new UIChangeObservable();

    /**
     * The flags are toggled rather than set true, because the observer reacts to each change.
     * Setting the same value again would raise no change.
     */
    public class UIChangeObservable {
        public ObservableBoolean isFinishRefreshing = new ObservableBoolean(false);
        public ObservableBoolean isFinishLoadmore = new ObservableBoolean(false);
    }

    public ShopViewModel(Fragment fragment, FragmentShopBinding binding) {
        super(fragment, binding);
        toolbarTitle = "商城";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The search icon restarts from page 1 with the current text, just like a refresh.
        binding.ivSearch.setOnClickListener(v -> getGoodsList(1));
        getGoodsList(1);
    }

    public BindingCommand onRefreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            getGoodsList(1);
        }
    });

    public BindingCommand onLoadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // For example, after pages 1 and 2 have loaded, page is 2 and this requests page 3.
            getGoodsList(page + 1);
        }
    });

    /**
     * 第 1 页替换列表，之后的页追加；搜索框有字时按字搜索
     */
    private void getGoodsList(final int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        // The text is read when the request is sent, so load-more uses whatever is currently in
        // the box.
        params.put("content", binding.etSearch.getText().toString().trim());
        params.put("token", Constants.userToken);
        RetrofitClient.requestPost(context, "home/Shop/goodsList", params)
                .subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                    @Override
                    public void onError(Throwable e) {
                        // The animation is stopped before the base error handling, so a failure
                        // does not leave the spinner running.
                        finishLoading(page);
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        finishLoading(page);
                        Type type = new TypeToken<BaseJson<List<ShopBean>>>() {
                        }.getType();
                        BaseJson<List<ShopBean>> baseBean = GsonTransformUtil.toBaseBean(value, type);
                        if (baseBean != null) {
                            if (baseBean.getCode() == Api.RequestSuccess) {
                                // Only page 1 clears the list. Later pages add to the rows already
                                // shown.
                                if (page == 1) {
                                    observableList.clear();
                                }
                                // A later page moves the counter only if it returned items. An
                                // empty page 3 leaves page at 2, so the next load-more asks for
                                // page 3 again. Page 1 always resets the counter to 1.
                                if (page == 1 || !baseBean.getData().isEmpty()) {
                                    ShopViewModel.this.page = page;
                                }
                                for (ShopBean entity : baseBean.getData()) {
                                    observableList.add(new GoodsViewModel(context, entity));
                                }
                                // The empty-state label shows whenever the list is empty after an
                                // update, for example after a search with no hits.
                                binding.tvNullList.setVisibility(observableList.isEmpty() ? View.VISIBLE : View.GONE);
                            } else if (baseBean.getCode() == 400) {
                                onError(new Throwable("400"));
                            } else {
                                RxToast.warning(baseBean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 翻转标志，页面收到变化后结束刷新或加载动画
     */
    private void finishLoading(int page) {
        // Page 1 belongs to refresh and every higher page to load-more. This matches how
        // getGoodsList is called.
        if (page == 1) {
            uc.isFinishRefreshing.set(!uc.isFinishRefreshing.get());
        } else {
            uc.isFinishLoadmore.set(!uc.isFinishLoadmore.get());
        }
    }
}
