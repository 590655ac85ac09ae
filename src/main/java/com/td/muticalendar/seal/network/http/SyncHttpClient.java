/*
 * Wraps one shared OkHttpClient behind a lazily created singleton and runs GET or form-encoded
 * POST requests synchronously. Both paths end in execute, which turns a non-2xx status or an I/O
 * failure into HttpException and otherwise returns the response body as a string.
 */
package com.td.muticalendar.seal.network.http;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 阻塞式 HTTP 客户端，须在后台线程调用（见 AsyncTaskManager）；返回应答正文
 */
public class SyncHttpClient {

    private static SyncHttpClient instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized SyncHttpClient getInstance() {
        if (instance == null) {
            instance = new SyncHttpClient();
        }
        return instance;
    }

    public String get(Context context, String url) throws HttpException {
        return execute(new Request.Builder().url(url).get().build());
    }

    public String post(String url) throws HttpException {
        // Sends an empty form body.
        return post(url, new RequestParams());
    }

    public String post(String url, RequestParams params) throws HttpException {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.urlParams.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        return execute(new Request.Builder().url(url).post(body.build()).build());
    }

    private String execute(Request request) throws HttpException {
        // try-with-resources closes the response on every path, including after the body has been
        // read into a string.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new HttpException("HTTP " + response.code() + " " + request.url());
            }
            // A response without a body yields null rather than an error.
            return response.body() == null ? null : response.body().string();
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }
}
