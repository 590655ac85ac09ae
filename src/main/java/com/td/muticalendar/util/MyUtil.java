/*
 * Static helpers with no state of their own, used by requests, maps and views. They read login
 * data through SettingPrefUtil and Constants, and the base URL from RetrofitClient.
 */
package com.td.muticalendar.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.amap.api.maps2d.model.LatLng;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.entity.LoginBean;
import com.td.muticalendar.http.RetrofitClient;

import java.util.HashMap;

import io.reactivex.ObservableTransformer;
import me.goldze.mvvmhabit.utils.Utils;
import okhttp3.HttpUrl;

public class MyUtil {

    /**
     * Scale factor for the sine and cosine correction terms in GCJ2BD.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * 服务器返回的相对路径加上服务器根地址；已是完整地址（http 开头）的原样返回，null 返回 ""。
     */
    public static String addImageUrlHead(String path) {
        // Empty or already absolute paths skip URL resolution. Any other path gets a leading slash
        // so it resolves against the server root, which drops any path part of the base URL.
        if (TextUtils.isEmpty(path) || path.startsWith("http")) {
            return path == null ? "" : path;
        }
        // The root of the server address setting, e.g. http://calendar-api.example/ for the default.
        return HttpUrl.get(RetrofitClient.getBaseUrl()).resolve(path.startsWith("/") ? path : "/" + path).toString();
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(Utils.getContext(), colorRes);
    }

    /**
     * 日历类请求的公共参数：登录用户的 token 和 id
     */
    public static HashMap<String, Object> initUser(Activity activity) {
        HashMap<String, Object> map = new HashMap<>();
        LoginBean user = SettingPrefUtil.getLoginUserInfo(activity);
        // With no saved login, only the token from Constants goes in and the map has no user_id
        // key.
        if (user != null) {
            map.put("token", user.getToken());
            map.put("user_id", user.getId());
        } else {
            map.put("token", Constants.userToken);
        }
        return map;
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 火星坐标（GCJ-02）转百度坐标（BD-09）
     */
    public static LatLng GCJ2BD(LatLng gcj) {
        double x = gcj.longitude;
        double y = gcj.latitude;
        // Works in polar form. z is the distance from the origin with a small sine term added, and
        // theta is the angle with a small cosine term added.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        // LatLng takes latitude first, so the sine term plus 0.006 becomes the latitude and the
        // cosine term plus 0.0065 becomes the longitude.
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    /**
     * The body is decoded by each subscriber (BaseJson Code/Msg), and request failures already
     * reach ErrorHandleSubscriber.onError, so items and errors pass through unchanged.
     */
    public static <T> ObservableTransformer<T, T> exceptionTransformer() {
        return upstream -> upstream;
    }

    public static void hideSoftKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing has focus, the decor view still supplies the window token that
        // hideSoftInputFromWindow needs.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int dp2px(int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 is 27.5, plus 0.5 gives 28.0, which casts to 28. The density comes from the system
        // display.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
