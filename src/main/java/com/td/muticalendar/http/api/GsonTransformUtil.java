package com.td.muticalendar.http.api;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * 把服务器返回的 body 转成 BaseJson 等实体
 */
public class GsonTransformUtil {

    /**
     * Reads the body once. Returns null for an empty body or when it can't be read or parsed.
     */
    public static <T> T toBaseBean(ResponseBody body, Type type) {
        try {
            // string() consumes and closes the body, so a second read of the same body fails.
            String json = body.string();
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
