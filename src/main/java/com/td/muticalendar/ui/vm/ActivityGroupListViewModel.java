/*
 * Lists the chat groups of the activities the user signed up for in one channel, and opens a group
 * chat when a row is tapped. onCreate posts the channel id and user token to
 * register/channel/activityGroup. Each GroupBean in a successful reply is wrapped in an
 * ActivityInfoModel and appended to observableList, which itemBinding renders with
 * item_list_activity_group. A tap travels from the item model through Messenger under
 * LIST_ITEM_CLICK, which registerRxBus subscribes to, and ends in itemClick, which starts a RongIM
 * group chat. onDestroy empties the list and sets it to null.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.ActivityActivityGroupListBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.entity.GroupBean;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.vondear.rxtools.view.RxToast;

import io.rong.imkit.RongIM;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingConsumer;
import me.goldze.mvvmhabit.bus.Messenger;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

import okhttp3.ResponseBody;

/**
 * 我报名的活动
 */
public class ActivityGroupListViewModel extends ToolbarViewModel<ActivityActivityGroupListBinding> {

    public final BindingRecyclerViewAdapter<ActivityInfoModel> adapter = new BindingRecyclerViewAdapter<>();
    public ObservableList<ActivityInfoModel> observableList = new ObservableArrayList<>();
    /**
     * Message token shared with ActivityInfoModel's itemClick command; sender and receiver must
     * use the same string.
     */
    public static final String LIST_ITEM_CLICK = "group_list_item_click";


    /**
     * Binds each ActivityInfoModel to the layout's viewModel variable.
     */
    public ItemBinding<ActivityInfoModel> itemBinding = ItemBinding.of(BR.viewModel,
            R.layout.item_list_activity_group
    );
    /**
     * Sent to the server as the "id" parameter, converted to a string.
     */
    int channelId;
    public ActivityGroupListViewModel(Context context, ActivityActivityGroupListBinding binding, int channelId) {
        super(context, binding);
        toolbarTitle = "活动群列表";
        this.channelId = channelId;
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // Receives the ActivityInfoModel instance that a tapped row sends and opens the chat for
        // the GroupBean it wraps.
        Messenger.getDefault().register(context, LIST_ITEM_CLICK, ActivityInfoModel.class, new BindingConsumer<ActivityInfoModel>() {
            @Override
            public void call(ActivityInfoModel entity) {
               int index = observableList.indexOf(entity);
               itemClick(entity.entity,entity);
            }
        });

    }
    /**
     * Opens a chat only when the group id is non-zero and the title is non-empty; the numeric id
     * is passed to RongIM as a string.
     */
    private void itemClick(GroupBean entity, ActivityInfoModel model) {
        if (entity != null) {
            if (entity.getGroup_id()!=0&&!entity.getTitle().isEmpty()) {
                RongIM.getInstance().startGroupChat(context, entity.getGroup_id()+"", entity.getTitle());
            }
        }
    }
    @Override
    public void onCreate() {
        getGroupList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared before being set to null, so any bound adapter sees the items removed.
        observableList.clear();
        observableList = null;
    }

    /**
     * Loads the activity groups for channel channelId and appends one item model per group; results are
     * added, not replacing earlier ones.
     */
    private void getGroupList() {
        String url = "register/channel/activityGroup";
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", channelId + "");
        map.put("token", Constants.userToken);
        // Each call appends to observableList, so results from a repeated request add to earlier
        // ones.
        RetrofitClient.requestPost(context, url, map).subscribe(new ErrorHandleSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody mResponseBody) {
                Type type = new TypeToken<BaseJson<List<GroupBean>>>() {
                }.getType();
                // A null result, for example an unparseable body, is ignored without any message.
                BaseJson<List<GroupBean>> json = GsonTransformUtil.toBaseBean(mResponseBody, type);
                if (json != null) {
                    if (json.getCode() == Api.RequestSuccess) {
                        List<GroupBean> newData = json.getData();
                        // An empty list shows a hint toast and adds no rows.
                        if (newData.size() == 0) {
                            RxToast.showToast("您还没有报名成功的活动");
                        } else {
                            for (GroupBean groupBean : newData) {
                                observableList.add(new ActivityInfoModel(context, groupBean));
                            }
                        }
                    } else if (json.getCode() == 400) {
                        // Code 400 goes through the subscriber's own onError with the message
                        // "400", so ErrorHandleSubscriber's error handling applies.
                        onError(new Throwable("400"));
                    } else {
                        // Any other code shows the server's message as a warning toast.
                        RxToast.warning(json.getMsg());
                    }
                }
            }
        });


    }
}
