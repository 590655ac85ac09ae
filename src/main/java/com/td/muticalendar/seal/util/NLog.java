/*
 * Concatenates all arguments with no separator into one error-level line, e.g. e("T", "a", 1) logs
 * a1 under tag T.
 */
package com.td.muticalendar.seal.util;

import android.util.Log;

import com.td.muticalendar.BuildConfig;

/**
 * 调试日志，BuildConfig.LOG_DEBUG 为 false 时不输出
 */
public class NLog {

    public static void e(String tag, Object... args) {
        if (BuildConfig.LOG_DEBUG) {
            StringBuilder sb = new StringBuilder();
            for (Object arg : args) {
                sb.append(arg);
            }
            Log.e(tag, sb.toString());
        }
    }
}
