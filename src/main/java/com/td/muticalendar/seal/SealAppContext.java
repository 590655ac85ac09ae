/*
 * A lazily created singleton whose quit clears the saved login data and, if kicked, shows a
 * warning. It then starts LoginActivity in a new, cleared task, so every open screen is closed.
 */
package com.td.muticalendar.seal;

import android.content.Context;
import android.content.Intent;

import com.td.muticalendar.ui.activity.LoginActivity;
import com.td.muticalendar.util.SettingPrefUtil;
import com.vondear.rxtools.view.RxToast;

import me.goldze.mvvmhabit.utils.Utils;

/**
 * 应用级的登录状态：登录失效时退出到登录页
 */
public class SealAppContext {

    private static SealAppContext instance;

    public static synchronized SealAppContext getInstance() {
        if (instance == null) {
            instance = new SealAppContext();
        }
        return instance;
    }

    /**
     * 清除保存的登录信息，关闭所有页面并打开登录页
     *
     * @param isKicked true 表示服务器判定登录已失效（Code 400）
     */
    public void quit(boolean isKicked) {
        Context context = Utils.getContext();
        // Cleared before the login screen opens, so that screen starts without the old session.
        SettingPrefUtil.clearSaveInfo();
        if (isKicked) {
            RxToast.warning("登录已失效，请重新登录");
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a non-activity context needs NEW_TASK; CLEAR_TASK removes the
        // existing back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
