/*
 * Shows the details of one event. The event id comes from the launching intent and is posted with
 * the user token to the incident-info endpoint. The parsed EventInfo is handed to the view model
 * through setData. A local UPDATE_EVENT broadcast reruns the same request for the stored id, and
 * onDestroy removes that receiver.
 */
package com.td.muticalendar.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.ActivityEventInfoBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.entity.EventInfo;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.td.muticalendar.ui.vm.EventViewModel;
import com.vondear.rxtools.view.RxToast;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

public class EventInfoActivity extends BaseThemeActivity<ActivityEventInfoBinding, EventViewModel> {
    /**
     * Kept so the update receiver can refetch the same event without rereading the intent.
     */
    int mEventId;
    EventInfo eventInfo;
    EventViewModel viewModel;

    @Override
    public int initContentView() {
        return R.layout.activity_event_info;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public EventViewModel initViewModel() {
        if (getIntent() != null) {
            // The extra must be a decimal string; a missing or non-numeric value makes parseInt
            // throw before any request is made.
            mEventId = Integer.parseInt(getIntent().getStringExtra("event_id"));
            // The request is asynchronous, so eventInfo is still null when the view model is built
            // on the next line; the real data arrives later through viewModel.setData in onNext.
            getData(mEventId);
        }

        // Assigned to the field because onNext reads viewModel when the response arrives.
        return viewModel = new EventViewModel(this, binding,eventInfo  );
    }

    private void getData(int id) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // Both the id and the token are sent as strings, built by concatenating with an empty
        // string.
        hashMap.put("id", ""+id);
        hashMap.put("token", ""+ Constants.userToken);
        RetrofitClient.requestPost(context,"index/Incident/incidentInfo",hashMap)
                .subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The anonymous TypeToken subclass keeps the generic type
                        // BaseJson<EventInfo> at runtime, so Gson can build EventInfo instead of a
                        // plain map.
                        Type type = new TypeToken<BaseJson<EventInfo>>(){}.getType();
                        BaseJson<EventInfo> data = GsonTransformUtil.toBaseBean(responseBody, type);
                        if (data != null) {
                            // Only code 200 fills the view; 400 goes to the subscriber's error
                            // path, any other code (the event is gone) shows the server message and
                            // closes the screen, and a null body does nothing.
                            if (data.getCode() == Api.RequestSuccess) {
                                eventInfo = data.getData();
                                viewModel.setData(eventInfo);
                            } else if(data.getCode() == 400){
                                onError(new Throwable("400"));
                            }else {
                                RxToast.warning(data.getMsg());
                                finish();
                            }
                        }
                    }
                });
    }

    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public void initData() {
        // Edits and deletes broadcast UPDATE_EVENT (through BroadcastManager, which keeps one receiver
        // per action: the home calendar's), so the details listen on the same local broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, new IntentFilter(Constants.UPDATE_EVENT));
    }

    /**
     * Each broadcast refetches the whole event, and the view model gets the fresh copy through
     * setData.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getData(mEventId);
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the local broadcast manager stops holding this
        // activity and never calls getData on a finished screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    @Override
    public void initViewObservable() {

    }
}
