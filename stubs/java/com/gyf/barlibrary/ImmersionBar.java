// Stand-in for the ImmersionBar status-bar helper: collects the requested options and applies them
// to the activity's window on init().
package com.gyf.barlibrary;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private boolean transparentBar;
    private View statusBarView;
    private Integer keyboardMode;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    // 状态栏、导航栏透明，内容延伸到状态栏下
    public ImmersionBar transparentBar() {
        transparentBar = true;
        return this;
    }

    // 该 View 的高度设为状态栏高度（占位）
    public ImmersionBar statusBarView(View view) {
        statusBarView = view;
        return this;
    }

    // keyboardMode 作为窗口的 softInputMode
    public ImmersionBar keyboardEnable(boolean enable, int keyboardMode) {
        this.keyboardMode = keyboardMode;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        if (transparentBar) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (keyboardMode != null) {
            window.setSoftInputMode(keyboardMode);
        }
        if (statusBarView != null) {
            Resources res = activity.getResources();
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            params.height = id > 0 ? res.getDimensionPixelSize(id) : 0;
            statusBarView.setLayoutParams(params);
        }
    }

    // Nothing is held beyond the activity reference
    public void destroy() {
    }
}
