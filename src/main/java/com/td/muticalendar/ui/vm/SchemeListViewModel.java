/*
 * Lists all of the user's events by start time, filtered by a text search. getAllEvent fetches
 * everything into mAll and sorts it ascending. search then copies the matches into mShown, which
 * the adapter renders, and scrollToToday moves to the first entry starting today or later.
 * Searching works only on the cached mAll. A network reload happens on onCreate, on the today
 * button and on each received local UPDATE_EVENT broadcast. The receiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.td.muticalendar.ui.vm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.R;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.ActivitySchemelistBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.entity.EventInformationBean;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.td.muticalendar.ui.activity.EventInfoActivity;
import com.td.muticalendar.ui.activity.SchemeEditActivity;
import com.td.muticalendar.util.DateUtil;
import com.td.muticalendar.util.MyUtil;
import com.vondear.rxtools.view.RxToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import okhttp3.ResponseBody;

/**
 * 日程列表：我的全部日程按开始时间排列，可按标题/内容搜索；“今天”重新加载并跳到今天的日程，“新建”去创建日程；
 * 编辑、删除后（UPDATE_EVENT，和详情页一样直接收本地广播）重新加载
 */
public class SchemeListViewModel extends ToolbarViewModel<ActivitySchemelistBinding> {
    /**
     * This is the unfiltered, sorted server list, and it is the only source that search filters
     * from.
     */
    private final List<EventInformationBean> mAll = new ArrayList<>();
    /**
     * The adapter holds this list by reference, so it is changed in place with clear and add,
     * never reassigned.
     */
    private final List<EventInformationBean> mShown = new ArrayList<>();
    /**
     * The adapter is created in onCreate, so search and getAllEvent must not run before onCreate.
     */
    private BaseQuickAdapter<EventInformationBean, BaseViewHolder> adapter;

    public SchemeListViewModel(Context context, ActivitySchemelistBinding binding) {
        super(context, binding);
        toolbarTitle = "日程";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        adapter = new BaseQuickAdapter<EventInformationBean, BaseViewHolder>(R.layout.item_list_event_intr, mShown) {
            @Override
            protected void convert(BaseViewHolder helper, EventInformationBean item) {
                helper.setText(R.id.title, item.getTitle());
                helper.setText(R.id.content, item.getContent());
                // start_time is in seconds, and appending "000" turns it into a millisecond
                // string. For example, 60 becomes "60000", which is one minute after the epoch.
                helper.setText(R.id.time, DateUtil.stampToDate(item.getStart_time() + "000", "MM-dd HH:mm"));
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(context, EventInfoActivity.class);
            // position indexes mShown, the filtered list the adapter shows, not mAll. The id goes
            // out as a String extra.
            intent.putExtra("event_id", mShown.get(position).getId() + "");
            context.startActivity(intent);
        });
        binding.listSchedule.setLayoutManager(new LinearLayoutManager(context));
        binding.listSchedule.setAdapter(adapter);
        getAllEvent();
        // Each registration is matched by the unregister in onDestroy.
        LocalBroadcastManager.getInstance(context).registerReceiver(updateReceiver, new IntentFilter(Constants.UPDATE_EVENT));
    }

    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any UPDATE_EVENT refetches the whole list and re-applies the current search text.
            getAllEvent();
        }
    };

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    private void getAllEvent() {
        // The request body comes from MyUtil.initUser, which needs context to be an Activity. No
        // dialog is shown here.
        RetrofitClient.requestPost(context, "index/Incident/number", MyUtil.initUser((Activity) context))
                .subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        Type type = new TypeToken<BaseJson<List<EventInformationBean>>>() {
                        }.getType();
                        BaseJson<List<EventInformationBean>> baseJson = GsonTransformUtil.toBaseBean(value, type);
                        if (baseJson != null) {
                            if (baseJson.getCode() == Api.RequestSuccess) {
                                mAll.clear();
                                mAll.addAll(baseJson.getData());
                                // Sorts ascending by start_time, so 300, 100, 200 become 100, 200,
                                // 300. Integer.compare avoids the overflow that subtracting the
                                // values could cause.
                                Collections.sort(mAll, (a, b) -> Integer.compare(a.getStart_time(), b.getStart_time()));
                                // Order matters here: search must rebuild mShown from the new mAll
                                // before scrollToToday looks for a position in it.
                                search();
                                scrollToToday();
                            } else if (baseJson.getCode() == 400) {
                                onError(new Throwable("400"));
                            } else {
                                RxToast.warning(baseJson.getMsg());
                            }
                        }
                    }
                });
    }

    private void search() {
        // The text is trimmed, so a query of only spaces counts as empty and shows everything.
        String content = binding.etContent.getText().toString().trim();
        mShown.clear();
        for (EventInformationBean bean : mAll) {
            // The match is a case-sensitive substring test on title or content. For example, "met"
            // matches "meeting" but not "Meeting".
            if (content.isEmpty() || contains(bean.getTitle(), content) || contains(bean.getContent(), content)) {
                mShown.add(bean);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private static boolean contains(String text, String content) {
        // A null title or content never matches instead of throwing.
        return text != null && text.contains(content);
    }

    /**
     * 跳到第一条今天或以后开始的日程
     */
    private void scrollToToday() {
        // The current date is formatted as yyyyMMdd and converted back, which gives a value for
        // the start of today. It is compared directly with start_time, so both must use the same
        // unit.
        long today = DateUtil.dateStrToLong(DateUtil.parseDateToStr(new Date(), "yyyyMMdd"));
        // Only the first match is used. If no event starts today or later, the scroll position is
        // left unchanged.
        for (int i = 0; i < mShown.size(); i++) {
            if (mShown.get(i).getStart_time() >= today) {
                binding.listSchedule.scrollToPosition(i);
                return;
            }
        }
    }

    public BindingCommand onSearchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            search();
        }
    });

    public BindingCommand onTodayCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The search box is cleared first, so the reload shows the full list before jumping to
            // today.
            binding.etContent.setText("");
            getAllEvent();
        }
    });

    public BindingCommand onCreateCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Intent intent = new Intent(context, SchemeEditActivity.class);
            // The "scheme_create" extra tells SchemeEditActivity to open for a new event rather
            // than an existing one.
            intent.putExtra("type", "scheme_create");
            context.startActivity(intent);
        }
    });
}
