/*
 * Drives the password-reset screen from four text fields. The code-command validates the phone
 * number, locks its button behind a 60-second countdown and asks the server to send a verification
 * code. The text-change command enables the submit button only when all four fields are filled.
 * The edit-command checks the passwords' length and match, then posts the phone, the code and both
 * passwords, closing the screen on success. onDestroy cancels the countdown timer that the
 * code-command stores.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.databinding.ActivityForgetpwdBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.vondear.rxtools.RxDataTool;
import com.vondear.rxtools.RxRegTool;
import com.vondear.rxtools.view.RxToast;

import java.lang.reflect.Type;
import java.util.HashMap;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.binding.command.BindingConsumer;

import okhttp3.ResponseBody;

public class ForgetpwdViewModel extends ToolbarViewModel<ActivityForgetpwdBinding> {
    /**
     * Inputs read by the commands. They start as empty strings, so the length and emptiness checks
     * below work before anything is typed.
     */
    public String phone = "";
    public String verifycode = "";
    public String password1 = "";
    public String password2 = "";
    /**
     * Kept in a field so onDestroy can stop the countdown that writes to the button.
     */
    private CountDownTimer timer;

    public ForgetpwdViewModel(Context context, ActivityForgetpwdBinding binding) {
        super(context, binding);
        toolbarTitle = "忘记密码";
    }

    //验证码点击
    public BindingCommand onCodeClickCommand = new BindingCommand<Button>(new BindingConsumer<Button>() {
        @Override
        public void call(final Button button) {
            // The format check comes first, so an invalid number neither locks the button nor
            // sends a request.
            if (!RxRegTool.isMobileExact(phone)) {
                RxToast.warning("手机号有误");
                return;
            }
            // The button stays disabled until the countdown finishes, which also blocks a second
            // request during that minute.
            button.setEnabled(false);
            // Ticks every second for 60 seconds, and the label shows whole seconds left: 45 300 ms
            // remaining shows "45S".
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    button.setText(millisUntilFinished / 1000 + "S");
                }

                @Override
                public void onFinish() {
                    button.setText("重新获取");
                    button.setEnabled(true);
                }
            };
            // The countdown starts before the request is sent, so the button stays locked for the
            // full minute even when the request fails.
            timer.start();
            HashMap map = new HashMap();
            map.put("phone", phone);
            RetrofitClient.requestPost(context, "register/user/code", map).subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                @Override
                public void onNext(ResponseBody responseBody) {
                    Type type = new TypeToken<BaseJson<Object>>() {
                    }.getType();
                    BaseJson<Object> json = GsonTransformUtil.toBaseBean(responseBody, type);
                    if (json != null) {
                        if (json.getCode() == Api.RequestSuccess) {
                            //获取到验证码
                            RxToast.success(json.getMsg());
                        } else if (json.getCode() == 400) {
                            // A 400 code is handed to onError, so the shared subscriber treats it
                            // as a failure.
                            onError(new Throwable("400"));
                        } else {
                            RxToast.warning(json.getMsg());
                        }
                    }

                }
            });
        }
    });
    //编辑监听
    public BindingCommand onTextChangeCommand = new BindingCommand(new BindingConsumer<String>() {
        @Override
        public void call(String s) {
            // The typed string is ignored and the four fields are checked instead; the submit
            // button is enabled only when none of them is empty.
            if (RxDataTool.isNullString(phone) || RxDataTool.isNullString(verifycode) || RxDataTool.isNullString(password1) || RxDataTool.isNullString(password2)) {
                binding.btnEdit.setEnabled(false);
            } else {
                binding.btnEdit.setEnabled(true);
            }
        }
    });
    //修改
    public BindingCommand onEditClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Length is checked before equality, so two different passwords shorter than eight
            // characters get the length message, not the mismatch one. Example: "abc12345" (8
            // characters) passes, "abc1234" (7) does not.
            if (password1.length() >= 8 && password2.length() >= 8) {
                if (!password1.equals(password2)) {
                    RxToast.showToast("两次输入的密码不一致");
                } else {
                    HashMap map = new HashMap();
                    map.put("phone", phone);
                    map.put("code", verifycode);
                    map.put("newpwd", password1);
                    // Both copies are sent, even though they are known to be equal at this point.
                    map.put("rsnewpwd", password2);
                    RetrofitClient.requestPost(context, "register/user/forgetpwd", map).subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                        @Override
                        public void onNext(ResponseBody responseBody) {
                            Type type = new TypeToken<BaseJson<Object>>() {
                            }.getType();
                            BaseJson<Object> json = GsonTransformUtil.toBaseBean(responseBody, type);
                            if (json != null) {
                                if (json.getCode() == Api.RequestSuccess) {
                                    //修改密码成功
                                    RxToast.success(json.getMsg());
                                    // The screen closes only on the success code; other codes
                                    // leave the form open for another try.
                                    finish();
                                } else if (json.getCode() == 400) {
                                    onError(new Throwable("400"));
                                } else {
                                    RxToast.warning(json.getMsg());
                                }
                            }
                        }
                    });
                }
            } else {
                RxToast.showToast("密码最少8位数");
            }
        }
    });


    @Override
    public void onCreate() {

    }


    @Override
    public void onDestroy() {
        // The timer exists only after a code was requested. Cancelling it stops onTick and
        // onFinish from touching the button after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
