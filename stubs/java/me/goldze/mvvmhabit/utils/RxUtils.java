// Stand-in for MVVMHabit's RxUtils: Observable transformers used in .compose(...).
package me.goldze.mvvmhabit.utils;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtils {

    // No lifecycle library here: the stream passes through unchanged
    public static <T> ObservableTransformer<T, T> bindToLifecycle(Context context) {
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> upstream) {
                // MVVMHabit's version instead ends the stream with the screen's lifecycle.
                return upstream;
            }
        };
    }

    // 线程调度：io 线程请求，主线程回调
    public static <T> ObservableTransformer<T, T> schedulersTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
