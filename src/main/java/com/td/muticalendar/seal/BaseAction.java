/*
 * Gives subclasses the context, the shared SyncHttpClient, and helpers that build request URLs and
 * decode JSON. jsonToBean wraps Gson's parse failures in HttpException, so callers handle a single
 * checked exception type.
 */
package com.td.muticalendar.seal;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.seal.network.http.HttpException;
import com.td.muticalendar.seal.network.http.SyncHttpClient;

/**
 * SealAction 的基类：服务器地址与 RetrofitClient 相同，同步 HTTP 客户端和 JSON 解析
 */
public class BaseAction {

    protected Context mContext;
    protected SyncHttpClient httpManager;
    private final Gson gson = new Gson();

    public BaseAction(Context context) {
        this.mContext = context;
        this.httpManager = SyncHttpClient.getInstance();
    }

    /**
     * @param path 如 "home/Friends/searchid"；基础地址以 "/" 结尾
     */
    protected String getURL(String path) {
        // Plain concatenation, so the path must not start with "/"; otherwise the URL gets a
        // double slash.
        return RetrofitClient.getBaseUrl() + path;
    }

    public <T> T jsonToBean(String json, Class<T> cls) throws HttpException {
        try {
            // Gson returns null for null or empty input instead of throwing, so callers must still
            // check the result.
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            throw new HttpException(e);
        }
    }
}
