// Stand-in for RxTools' RxBarTool: window bar flags.
package com.vondear.rxtools;

import android.app.Activity;
import android.view.WindowManager;

public class RxBarTool {

    // 全屏（隐藏状态栏），在 super.onCreate 之前调用
    public static void FLAG_FULLSCREEN(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
