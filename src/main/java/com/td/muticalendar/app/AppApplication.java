/*
 * Starts the app's shared services when the process is created and builds the single network error
 * handler, whose callback shows an error toast worded by the failure's exception type. It also
 * finds the running process's name by matching the current pid against the list of running app
 * processes.
 */
package com.td.muticalendar.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.google.gson.JsonParseException;
import com.td.muticalendar.http.rxerrorhandler.core.RxErrorHandler;
import com.td.muticalendar.storage.db.greendao.DBManager;
import com.vondear.rxtools.view.RxToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.goldze.mvvmhabit.utils.Utils;
import retrofit2.HttpException;

public class AppApplication extends Application {
    /**
     * 网络请求的统一错误处理，ErrorHandleSubscriber 的无参构造使用
     */
    public static RxErrorHandler rxErrorHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // Utils 的 Context 也供 RxToast 使用
        Utils.init(this);
        // Runs after Utils.init. The error handler is created last, once both have been
        // initialised.
        DBManager.get().init(this);
        // This field stays null until onCreate has run. Each error that reaches the callback
        // becomes one error toast.
        rxErrorHandler = new RxErrorHandler(this, (context, t) -> RxToast.error(errorMessage(t)));
    }

    /**
     * The first matching type wins. For example, an HttpException with code 503 gives
     * "服务器错误（503）". Any other type, null included, gets the general message.
     */
    private static String errorMessage(Throwable t) {
        if (t instanceof UnknownHostException || t instanceof ConnectException) {
            return "网络连接失败，请稍后重试";
        } else if (t instanceof SocketTimeoutException) {
            return "请求网络超时";
        } else if (t instanceof HttpException) {
            return "服务器错误（" + ((HttpException) t).code() + "）";
        } else if (t instanceof JsonParseException) {
            return "数据解析错误";
        }
        return "请求失败，请稍后重试";
    }

    /**
     * 当前进程名，找不到时返回 null
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The process list can be null, so it is checked before the loop.
        if (activityManager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }
}
