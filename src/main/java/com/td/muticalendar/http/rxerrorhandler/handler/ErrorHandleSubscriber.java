/*
 * Abstract RxJava observer that leaves onNext to subclasses and sends every error down one path:
 * no network shows a toast, a message of exactly "400" calls quit(true), and any other error goes
 * to the handler factory captured at construction.
 */
package com.td.muticalendar.http.rxerrorhandler.handler;

import com.td.muticalendar.app.AppApplication;
import com.td.muticalendar.http.rxerrorhandler.core.RxErrorHandler;
import com.td.muticalendar.seal.SealAppContext;
import com.vondear.rxtools.view.RxToast;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import me.goldze.mvvmhabit.http.NetworkUtil;
import me.goldze.mvvmhabit.utils.Utils;

public abstract class ErrorHandleSubscriber<T> implements Observer<T> {
    private ErrorHandlerFactory mHandlerFactory;

    /***
     * 自定义异常处理
     */
    public ErrorHandleSubscriber(RxErrorHandler rxErrorHandler) {
        this.mHandlerFactory = rxErrorHandler.getHandlerFactory();
    }

    public ErrorHandleSubscriber() {
        // Reads the application-wide handler, so AppApplication.rxErrorHandler must be set before
        // this constructor runs.
        this.mHandlerFactory = AppApplication.rxErrorHandler.getHandlerFactory();
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(@NonNull Throwable t) {
        t.printStackTrace();
        if(!NetworkUtil.isNetworkAvailable(Utils.getContext())){
            RxToast.error("当前无网络，请检查您的网络状态");
        }else {
            // Matches the whole message, so "400 Bad Request" still reaches the factory.
            if ("400".equals(t.getMessage())){
                SealAppContext.getInstance().quit(true);
            }else {
                mHandlerFactory.handleError(t);
            }
        }

    }
}
