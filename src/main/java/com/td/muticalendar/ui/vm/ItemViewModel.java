/*
 * Base view model that can sit on an activity context or on a fragment, optionally holding a data
 * binding. Its finish closes whichever activity it can reach. It also offers a lazily created
 * loading dialog with show and dismiss helpers. onCreate creates the async task manager and the
 * SealAction, so both fields are null until it has run.
 */
package com.td.muticalendar.ui.vm;

import android.app.Activity;
import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v4.app.Fragment;

import com.td.muticalendar.seal.SealAction;
import com.td.muticalendar.seal.network.async.AsyncTaskManager;
import com.vondear.rxtools.view.dialog.RxDialogLoading;

import me.goldze.mvvmhabit.base.BaseViewModel;

public class ItemViewModel<V extends ViewDataBinding> extends BaseViewModel {
    protected V binding;
    protected Fragment fragment;
    public AsyncTaskManager mAsyncTaskManager;
    protected SealAction action;
    protected RxDialogLoading rxDialogLoading;


    public ItemViewModel(Context context) {
        super(context);
    }

    public ItemViewModel(Context context, V binding) {
        super(context);
        this.binding = binding;
    }

    public ItemViewModel(Fragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    public ItemViewModel(Fragment fragment, V binding) {
        super(fragment);
        this.fragment = fragment;
        this.binding = binding;
    }

    /**
     * Left empty, so subclasses register no bus events unless they override it.
     */
    @Override
    public void registerRxBus() {
    }

    //关闭界面
    protected void finish() {
        // An activity context is closed directly; otherwise the fragment's host activity is
        // closed, and with neither of them nothing happens.
        if (this.context instanceof Activity) {
            ((Activity) this.context).finish();
        } else if (this.fragment != null) {
            this.fragment.getActivity().finish();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAsyncTaskManager= AsyncTaskManager.getInstance(context);
        action=new SealAction(context);
    }

    /**
     * 显示loading对话框
     *
     * @param msg 对话框文字
     */
    protected void showLoading(String msg) {
        // The dialog is created once and reused, so later calls only change its text and show it
        // again.
        if (rxDialogLoading == null) {
            rxDialogLoading = new RxDialogLoading(context);
        }
        rxDialogLoading.setLoadingText(msg);
        rxDialogLoading.show();
    }

    protected void dismissLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        if (rxDialogLoading != null) {
            if (rxDialogLoading.isShowing()) {
                rxDialogLoading.dismiss();
            }
        }
    }

}
