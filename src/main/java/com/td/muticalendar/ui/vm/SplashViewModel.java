/*
 * Waits DELAY milliseconds, then picks the next screen and finishes the splash activity. route
 * checks the first-run flag first, then the saved login flag and the stored user. For a logged-in
 * user it restores the session into static Constants, opens the local user database and, in the
 * main process, reconnects chat before MainActivity starts. onDestroy drops the pending callback,
 * so route does not run after the screen is gone.
 */
package com.td.muticalendar.ui.vm;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.td.muticalendar.app.AppApplication;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.entity.LoginBean;
import com.td.muticalendar.seal.SealUserInfoManager;
import com.td.muticalendar.seal.util.NLog;
import com.td.muticalendar.ui.activity.GuideActivity;
import com.td.muticalendar.ui.activity.LoginActivity;
import com.td.muticalendar.ui.activity.MainActivity;
import com.td.muticalendar.util.SettingPrefUtil;
import com.vondear.rxtools.RxSPTool;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;
import me.goldze.mvvmhabit.base.BaseViewModel;

/**
 * 启动页：停留片刻后分流。第一次安装 → 引导页；已登录 → 恢复登录状态进主页；否则 → 登录页
 */
public class SplashViewModel extends BaseViewModel {
    /**
     * DELAY is in milliseconds, so the splash stays for two seconds.
     */
    private static final long DELAY = 2000;
    /**
     * new Handler() binds to the looper of the thread that builds this view model, and route runs
     * on that thread.
     */
    private final Handler handler = new Handler();

    public SplashViewModel(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The method reference captures this view model, so the pending post keeps it alive until
        // it runs or is removed.
        handler.postDelayed(this::route, DELAY);
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    private void route() {
        LoginBean user = SettingPrefUtil.getLoginUserInfo(context);
        // getBoolean returns false for a key that was never written, so a fresh install takes this
        // branch once. The flag is then stored as true right away.
        if (!RxSPTool.getBoolean(context, Constants.SP_IS_FIRST)) {
            // 第一次打开：记下已打开过，引导页最后进入登录
            RxSPTool.putBoolean(context, Constants.SP_IS_FIRST, true);
            startActivity(GuideActivity.class);
        } else if (RxSPTool.getBoolean(context, Constants.SP_IS_LOGIN) && user != null) {
            // Both the login flag and a stored user are required. A true flag with no saved user
            // goes to the login page.
            restoreLogin(user);
            startActivity(MainActivity.class);
        } else {
            startActivity(LoginActivity.class);
        }
        ((Activity) context).finish();
    }

    /**
     * 登录时设置的进程状态：token/id、好友数据、聊天连接（用保存的融云 token）
     */
    private void restoreLogin(LoginBean user) {
        // These are the same static fields other view models read, for example Constants.userToken
        // in every request.
        Constants.userToken = user.getToken();
        Constants.userId = user.getId();
        Constants.idCard = user.getIdcard();
        SealUserInfoManager.getInstance().openDB();
        String ryToken = RxSPTool.getString(context, "loginToken");
        // Connecting is skipped when no chat token is saved, or when the current process name
        // differs from the package name, meaning a secondary process.
        if (ryToken.isEmpty() || !context.getApplicationInfo().packageName.equals(AppApplication.getCurProcessName(context.getApplicationContext()))) {
            return;
        }
        RongIM.connect(ryToken, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                NLog.e("connect", "onTokenIncorrect");
            }

            @Override
            public void onSuccess(String s) {
                // On connect, the returned user id is saved, and the chat user cache is refreshed
                // with the saved nickname and portrait.
                RxSPTool.putString(context, "loginid", s);
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(s, RxSPTool.getString(context, "loginnickname"),
                        Uri.parse(RxSPTool.getString(context, "loginPortrait"))));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Connection failures are only logged, because navigation has already happened by
                // the time they arrive.
                NLog.e("connect", "onError errorcode:" + errorCode.getValue());
            }
        });
    }
}
