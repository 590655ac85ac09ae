/*
 * Runs the sign-up form. The public strings hold the input, onTextChangeCommand toggles the
 * register button after edits, onCodeClickCommand locks its button for a 60-second countdown and
 * asks the server for a code, and onRegisterClickCommand validates locally before register() posts
 * the form. Each reply is parsed as a BaseJson whose code chooses a success toast, onError with
 * "400", or a warning showing the server message.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.databinding.ActivityRegisterBinding;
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

/**
 * 注册：获取短信验证码，填昵称、手机号、验证码、两次密码和邀请码（选填）后注册，成功后回到登录页
 */
public class RegisterViewModel extends ToolbarViewModel<ActivityRegisterBinding> {
    /**
     * Fields start as empty strings, not null, so the length and equals calls below work before
     * anything is typed.
     */
    public String nickname = "";
    public String phone = "";
    public String verifycode = "";
    public String password1 = "";
    public String password2 = "";
    public String invitecode = "";
    /**
     * Only the latest countdown is kept; the button stays disabled while one runs, so the same
     * button cannot start another.
     */
    private CountDownTimer timer;

    public RegisterViewModel(Context context, ActivityRegisterBinding binding) {
        super(context, binding);
        toolbarTitle = "注册";
    }

    //验证码点击，同忘记密码
    public BindingCommand onCodeClickCommand = new BindingCommand<Button>(new BindingConsumer<Button>() {
        @Override
        public void call(final Button button) {
            // An invalid number neither locks the button nor sends a request.
            if (!RxRegTool.isMobileExact(phone)) {
                RxToast.warning("手机号有误");
                return;
            }
            // Locked before the request, so even a failed request leaves the button disabled until
            // the countdown ends.
            button.setEnabled(false);
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so 42,700 ms remaining shows 42S.
                    button.setText(millisUntilFinished / 1000 + "S");
                }

                @Override
                public void onFinish() {
                    button.setText("重新获取");
                    button.setEnabled(true);
                }
            };
            timer.start();
            HashMap<String, Object> map = new HashMap<>();
            map.put("phone", phone);
            RetrofitClient.requestPost(context, "register/user/code", map).subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                @Override
                public void onNext(ResponseBody responseBody) {
                    BaseJson<Object> json = GsonTransformUtil.toBaseBean(responseBody, new TypeToken<BaseJson<Object>>() {
                    }.getType());
                    if (json != null) {
                        if (json.getCode() == Api.RequestSuccess) {
                            RxToast.success(json.getMsg());
                        } else if (json.getCode() == 400) {
                            onError(new Throwable("400"));
                        } else {
                            RxToast.warning(json.getMsg());
                        }
                    }
                }
            });
        }
    });

    //编辑监听：必填项都有内容时才能点注册
    public BindingCommand onTextChangeCommand = new BindingCommand(new BindingConsumer<String>() {
        @Override
        public void call(String s) {
            // The argument is ignored and the five required fields are read directly; the invite
            // code is left out, so it never blocks the button.
            binding.btnRegister.setEnabled(!(RxDataTool.isNullString(nickname) || RxDataTool.isNullString(phone)
                    || RxDataTool.isNullString(verifycode) || RxDataTool.isNullString(password1) || RxDataTool.isNullString(password2)));
        }
    });

    //注册
    public BindingCommand onRegisterClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The first failing check wins, so only one toast shows. For example, valid fields
            // with passwords abc12345 and abc12346 pass the length check and report the mismatch.
            if (RxDataTool.isNullString(nickname)) {
                RxToast.warning("请输入昵称");
            } else if (!RxRegTool.isMobileExact(phone)) {
                RxToast.warning("手机号有误");
            } else if (RxDataTool.isNullString(verifycode)) {
                RxToast.warning("请输入验证码");
            } else if (password1.length() < 8 || password2.length() < 8) {
                RxToast.showToast("密码最少8位数");
            } else if (!password1.equals(password2)) {
                RxToast.showToast("两次输入的密码不一致");
            } else {
                register();
            }
        }
    });

    private void register() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("nickname", nickname);
        map.put("phone", phone);
        map.put("code", verifycode);
        map.put("pwd", password1);
        map.put("rspwd", password2);
        // The invite code is sent even when it is empty.
        map.put("invitecode", invitecode);
        showDialog("正在注册...");
        RetrofitClient.requestPost(context, "register/user/register", map).subscribe(new ErrorHandleSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                dismissDialog();
                Type type = new TypeToken<BaseJson<Object>>() {
                }.getType();
                BaseJson<Object> json = GsonTransformUtil.toBaseBean(responseBody, type);
                if (json != null) {
                    if (json.getCode() == Api.RequestSuccess) {
                        //注册成功，回到登录页
                        RxToast.success(json.getMsg());
                        // The dialog is already dismissed at the top of onNext, so finishing here
                        // leaves nothing open.
                        finish();
                    } else if (json.getCode() == 400) {
                        onError(new Throwable("400"));
                    } else {
                        RxToast.warning(json.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // Dismissed before delegating so a failed request does not leave the dialog
                // showing.
                dismissDialog();
                super.onError(t);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling stops onTick and onFinish from writing to the button after the screen is
        // gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
