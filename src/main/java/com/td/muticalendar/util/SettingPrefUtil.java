/*
 * Stores the logged-in user as a JSON string in shared preferences through RxSPTool and reads it
 * back with Gson. Clearing writes empty values and also resets the login fields held in Constants.
 */
package com.td.muticalendar.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.entity.LoginBean;
import com.vondear.rxtools.RxSPTool;

import me.goldze.mvvmhabit.utils.Utils;

/**
 * 保存登录用户信息（LoginBean 的 JSON）
 */
public class SettingPrefUtil {
    private static final String KEY_LOGIN_USER = "loginUserInfo";

    /**
     * 没有保存过时返回 null
     */
    public static LoginBean getLoginUserInfo(Context context) {
        String json = RxSPTool.getString(context, KEY_LOGIN_USER);
        // An empty string counts as not saved, so after clearSaveInfo this method returns null.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, LoginBean.class);
    }

    public static void saveLoginUserInfo(Context context, String json) {
        RxSPTool.putString(context, KEY_LOGIN_USER, json);
    }

    /**
     * 退出登录：清掉保存的用户、token 和登录标记
     */
    public static void clearSaveInfo() {
        Context context = Utils.getContext();
        RxSPTool.putString(context, KEY_LOGIN_USER, "");
        RxSPTool.putString(context, Constants.SP_TOKEN, "");
        RxSPTool.putBoolean(context, Constants.SP_IS_LOGIN, false);
        // The in-memory copies are reset as well, so MyUtil.initUser afterwards sends an empty
        // token.
        Constants.userToken = "";
        Constants.userId = 0;
        Constants.idCard = 0;
    }
}
