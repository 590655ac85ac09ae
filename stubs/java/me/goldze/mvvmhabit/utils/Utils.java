// Stand-in for MVVMHabit's Utils: holds the application context (set by AppApplication via init).
package me.goldze.mvvmhabit.utils;

import android.content.Context;

public class Utils {
    private static Context context;

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    /**
     * Null before init in this stub; MVVMHabit's version throws instead.
     */
    public static Context getContext() {
        return context;
    }
}
