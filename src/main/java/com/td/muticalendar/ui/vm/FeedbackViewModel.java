/*
 * Sends user feedback. The sure-command checks that text was typed and that the hosting
 * FeedbackActivity has at least one picked image. It then builds a multipart form with the text,
 * the session token and every image, and posts it to the suggestion endpoint. A loading dialog
 * covers the request; a success code closes the screen, while any other code only shows the
 * server's message. The masked phone number is computed once from shared preferences when the view
 * model is created.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.bean.ImageItem;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.ActivityFeedbackBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.api.service.CommonService;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.td.muticalendar.seal.widget.LoadDialog;
import com.td.muticalendar.ui.activity.FeedbackActivity;
import com.td.muticalendar.util.MyUtil;
import com.vondear.rxtools.RxSPTool;
import com.vondear.rxtools.view.RxToast;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.Utils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class FeedbackViewModel extends ToolbarViewModel<ActivityFeedbackBinding> {



    public FeedbackViewModel(Context context, ActivityFeedbackBinding binding) {
        super(context, binding);
        toolbarTitle="意见反馈";
    }
    /**
     * Field initializers run right after the superclass constructor, so the stored login phone is
     * read once per view model, before the toolbar title is set.
     */
    String phone= RxSPTool.getString(Utils.getContext(), "loginphone");
    /**
     * Keeps the first three characters and everything from the eighth on, hiding characters three
     * to six: "12345678901" becomes "123****8901". The stored value needs at least seven
     * characters for these substring calls.
     */
    public String telephone =phone.substring(0,3)+"****"+phone.substring(7,phone.length());;
    /**
     * Feedback text, read only when the sure-command runs; null or empty stops the submission.
     */
    public String content;

    public BindingCommand onSureClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Both null and "" count as empty, but text made only of spaces passes.
            if(content==null||content.length()==0){
                RxToast.warning("反馈内容不能为空");
            }else {
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                builder.addFormDataPart("content", content); // 内容
                builder.addFormDataPart("token", Constants.userToken);
                // The picked images live on the activity, so this view model only works when its
                // context is a FeedbackActivity; any other context makes the cast throw.
                ArrayList<ImageItem> images = ((FeedbackActivity) context).selImageList;
                if (images != null && images.size() != 0) {
                    for (int i = 0; i < images.size(); i++) {
                        ImageItem item = images.get(i);
                        String resultUri = item.path;
                        File file = new File(resultUri);
                        // Every picture goes under the same part name "image[]", with its full
                        // local path as the file name and a wildcard image type.
                        builder.addFormDataPart("image[]", resultUri,
                                RequestBody.create(MediaType.parse("image/*"), file));
                    }
                    // The request is built and sent only when there is at least one image; text
                    // alone falls through to the warning below.
                    RequestBody requestBody = builder.build();
                    // The dialog is dismissed in onNext, whatever the body, or in onError.
                    LoadDialog.show(context, "正在上传...");
                    RetrofitClient.getInstance().create(CommonService.class).executePostFile(
                            "register/my/suggest", requestBody)
                            .compose(RxUtils.bindToLifecycle( context))
                            .compose(RxUtils.schedulersTransformer()) //线程调度
                            // 转化接口返回的数据格式，解出业务逻辑错误
                            .compose(MyUtil.exceptionTransformer())
                            .subscribe(new ErrorHandleSubscriber< ResponseBody >() {
                                @Override
                                public void onNext(ResponseBody responseBody) {
                                    Type type = new TypeToken<BaseJson<Object>>() {
                                    }.getType();
                                    // The data payload is left untyped because only the code and
                                    // message are used.
                                    BaseJson<Object> json = GsonTransformUtil.toBaseBean(responseBody, type);
                                    if (json != null) {
                                        if (json.getCode() == Api.RequestSuccess) {
                                            RxToast.success(json.getMsg());
                                            // The screen closes only on the success code; on any
                                            // other code the user stays on the form and can retry.
                                            finish();
                                        } else {
                                            RxToast.error(json.getMsg());
                                        }
                                    }
                                    // When parsing yields null no toast appears, and only this
                                    // line closes the dialog.
                                    LoadDialog.dismiss( context);

                                }

                                @Override
                                public void onError(Throwable t) {
                                    super.onError(t);
                                    LoadDialog.dismiss( context);
                                }
                            });
                }else {
                    RxToast.warning("反馈图片不能为空");
                }
            }
        }
    });

    /**
     * No setup or teardown is needed; all work starts from the sure-command.
     */
    @Override
    public void onCreate() {

    }


    @Override
    public void onDestroy() {

    }
}
