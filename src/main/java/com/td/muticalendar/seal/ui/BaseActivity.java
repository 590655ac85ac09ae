/*
 * Base for the friend and group screens. onCreate forces an action-bar theme before calling super,
 * wires up the shared AsyncTaskManager and a SealAction, and turns on the up arrow. Subclasses
 * call request with a code, do the blocking work in doInBackground and read results in onSuccess.
 * The default onFailure shows a toast for the no-network and HTTP-error states.
 */
package com.td.muticalendar.seal.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.td.muticalendar.R;
import com.td.muticalendar.seal.SealAction;
import com.td.muticalendar.seal.network.async.AsyncTaskManager;
import com.td.muticalendar.seal.network.async.OnDataListener;
import com.td.muticalendar.seal.network.http.HttpException;
import com.vondear.rxtools.view.RxToast;

/**
 * 好友模块页面基类：标题栏带返回，request() 在后台执行 doInBackground，结果回到 onSuccess / onFailure
 */
public abstract class BaseActivity extends AppCompatActivity implements OnDataListener {
    protected Context mContext;
    protected SealAction action;
    private AsyncTaskManager mAsyncTaskManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These screens have no toolbar of their own: the title and back arrow are on the action bar.
        setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
        // setTheme has to run before super.onCreate so that the themed action bar exists when
        // getSupportActionBar is read below.
        super.onCreate(savedInstanceState);
        mContext = this;
        mAsyncTaskManager = AsyncTaskManager.getInstance(this);
        action = new SealAction(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void request(int requestCode, boolean isCheckNetwork) {
        mAsyncTaskManager.request(requestCode, isCheckNetwork, this);
    }

    @Override
    public Object doInBackground(int requestCode, String parameter) throws HttpException {
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // REQUEST_ERROR_CODE matches no case, so other exceptions show nothing unless a subclass
        // handles them.
        switch (state) {
            case AsyncTaskManager.HTTP_NULL_CODE:
                RxToast.error("当前无网络，请检查您的网络状态");
                break;
            case AsyncTaskManager.HTTP_ERROR_CODE:
                RxToast.error("请求失败，请稍后重试");
                break;
        }
    }
}
