// Stand-in for JPush's JPushInterface: there is no push service here, so no device is ever registered.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    /** The push registration id: always "" (not registered). */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
