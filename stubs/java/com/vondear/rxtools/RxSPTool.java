// Stand-in for RxTools' RxSPTool: values kept in the app's "config" SharedPreferences.
package com.vondear.rxtools;

import android.content.Context;
import android.content.SharedPreferences;

public class RxSPTool {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    // 没有时返回 ""
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    // 没有时返回 false
    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }
}
