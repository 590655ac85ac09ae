/*
 * Base view model that carries the data binding, an optional fragment and a toolbar title for the
 * screens built on it. onCreate creates the async task manager and the action dispatcher, so a
 * subclass that overrides it must call super to get them. It can also close the host screen from
 * either an activity context or a fragment, and it shows one reusable loading dialog.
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

public class ToolbarViewModel<V extends ViewDataBinding> extends BaseViewModel {

    // 文本标题
    public String toolbarTitle = "标题";

    /**
     * 异步任务管理器
     */
    public AsyncTaskManager mAsyncTaskManager;// 异步任务管理类

    public ToolbarViewModel(Context context) {
        super(context);
    }

    /**
     * The context constructors leave fragment null, so finish then works only when the context is
     * an Activity.
     */
    public ToolbarViewModel(Context context, V binding) {
        super(context);
        this.binding = binding;
    }

    public ToolbarViewModel(Fragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    public ToolbarViewModel(Fragment fragment, V binding) {
        super(fragment);
        this.fragment = fragment;
        this.binding = binding;
    }

    /**
     * Closes the context itself when it is an Activity, otherwise the fragment's activity; with
     * neither, nothing happens.
     */
    protected void finish(){
        if(context instanceof Activity){
            ((Activity) context).finish();
        }else if(fragment != null) {
            fragment.getActivity().finish();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAsyncTaskManager = AsyncTaskManager.getInstance(context);// 异步执行任务管理类
        action = new SealAction(context);
    }

    @Override
    public void registerRxBus() {

    }

    protected Fragment fragment;
    protected V binding;

    protected RxDialogLoading rxDialogLoading;
    protected SealAction action ;// Action 动作分发类
    /**
     * 显示loading
     * @param content
     */
    protected void showLoading(String content){
        // The dialog is created on first use and reused afterwards; only its text changes between
        // calls.
        if(rxDialogLoading == null){
            rxDialogLoading = new RxDialogLoading(context);
        }
        rxDialogLoading.setLoadingText(content);
        rxDialogLoading.show();
    }

    /**
     * 隐藏loading
     */
    protected void dismissLoading(){
        // Does nothing when no dialog was ever created or it is already hidden.
        if(rxDialogLoading!=null&&rxDialogLoading.isShowing()){
            rxDialogLoading.dismiss();
        }
    }

}
