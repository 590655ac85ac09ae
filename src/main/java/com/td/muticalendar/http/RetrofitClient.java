/*
 * Builds one shared Retrofit instance lazily and hands out service proxies from it. The
 * constructor gives OkHttp 20-second connect, read and write timeouts and registers the RxJava2
 * call adapter, so that service methods can return Observables. The base URL is read only when the
 * instance is built, so a later change to app.domain does not affect Retrofit calls. BaseAction,
 * by contrast, calls getBaseUrl again on every request. requestPost chains getInstance and create,
 * then moves the request onto the io scheduler.
 */
package com.td.muticalendar.http;

import android.content.Context;

import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.service.CommonService;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络请求单例。服务器地址只有一个设置：系统属性 app.domain，默认 Api.APP_DOMAIN。
 */
public class RetrofitClient {
    /**
     * Measured in seconds and applied alike to the connect, read and write phases.
     */
    private static final int DEFAULT_TIMEOUT = 20;

    private static RetrofitClient instance;

    private final Retrofit retrofit;

    private RetrofitClient() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        // Every service method returns ResponseBody (or takes a RequestBody), so the built-in
        // converters are enough; callers decode the body with GsonTransformUtil.
        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(getBaseUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static String getBaseUrl() {
        return System.getProperty("app.domain", Api.APP_DOMAIN);
    }

    /**
     * Synchronized so that two threads racing on first use cannot build two clients.
     */
    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * 表单 POST。请求在 io 线程执行，结果回到主线程，调用方可直接更新界面。
     */
    public static Observable<ResponseBody> requestPost(Context context, String url, HashMap<String, Object> params) {
        return getInstance().create(CommonService.class)
                .executePost(url, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
