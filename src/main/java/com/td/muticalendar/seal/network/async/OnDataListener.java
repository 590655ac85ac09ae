package com.td.muticalendar.seal.network.async;

import com.td.muticalendar.seal.network.http.HttpException;

/**
 * AsyncTaskManager 的回调：doInBackground 在后台线程执行请求，onSuccess / onFailure 在主线程收到结果
 */
public interface OnDataListener {

    /**
     * Both HttpException and unchecked exceptions thrown here are turned into onFailure.
     */
    Object doInBackground(int requestCode, String parameter) throws HttpException;

    /**
     * result is whatever doInBackground returned and may be null.
     */
    void onSuccess(int requestCode, Object result);

    /**
     * @param state AsyncTaskManager.HTTP_ERROR_CODE、HTTP_NULL_CODE 或 REQUEST_ERROR_CODE
     */
    void onFailure(int requestCode, int state, Object result);
}
