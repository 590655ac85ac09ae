/*
 * Runs a listener's doInBackground on a cached thread pool and hands the outcome back on the main
 * thread through a Handler on the main looper. A single process-wide instance is created lazily,
 * under a lock, from the application context. The background step maps its outcome to a state: 0
 * for a normal return, or a negative code when it throws. That state then picks onSuccess or
 * onFailure.
 */
package com.td.muticalendar.seal.network.async;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.td.muticalendar.seal.network.http.HttpException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.goldze.mvvmhabit.http.NetworkUtil;

/**
 * 异步任务管理：在线程池中执行 listener.doInBackground，再在主线程回调 onSuccess（结果可为 null）
 * 或 onFailure(requestCode, state, 异常)
 */
public class AsyncTaskManager {

    /** 请求失败：网络错误、非 2xx 应答或应答无法解析（HttpException） */
    public static final int HTTP_ERROR_CODE = -200;
    /** 当前无网络 */
    public static final int HTTP_NULL_CODE = -400;
    /** 其它异常 */
    public static final int REQUEST_ERROR_CODE = -999;

    private static AsyncTaskManager instance;
    private final Context mContext;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private AsyncTaskManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized AsyncTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new AsyncTaskManager(context);
        }
        return instance;
    }

    /**
     * doInBackground 收到的 parameter 为 null
     *
     * @param isCheckNetwork 为 true 且无网络时直接回调 onFailure(requestCode, HTTP_NULL_CODE, null)
     */
    public void request(final int requestCode, boolean isCheckNetwork, final OnDataListener listener) {
        // This early failure is delivered synchronously on the calling thread, before request
        // returns, and is not posted through the handler.
        if (isCheckNetwork && !NetworkUtil.isNetworkAvailable(mContext)) {
            listener.onFailure(requestCode, HTTP_NULL_CODE, null);
            return;
        }
        mExecutor.execute(() -> {
            Object result;
            // State 0 means success. HttpException is caught before the general Exception so that
            // it gets its own code, and in both cases the exception itself becomes the result
            // passed to onFailure.
            int state = 0;
            try {
                result = listener.doInBackground(requestCode, null);
            } catch (HttpException e) {
                result = e;
                state = HTTP_ERROR_CODE;
            } catch (Exception e) {
                result = e;
                state = REQUEST_ERROR_CODE;
            }
            final Object r = result;
            final int s = state;
            mHandler.post(() -> {
                if (s == 0) {
                    listener.onSuccess(requestCode, r);
                } else {
                    listener.onFailure(requestCode, s, r);
                }
            });
        });
    }
}
