/*
 * Reads the installed app's version name from the package manager. If the lookup throws
 * NameNotFoundException, it prints the stack trace and returns an empty string.
 */
package com.td.muticalendar.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class APKVersionCodeUtils {

    /**
     * 当前应用的版本名（versionName）
     */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
