/*
 * Drives a channel list screen: it fetches pages of channels from the server, either filtered by
 * three drop-down choices or matching a search text, and shows each channel as a
 * NewsOrActivityViewModel row. Refresh, search and a filter pick each request page 1, whose
 * successful reply replaces the rows. Load-more bumps currentPage and, after a three-second delay,
 * appends the next page of whichever list is showing. Row clicks arrive over the Messenger bus and
 * are routed by the channel's status. Pending requests and delayed load-more posts are cancelled
 * in onDestroy, after which observableList is null.
 */
package com.td.muticalendar.ui.vm;

import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.FragmentChannelBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.entity.ChannelBean;
import com.td.muticalendar.entity.StatusBean;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.td.muticalendar.seal.broadcast.BroadcastManager;
import com.td.muticalendar.ui.activity.ChannelMainActivity;
import com.td.muticalendar.ui.widget.dialog.ChannelSelect;
import com.td.muticalendar.ui.widget.dialog.DialogWithYesNoUtils;
import com.td.muticalendar.ui.widget.dialog.OnDialogClickListener;
import com.vondear.rxtools.view.RxToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.goldze.mvvmhabit.bus.Messenger;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import okhttp3.ResponseBody;

public class ChannelViewModel extends ToolbarViewModel<FragmentChannelBinding> {
    /**
     * Messenger token that registerRxBus listens on for row clicks carrying a
     * NewsOrActivityViewModel.
     */
    public static final String CHANNEL_ITEM_CLICK = "channel_item_click";
    /**
     * onClick in showSelectDialog overwrites it with the picked position before setTvUIChange
     * reads it.
     */
    int index=0;//当前选择的下标
    /**
     * Filter choices sent as price, type and order in the unfiltered list request. Each is the
     * position picked in its dialog, so 0 is the first, shared entry. They are not reset by a
     * search.
     */
    int mSelectOne=0;
    int mSelectTwo=0;
    int mSelectThree=0;
    /**
     * Created on the first load-more and reused after that; onDestroy removes every post still
     * queued on it.
     */
    public Handler loadMoreHandler;
    public Runnable loadMoreRunnable;
    /**
     * Option texts for the three dialogs, rebuilt each time the matching dialog is opened.
     */
    List<String> mList1;
    List<String> mList2;
    List<String> mList3;
    private ChannelSelect channelSelect1;
    private ChannelSelect channelSelect2;
    private ChannelSelect channelSelect3;
    /**
     * Page number sent with every list request; refresh, search and filter picks set it to 1, and
     * load-more increments it.
     */
    private int currentPage=1;
    /**
     * The list requests, disposed in onDestroy so that a late reply never reaches the nulled list.
     */
    private CompositeDisposable requests = new CompositeDisposable();
    public ObservableList<NewsOrActivityViewModel> observableList = new ObservableArrayList<>();
    public ItemBinding<NewsOrActivityViewModel> itemBinding = ItemBinding.of(BR.viewModel, R.layout.item_list_channel);
    public UIChangeObservable uc = new UIChangeObservable();

    /**
     * Flags the layout observes. The two booleans are flipped rather than set, so every change
     * notifies the view whatever the old value was. refreshUIObservable toggles between 0 and 1
     * after each filter pick.
     */
    public class UIChangeObservable {
        public ObservableBoolean isFinishRefreshing = new ObservableBoolean(false);
        public ObservableBoolean isFinishLoadmore = new ObservableBoolean(false);
        public ObservableInt refreshUIObservable = new ObservableInt(0);
    }

    public ChannelViewModel(Fragment context, FragmentChannelBinding binding) {
        super(context);
        this.binding=binding;
        toolbarTitle="频道";
    }

    /**
     * Search text of the list now showing; empty means the filtered list, which decides the
     * endpoint load-more pages.
     */
    String content = "";
    public BindingCommand onSearchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            content = binding.etSearch.getText().toString();
            // A blank box sends no request; only non-empty text starts a new search from page 1.
            if (!content.isEmpty()){
                currentPage=1;
                getChannelList(1,content);
            }
        }
    });

    public BindingCommand onLoadMoreCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            RxToast.showToast("正在加载更多~");
            // The page advances before the delayed request runs. A second pull within the delay
            // schedules another request on the same handler, whose posts onDestroy all removes.
            currentPage++;
            loadMoreRunnable = new Runnable() {
                @Override
                public void run() {
                    // The load-more flag is flipped when the delayed request starts, not when its
                    // reply arrives.
                    uc.isFinishLoadmore.set(!uc.isFinishLoadmore.get());
                    // The next page of the list that is showing: the search results or the
                    // filtered list.
                    getChannelList(currentPage,content);
                }
            };
            if (loadMoreHandler == null) {
                loadMoreHandler = new Handler();
            }
            // The request runs 3000 ms after the pull.
            loadMoreHandler.postDelayed(loadMoreRunnable, 3000);
        }
    });

    public final BindingRecyclerViewAdapter<NewsOrActivityViewModel> adapter = new BindingRecyclerViewAdapter<>();


    public BindingCommand onRefreshCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            RxToast.showToast("正在刷新~");
            currentPage=1;
            // Unlike search, refresh reads the box even when it is empty: an empty box reloads
            // page 1 of the filtered list with the current three choices.
            content = binding.etSearch.getText().toString();
            if (content.isEmpty()){
                getChannelList(currentPage,"");
            }else {
                getChannelList(currentPage,content);
            }
        }
    });

    public BindingCommand onSelectCommand = new BindingCommand(new BindingConsumer<View>() {
        @Override
        public void call(View view) {
            // Each case builds a fresh option list and opens that column's dialog; the view passed
            // along later decides which selection field the pick updates.
            switch (view.getId()){
                case R.id.tv_select_one:
                    mList1=new ArrayList<>();
                    initList(mList1,view);
                    showSelectDialog(channelSelect1,view,mList1);
                    break;
                case R.id.tv_select_two:
                    mList2=new ArrayList<>();
                    initList(mList2,binding.tvSelectTwo);
                    showSelectDialog(channelSelect2,view,mList2);
                    break;
                case R.id.tv_select_three:
                    mList3=new ArrayList<>();
                    initList(mList3,binding.tvSelectThree);
                    showSelectDialog(channelSelect3,view,mList3);
                    break;
            }
        }
    });

    @Override
    public void onCreate() {
        super.onCreate();
        // First page of the filtered list, with all three choices still at 0.
        getChannelList(1,"");

    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        //------------------------------RXBUS监听通知列表点击事件---------------------------------------------------------------
        Messenger.getDefault().register(context, CHANNEL_ITEM_CLICK, NewsOrActivityViewModel.class, new BindingConsumer<NewsOrActivityViewModel>() {
            @Override
            public void call(NewsOrActivityViewModel channelViewModel) {
                observableList.indexOf(channelViewModel);
                //列表条目的点击事件，根据状态来跳转
                clickWithStatus(channelViewModel.entity,channelViewModel);
            }
        });
    }

    /**
     * 获取频道列表
     */
    private void getChannelList(int page, String content) {
        String url;
        HashMap<String, Object> param = new HashMap<>();
        // Empty content chooses the channel list endpoint with the three filter values as strings;
        // other content chooses the search endpoint, which sends no filters. Example: price 2,
        // type 0, order 1 on page 3 sends "2", "0", "1", page 3 and the token.
        if (content.isEmpty()){
            url="register/channel/channellist";
            param.put("price",""+mSelectOne);
            param.put("type",""+mSelectTwo);
            param.put("order",""+mSelectThree);
        }else {
            url="register/channel/sousuo";
            param.put("content",content);
        }
        // page goes as an Integer, unlike the filter values, which are sent as strings.
        param.put("page",page);
        param.put("token", Constants.userToken);
        RetrofitClient.requestPost(context,url,param).subscribe(new ErrorHandleSubscriber<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Keeping the Disposable lets onDestroy cancel this request.
                requests.add(d);
            }

            public void onNext(ResponseBody result) {
                // The dialog is dismissed and the refresh flag flipped on every reply, including
                // error codes and a body that cannot be parsed.
                dismissDialog();
                uc.isFinishRefreshing.set(!uc.isFinishRefreshing.get());
                Type listType = new TypeToken<BaseJson<List<ChannelBean>>>() {}.getType();
                BaseJson<List<ChannelBean>> baseBean = GsonTransformUtil.toBaseBean(result, listType);
                if (baseBean != null) {
                    if(baseBean.getCode()==Api.RequestSuccess){
                        // Only page 1 clears the list; later pages are appended. A failed page
                        // keeps what is shown.
                        if (page==1){
                            observableList.clear();
                        }
                        List<ChannelBean> newData = baseBean.getData();
                        // A 200 response with no data field (no channels) adds nothing.
                        if (newData != null) {
                            for (ChannelBean entity : newData) {
                                observableList.add(new NewsOrActivityViewModel(context,entity));
                            }
                        }
                    }else if(baseBean.getCode()==400){
                        // Code 400 goes through the subscriber's own error path; any other failing
                        // code shows the server message as a warning.
                        onError(new Throwable("400"));
                    }else{
                        RxToast.warning(baseBean.getMsg());
                    }
                }
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Replies still on their way are dropped, since the list is null after destroy.
        requests.dispose();
        //ViewModel销毁
        observableList.clear();
        observableList=null;
        // The handler is null if load-more was never used.
        if (loadMoreHandler!=null) {
            //移除Handler
            loadMoreHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 点击条目，根据频道状态进行跳转 0可申请 1审核中 2未支付 3被拒绝 4、5可直接进入
     */
    private void clickWithStatus(ChannelBean entity,NewsOrActivityViewModel channelViewModel) {
        // The status comes from the server and is changed in place by submitGetChannel; values
        // outside 0 to 5 do nothing.
        switch (entity.getStatus()){
            case 0:
                DialogWithYesNoUtils.getInstance().showDialog(context, "订阅频道需要频道主审核，是否提交申请？", new DialogWithYesNoUtils.DialogCallBack() {
                    @Override
                    public void execEvent() {
                        submitGetChannel(entity,channelViewModel);
                    }
                });
                break;
            case 1:
                ToastUtils.showShort("当前频道正在审核中...");
                break;
            case 2:
                DialogWithYesNoUtils.getInstance().showDialog(context, "订阅频道需要支付，是否支付" + entity.getPrice() + "元？", new DialogWithYesNoUtils.DialogCallBack() {
                    @Override
                    public void execEvent() {
                        ToastUtils.showShort("支付中...");
                    }
                });
                break;
            case 3:
                ToastUtils.showShort("当前频道已经拒绝您的申请...");
                break;
            case 4://进入频道详情
            case 5:
                // The activity gets the whole bean as the "channel" extra and its id separately as
                // "channel_id".
                Intent intent = new Intent(context, ChannelMainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("channel",entity);
                intent.putExtra("channel_id",entity.getId());
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
        }
    }


    /**
     * 提交订阅申请
     */
    private void submitGetChannel(ChannelBean entity,NewsOrActivityViewModel channelViewModel) {
        // Sends the token and the channel id. On success, the status the server returns replaces
        // the bean's own, and the row is redrawn with it.
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", Constants.userToken);
        param.put("channel_id", entity.getId());
        RetrofitClient.requestPost(context,"register/channel/tijiao",param).subscribe(new ErrorHandleSubscriber<ResponseBody>() {
            public void onNext(ResponseBody result) {
                Type listType = new TypeToken<BaseJson<StatusBean>>() {}.getType();
                BaseJson<StatusBean> baseBean = GsonTransformUtil.toBaseBean(result, listType);
                if (baseBean != null) {
                    if(baseBean.getCode()==Api.RequestSuccess){
                        ToastUtils.showShort(""+baseBean.getMsg());

                        StatusBean statusBean = baseBean.getData();
                        entity.setStatus(statusBean.getStatus());
                        // Status 4 also broadcasts UPDATE_FESTIVAL, so that any registered
                        // receivers can refresh.
                        if (statusBean.getStatus()==4){
                            //通知刷新
                            BroadcastManager.getInstance(context).sendBroadcast(Constants.UPDATE_FESTIVAL);
                        }
                        channelViewModel.refreshData(entity);
                    }else if(baseBean.getCode()==400){
                        onError(new Throwable("400"));
                    }else{
                        RxToast.warning(baseBean.getMsg());
                    }
                }
            }
        });
    }



    /**
     *  加载筛选列表数据
     */
    private void initList(List<String> list, View view) {
        // Fills the caller's list in place; entry 0 of every column is the same channel_0 text, so
        // position 0 always maps to a filter value of 0.
        if (list==null){
            list=new ArrayList<>();
        }else {
            list.clear();
        }
        // Positions become filter values: the first two dialogs offer 0 to 3 and the third 0 to 2.
        switch (view.getId()){
            case R.id.tv_select_one:
                list.add(context.getString(R.string.channel_0));
                list.add(context.getString(R.string.channel_1_1));
                list.add(context.getString(R.string.channel_1_2));
                list.add(context.getString(R.string.channel_1_3));
                break;
            case R.id.tv_select_two:
                list.add(context.getString(R.string.channel_0));
                list.add(context.getString(R.string.channel_2_1));
                list.add(context.getString(R.string.channel_2_2));
                list.add(context.getString(R.string.channel_2_3));
                break;
            case R.id.tv_select_three:
                list.add(context.getString(R.string.channel_0));
                list.add(context.getString(R.string.channel_3_1));
                list.add(context.getString(R.string.channel_3_2));
                break;
        }
    }



    /**
     * The listener stores the picked position in the field matching the tapped view, relabels that
     * view, clears the search and reloads page 1 of the filtered list.
     */
    private void showSelectDialog(ChannelSelect channelSelect, View tv, List<String> mList) {
        if (channelSelect==null) {
            channelSelect=new ChannelSelect(context, new OnDialogClickListener<Integer>() {
                @Override
                public void onClick(Integer integer) {
                    index=integer;
                    setTvUIChange(index,tv,mList);
                    switch (tv.getId()){
                        case R.id.tv_select_one:
                            mSelectOne=integer;
                            break;
                        case R.id.tv_select_two:
                            mSelectTwo=integer;
                            break;
                        case R.id.tv_select_three:
                            mSelectThree=integer;
                            break;
                    }
                    Log.i("TTT","HTTP ----"+((TextView)tv).getText().toString()+"-mSelectOne---"+mSelectOne+
                            "--mSelectTwo-"+mSelectTwo+"--mSelectThree-"+mSelectThree);
                    //刷新列表
                    currentPage=1;
                    // Clearing both the text and the box keeps later refreshes and load-more on
                    // the filtered list.
                    content="";
                    binding.etSearch.setText("");
                    getChannelList(1,"");
                    // One minus the value toggles between 0 and 1, so every pick changes the
                    // observable.
                    uc.refreshUIObservable.set(1-uc.refreshUIObservable.get());
                }
            },tv);
        }
        // The dialog gets the new options together with the column's current choice.
        switch (tv.getId()){
            case R.id.tv_select_one:
                channelSelect.refreshData(mList,mSelectOne);
                break;
            case R.id.tv_select_two:
                channelSelect.refreshData(mList,mSelectTwo);
                break;
            case R.id.tv_select_three:
                channelSelect.refreshData(mList,mSelectThree);
                break;
        }
        channelSelect.show();
    }


    /**
     * Shows the picked option in the tapped view in the accent color, with
     * icon_blue_bottom_triangle on its right. position must be a valid index into mlist. setBounds
     * is needed because setCompoundDrawables draws the drawable with the bounds it already has.
     */
    private void setTvUIChange(int position, View view, List<String> mlist) {
        if (view instanceof TextView) {
            ((TextView) view).setText(mlist.get(position));
            ((TextView) view).setTextColor(context.getResources().getColor(R.color.colorAccent));
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_blue_bottom_triangle);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ((TextView) view).setCompoundDrawables(null, null, drawable, null);
        }
    }
}
