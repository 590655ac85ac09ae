/*
 * Drives the phone-and-password login screen: it checks the input, posts it to the login endpoint,
 * then requests a chat token and connects the RongIM client before opening the main screen.
 * Control runs from onLoginClickCommand through reGetToken to loginRong and, after a successful
 * connection, to goToMain. A progress dialog opened at the start stays up across the whole chain
 * and is dismissed in its failure branches and in goToMain. The login reply is kept in loginBean
 * for the connection callbacks, and count limits how many times an incorrect chat token triggers a
 * fresh token request.
 */
package com.td.muticalendar.ui.vm;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.R;
import com.td.muticalendar.app.AppApplication;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.databinding.ActivityLoginBinding;
import com.td.muticalendar.entity.BaseJson;
import com.td.muticalendar.entity.LoginBean;
import com.td.muticalendar.entity.RyBean;
import com.td.muticalendar.http.RetrofitClient;
import com.td.muticalendar.http.api.Api;
import com.td.muticalendar.http.api.GsonTransformUtil;
import com.td.muticalendar.http.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.td.muticalendar.seal.SealUserInfoManager;
import com.td.muticalendar.seal.util.NLog;
import com.td.muticalendar.ui.activity.ForgetpwdActivity;
import com.td.muticalendar.ui.activity.MainActivity;
import com.td.muticalendar.ui.activity.RegisterActivity;
import com.td.muticalendar.util.MyUtil;
import com.td.muticalendar.util.SettingPrefUtil;
import com.vondear.rxtools.RxDataTool;
import com.vondear.rxtools.RxRegTool;
import com.vondear.rxtools.RxSPTool;
import com.vondear.rxtools.view.RxToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.lang.reflect.Type;
import java.util.HashMap;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.Utils;

import okhttp3.ResponseBody;

public class LoginViewModel extends ToolbarViewModel<ActivityLoginBinding> {
    public LoginViewModel(Context context, ActivityLoginBinding binding) {
        super(context, binding);
        toolbarTitle = "登录";
    }

    //用户名
    public String phone = "";
    /**
     * Bound to the password field; its length is also used to place the cursor when visibility is
     * toggled.
     */
    public String password ="";
    /**
     * Chat token from the latest token reply; it is also written to the "config" preferences under
     * "loginToken" before connecting.
     */
    private String mRyToken;
    /**
     * User id returned by a successful chat connection; stored as "loginid" and used as the id of
     * the cached UserInfo.
     */
    private String connectResultId;
    //本次登录连接聊天服务器时 token 被判无效的次数
    private int count = 0;
    //用户登录成功后返回的实体
    LoginBean loginBean;
    //登录按钮的点击事件
    public BindingCommand onLoginClickCommand = new BindingCommand(new BindingAction() {
        // Sends a request only when phone passes RxRegTool's exact mobile-number check and
        // password is not empty; either failure shows a warning toast and stops here.
        @Override
        public void call() {
            //用户名以及密码的校验
            if (!RxRegTool.isMobileExact(phone)){
                RxToast.warning( "手机号有误" );
            }else  if (RxDataTool.isNullString(password)) {
                RxToast.warning(context.getString(R.string.password_is_null));
            } else {
                //网络请求-登陆
                // 请求网络
                HashMap<String, Object> params = new HashMap<>();
                params.put("phone", phone);
                params.put("pwd", password);
                // Reset before each login request so the five-attempt limit in onTokenIncorrect
                // counts per tap, not across earlier taps.
                count = 0;
                showDialog("正在登陆...");
                RetrofitClient.requestPost(context,"register/user/login", params)
                        .subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                            @Override
                            public void onNext(ResponseBody response) {
                                // The anonymous TypeToken subclass keeps the full generic type
                                // BaseJson<LoginBean>, so the parser fills data as a LoginBean.
                                Type type = new TypeToken<BaseJson<LoginBean>>() {
                                }.getType();
                                BaseJson<LoginBean> baseJson = GsonTransformUtil.toBaseBean(response, type);
                                if(baseJson != null){
                                    if (baseJson.getCode() == Api.RequestSuccess) {
                                        //保存登录TOKEN
                                        loginBean = baseJson.getData();
                                        // The shared Constants fields are set only when a token
                                        // came back; reGetToken is called either way and closes
                                        // the dialog itself when the bean or its token is null or
                                        // empty.
                                        if(loginBean!=null && loginBean.getToken()!=null){
                                            Constants.userToken=loginBean.getToken();
                                            Constants.userId=loginBean.getId();
                                            Constants.idCard=loginBean.getIdcard();
                                        }
                                        reGetToken(loginBean);
                                    } else if (baseJson.getCode() == 400){
                                        dismissDialog();
                                        onError(new Throwable("400"));
                                    } else {
                                        dismissDialog();
                                        RxToast.warning(baseJson.getMsg());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Dismissing before delegating makes network and parse failures
                                // close the progress dialog too.
                                dismissDialog();
                                super.onError(t);
                            }
                        });
            }
        }
    });
    //注册按钮的点击事件
    public BindingCommand onRegisterClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //点击注册按钮的时候跳转到注册页面
            startActivity(RegisterActivity.class);
        }
    });

    public BindingCommand onFindClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(ForgetpwdActivity.class);
        }
    });

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {

    }

    //显示密码
    public BindingCommand onShowClickCommand= new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Any input type other than the visible-password variation switches to visible; from
            // visible it goes back to the text class combined with the password variation, which
            // masks the characters again.
            if(binding.etPassword.getInputType()!= InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD){
                binding.etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                binding.ivShowpwd.setImageResource( R.drawable.pwd_show );
            }else{
                binding.etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                binding.ivShowpwd.setImageResource( R.drawable.pwd_gone );
            }
            // Changing the input type can move the cursor, so it is put back after the last
            // character of the entered password.
            if (!TextUtils.isEmpty(password)) {
                binding.etPassword.setSelection(password.length());
            }
        }
    });

    /**
     * Connects only when the token is not empty and the current process name equals the app's
     * package name; in any other case nothing is done.
     */
    private void loginRong(String ryToken){
        if (!ryToken.isEmpty()) {
            if (context.getApplicationInfo().packageName.equals(AppApplication.getCurProcessName(context.getApplicationContext()))) {
                RongIM.connect(ryToken, new RongIMClient.ConnectCallback() {

                    @Override
                    public void onTokenIncorrect() {
                        NLog.e("connect", "onTokenIncorrect");
                        // Each incorrect-token report increments count: reports one to four
                        // request a new token through reGetToken, which reconnects, and the fifth
                        // shows a toast and stops.
                        count++;
                        if (count < 5) {
                            // 这个地方需要重新获取一次Token 然后从新连接
                            reGetToken(loginBean);
                        } else {
                            dismissDialog();
                            RxToast.showToast("连接不上聊天服务器~~");
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        connectResultId = s;
                        NLog.e("connect", "onSuccess userid:" + s);
                        // The connected id is persisted before the user's display data is
                        // prepared.
                        RxSPTool.putString(Utils.getContext(),"loginid", connectResultId);
                        SealUserInfoManager.getInstance().openDB();
                        // An empty nickname falls back to a fixed name and an empty image to
                        // Constants.DEFAULT_AVATAR; a stored image path gets the URL head from
                        // MyUtil.
                        String name;
                        if (loginBean.getNickname().isEmpty()) {
                            name = "xiaoming";
                        } else {
                            name = loginBean.getNickname();
                        }
                        String portraitUri;
                        if (loginBean.getImage().isEmpty()) {
                            portraitUri = Constants.DEFAULT_AVATAR;
                        } else {
                            portraitUri = MyUtil.addImageUrlHead(loginBean.getImage());
                        }
                        RxSPTool.putString(Utils.getContext(),"loginnickname", name);
                        RxSPTool.putString(Utils.getContext(),"loginPortrait", portraitUri);

                        // Refreshing the cache lets the chat UI show this user's name and avatar
                        // for the connected id.
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(connectResultId, name, Uri.parse(portraitUri)));
                        NLog.e("connect", "Login  phone change  = " + phone);
                        // 进入主界面
                        goToMain(loginBean);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // A connection error ends the chain: the dialog closes and the error code
                        // is shown.
                        NLog.e("connect", "onError errorcode:" + errorCode.getValue());
                        dismissDialog();
                        RxToast.showToast("RongIM连接失败：" + errorCode);
                    }
                });
            }
        }
    }


    /**
     * Requires a bean with a non-empty token; the login token is sent as user_id to the token
     * endpoint, and a successful reply leads to loginRong with the returned chat token.
     */
    private void reGetToken(final LoginBean loginBean){
        if(loginBean!=null && !TextUtils.isEmpty(loginBean.getToken())){
            // 请求网络
            HashMap<String, Object> params = new HashMap<>();
            params.put("user_id", loginBean.getToken());
            RetrofitClient.requestPost(context,"index/User/ryToken",params)
                    .subscribe(new ErrorHandleSubscriber<ResponseBody>() {
                        @Override
                        public void onNext(ResponseBody response) {
                            Type type = new TypeToken<BaseJson<RyBean>>(){}.getType();
                            BaseJson<RyBean> baseJson = GsonTransformUtil.toBaseBean(response,type);
                            if(baseJson != null){
                                if (baseJson.getCode() == Api.RequestSuccess) {
                                    //保存登录TOKEN
                                    RyBean ryBean = baseJson.getData();
                                    mRyToken = ryBean.getRy_token();
                                    SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
                                    // commit writes the token synchronously, so it is saved before
                                    // the connection starts.
                                    sp.edit().putString("loginToken", mRyToken).commit();
                                    //---登录
                                    loginRong(mRyToken);
                                } else if (baseJson.getCode() == 400){
                                    dismissDialog();
                                    // Same handling as the login reply: 400 goes through onError,
                                    // other codes show the server message.
                                    onError(new Throwable("400"));
                                } else {
                                    dismissDialog();
                                    RxToast.warning(baseJson.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            dismissDialog();
                            super.onError(t);
                        }
                    });
        } else {
            // With no login token there is nothing to request, so only the dialog is closed.
            dismissDialog();
        }
    }


    /**
     * Saves the login bean as JSON, its token, an isLogin flag and the entered phone, then opens
     * MainActivity and closes the login screen; with a null bean it only closes the dialog.
     */
    private void goToMain(LoginBean loginBean){
        dismissDialog();
        if(loginBean!=null){
            SettingPrefUtil.saveLoginUserInfo(Utils.getContext(), new Gson().toJson(loginBean));
            RxSPTool.putString(Utils.getContext(),"token",loginBean.getToken());
            RxSPTool.putBoolean(Utils.getContext(),"isLogin",true);
            RxSPTool.putString(Utils.getContext(),"loginphone",phone);
            startActivity(MainActivity.class);
            finish();
        }
    }
}
