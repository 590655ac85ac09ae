/*
 * The click command finds the progress views through the tapped view's parent and names the target
 * file after the URL. It then runs an RxJava chain that downloads the file and copies the body to
 * disk on an io thread while emitting percentages. Those percentages are delivered on the main
 * thread to the row's bar and text, and completion shows the saved path.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.td.muticalendar.entity.ListBean;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.service.CommonService;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.td.muticalendar.ui.widget.ProgressView;
import com.td.muticalendar.util.MyUtil;
import com.vondear.rxtools.view.RxToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;

/**
 * 一条铃声：点下载图标把铃声文件存到本应用的铃声目录，同一行显示进度
 */
public class RingDetailViewModel extends BaseViewModel {
    public ListBean entity;

    public RingDetailViewModel(Context context, ListBean entity) {
        super(context);
        this.entity = entity;
    }

    public BindingCommand<View> onRingClickCommand = new BindingCommand<>(new BindingConsumer<View>() {
        @Override
        public void call(View view) {
            // Searching from the parent limits findViewById to this row, so the tapped view must
            // sit directly inside it.
            View row = (View) view.getParent();
            ProgressView progress = row.findViewById(R.id.progress_download);
            TextView tvProgress = row.findViewById(R.id.tv_progress);
            String url = entity.getUrl();
            // The name is whatever follows the last slash: for a/b/tone.mp3 it is tone.mp3, and a
            // URL without a slash is used whole. An existing file of that name is overwritten.
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_RINGTONES), url.substring(url.lastIndexOf('/') + 1));
            progress.setMax(100);
            RetrofitClient.getInstance().create(CommonService.class)
                    .downloadFile(MyUtil.addImageUrlHead(url))
                    .subscribeOn(Schedulers.io())
                    .flatMap(body -> Observable.<Integer>create(emitter -> {
                        // contentLength is -1 when unknown; the guard below then skips partial
                        // updates.
                        long total = body.contentLength();
                        long done = 0;
                        byte[] buffer = new byte[8192];
                        // Both streams close even on failure, and an exception thrown inside the
                        // create lambda is turned into onError by Observable.create.
                        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                                done += n;
                                if (total > 0) {
                                    // Computed in long so large files do not overflow; for
                                    // example, 50,000 of 200,000 bytes gives 25.
                                    emitter.onNext((int) (done * 100 / total));
                                }
                            }
                        }
                        // Sent regardless, so the bar ends full even when the length was unknown.
                        emitter.onNext(100);
                        emitter.onComplete();
                    }))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandleSubscriber<Integer>() {
                        @Override
                        public void onNext(Integer percent) {
                            progress.setProgress(percent);
                            tvProgress.setText(percent + "%");
                        }

                        @Override
                        public void onComplete() {
                            // Runs only after the whole body has been copied.
                            RxToast.success("铃声已保存到" + file.getPath());
                        }
                    });
        }
    });
}
