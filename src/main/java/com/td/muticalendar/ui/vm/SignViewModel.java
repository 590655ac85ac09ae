/*
 * Submits an address check-in for the event shown in SignActivity. The command posts the token,
 * the activity's event id and types 1 to the sign endpoint. On success it sets isSigned, changes
 * the hint text, toasts, broadcasts UPDATE_EVENT and finishes the screen. Failures and rejected
 * codes leave the screen open for another try.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.ActivitySignBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.td.muticalendar.seal.broadcast.BroadcastManager;
import com.td.muticalendar.ui.activity.SignActivity;
import com.vondear.rxtools.view.RxToast;

import java.lang.reflect.Type;
import java.util.HashMap;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import okhttp3.ResponseBody;

/**
 * 地址签到：签到按钮只在 300 米内可点（SignActivity 控制），点了提交签到
 */
public class SignViewModel extends ToolbarViewModel<ActivitySignBinding> {
    /**
     * This flag is set only after a successful response, and while it is true the command does
     * nothing.
     */
    public boolean isSigned;

    public SignViewModel(Context context, ActivitySignBinding binding) {
        super(context, binding);
        toolbarTitle = "地址签到";
    }

    public BindingCommand onSureClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The flag blocks taps only after a success. Taps made while a request is still
            // running are not blocked by it.
            if (isSigned) {
                return;
            }
            showDialog();
            HashMap<String, Object> params = new HashMap<>();
            params.put("token", Constants.userToken);
            // context must be a SignActivity, because the event id is read from its id field and
            // sent as a string.
            params.put("incident_id", "" + ((SignActivity) context).id);
            // types 1 marks an address check-in. ScanCodeViewModel uses types 2 on the same
            // endpoint.
            params.put("types", "1");
            RetrofitClient.requestPost(context, "index/Incident/sign", params)
                    .subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                        @Override
                        public void onError(Throwable e) {
                            dismissDialog();
                            super.onError(e);
                        }

                        @Override
                        public void onNext(ResponseBody value) {
                            dismissDialog();
                            Type type = new TypeToken<BaseJson<String>>() {
                            }.getType();
                            BaseJson<String> baseBean = GsonTransformUtil.toBaseBean(value, type);
                            if (baseBean != null) {
                                if (baseBean.getCode() == Api.RequestSuccess) {
                                    isSigned = true;
                                    binding.tvHint.setText("已签到");
                                    RxToast.success(baseBean.getMsg());
                                    // The broadcast lets listeners such as the event list reload
                                    // before this screen closes.
                                    BroadcastManager.getInstance(context).sendBroadcast(Constants.UPDATE_EVENT);
                                    finish();
                                } else if (baseBean.getCode() == 400) {
                                    // Code 400 joins the failure path, which dismisses the dialog
                                    // again before calling super.onError.
                                    onError(new Throwable("400"));
                                } else {
                                    RxToast.warning(baseBean.getMsg());
                                }
                            }
                        }
                    });
        }
    });
}
