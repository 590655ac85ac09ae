/*
 * Keeps the scheme's attachments as two parallel comma-separated strings in shared preferences,
 * one of server ids and one of file names. The add-command opens the multi-select image grid.
 * upload takes the picked items and posts them with the session token as a multipart form. It then
 * appends the returned ids and names to the stored strings and closes the screen. The
 * clear-command empties both strings together.
 */
package com.td.muticalendar.ui.vm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.ActivityFileAttachBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.api.service.CommonService;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.vondear.rxtools.RxSPTool;
import com.vondear.rxtools.view.RxToast;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.RxUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Screen for the scheme's attachments, kept in shared preferences: adding uploads picked pictures
 * and appends them, clearing empties them.
 */
public class FileAttachViewModel extends ToolbarViewModel<ActivityFileAttachBinding> {

    public FileAttachViewModel(Context context, ActivityFileAttachBinding binding) {
        super(context, binding);
        toolbarTitle = "我的附件";

    }

    public BindingCommand onAddClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // 选文件（相册图片），FileAttachActivity.onActivityResult 交给 upload
            ImagePicker.getInstance().setMultiMode(true);
            ((Activity) context).startActivityForResult(new Intent(context, ImageGridActivity.class), 1);
        }
    });

    /**
     * 上传附件，服务器给的 id、文件名逗号拼接追加到 SP，提交事件时读
     */
    public void upload(List<ImageItem> items) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", Constants.userToken);
        for (ImageItem item : items) {
            File file = new File(item.path);
            // Each picture is sent under the repeated part name "file", with its bare file name
            // and a generic binary type.
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        // The dialog is closed at the start of onNext and again in onError, so it disappears
        // however the request ends.
        showDialog("正在上传...");
        RetrofitClient.getInstance().create(CommonService.class).executePostFile("index/Incident/uploadFile", builder.build())
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody body) {
                        dismissDialog();
                        Type type = new TypeToken<BaseJson<List<Map<String, String>>>>() {
                        }.getType();
                        BaseJson<List<Map<String, String>>> json = GsonTransformUtil.toBaseBean(body, type);
                        if (json != null && json.getCode() == Api.RequestSuccess) {
                            String ids = RxSPTool.getString(context, "SCHEME_FILES_ID");
                            String names = RxSPTool.getString(context, "SCHEME_FILES_NAME");
                            // Ids and names are appended in the same loop, which keeps the n-th id
                            // paired with the n-th name. Example: stored ids "3,5" and a response
                            // with id 7 give "3,5,7"; an empty stored string gives just "7", with
                            // no leading comma.
                            for (Map<String, String> file : json.getData()) {
                                ids += (ids.isEmpty() ? "" : ",") + file.get("id");
                                names += (names.isEmpty() ? "" : ",") + file.get("name");
                            }
                            RxSPTool.putString(context, "SCHEME_FILES_ID", ids);
                            RxSPTool.putString(context, "SCHEME_FILES_NAME", names);
                            // The screen closes only on success, and only after both preference
                            // strings are written.
                            finish();
                        } else if (json != null && json.getCode() == 400) {
                            // A 400 code is routed through onError, so the shared subscriber
                            // handles it like a failed request.
                            onError(new Throwable("400"));
                        } else if (json != null) {
                            // Any other code shows the server's message and keeps the screen open;
                            // a null parse does nothing beyond closing the dialog.
                            RxToast.warning(json.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        dismissDialog();
                        super.onError(t);
                    }
                });
    }

    public BindingCommand onClearClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Both keys are cleared together to keep the id and name lists aligned.
            RxSPTool.putString(context, "SCHEME_FILES_ID", "");
            RxSPTool.putString(context, "SCHEME_FILES_NAME", "");
            finish();
        }
    });

    /**
     * Nothing to set up or release here.
     */
    @Override
    public void onCreate() {

    }


    @Override
    public void onDestroy() {

    }
}
