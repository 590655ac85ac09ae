// Stand-in for RxTools' RxDeviceTool: display metrics of the default display.
package com.vondear.rxtools;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class RxDeviceTool {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
