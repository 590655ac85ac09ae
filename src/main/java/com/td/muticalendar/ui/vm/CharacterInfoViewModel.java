/*
 * Loads one calendar entry's person profile as HTML. onCreate enables JavaScript on the WebView
 * and, only when an entry was given, posts its channel id, name and date with the user token. The
 * reply is parsed as a BaseJson whose string data is rendered in the WebView on success; code 400
 * goes to the subscriber's onError, and other codes show the server message.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.ActivityCharacterInfoBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.entity.ChannelInformationBean;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.vondear.rxtools.view.RxToast;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.ResponseBody;

/**
 * 人物个人信息：按日历条目向服务器取介绍（HTML），显示在 webview 里
 */
public class CharacterInfoViewModel extends ToolbarViewModel<ActivityCharacterInfoBinding> {
    private ChannelInformationBean bean;

    public CharacterInfoViewModel(Context context, ActivityCharacterInfoBinding binding, ChannelInformationBean bean) {
        super(context, binding);
        this.bean = bean;
        // A null entry gives a fixed title and, in onCreate, no request at all.
        toolbarTitle = bean != null ? bean.getName() : "人物信息";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binding.webview.getSettings().setJavaScriptEnabled(true);
        if (bean != null) {
            getInfo();
        }
    }

    private void getInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", Constants.userToken);
        params.put("channel_id", bean.getChannel_id());
        params.put("name", bean.getName());
        params.put("datetimes", bean.getDatetimes());
        RetrofitClient.requestPost(context, "index/Incident/characterInfo", params)
                .subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody value) {
                        // The anonymous TypeToken subclass keeps the generic type BaseJson<String>
                        // at runtime, so the data is read as a string.
                        Type type = new TypeToken<BaseJson<String>>() {
                        }.getType();
                        BaseJson<String> baseBean = GsonTransformUtil.toBaseBean(value, type);
                        // A null parse result is ignored, which leaves the page blank.
                        if (baseBean != null) {
                            if (baseBean.getCode() == Api.RequestSuccess) {
                                // Passing the API base URL lets relative links and resources
                                // inside the HTML resolve against the server.
                                binding.webview.loadDataWithBaseURL(RetrofitClient.getBaseUrl(), baseBean.getData(), "text/html", "utf-8", null);
                            } else if (baseBean.getCode() == 400) {
                                onError(new Throwable("400"));
                            } else {
                                RxToast.warning(baseBean.getMsg());
                            }
                        }
                    }
                });
    }
}
