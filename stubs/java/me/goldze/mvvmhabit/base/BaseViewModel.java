// Stand-in for MVVMHabit's BaseViewModel: holds the screen's context, lifecycle hooks the host
// screen calls, a modal progress dialog and startActivity helpers.
package me.goldze.mvvmhabit.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseViewModel {
    protected Context context;
    private ProgressDialog dialog;

    public BaseViewModel(Context context) {
        this.context = context;
    }

    // The fragment's activity becomes the context (dialogs and startActivity need an activity).
    public BaseViewModel(Fragment fragment) {
        this(fragment.getActivity());
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    // 注册 Messenger 消息，宿主页面创建后调用一次
    public void registerRxBus() {
    }

    public void removeRxBus() {
    }

    public void showDialog() {
        showDialog("请稍候...");
    }

    public void showDialog(String title) {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setMessage(title);
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    // The bundle travels under the extra "bundle" (read with getBundleExtra("bundle")).
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(context, clz);
        if (bundle != null) {
            intent.putExtra("bundle", bundle);
        }
        context.startActivity(intent);
    }
}
