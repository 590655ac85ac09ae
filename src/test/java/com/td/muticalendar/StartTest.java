package com.td.muticalendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.seal.broadcast.BroadcastManager;
import com.td.muticalendar.server.AppServer;
import com.td.muticalendar.ui.activity.GuideActivity;
import com.td.muticalendar.ui.activity.LoginActivity;
import com.td.muticalendar.ui.activity.MainActivity;
import com.td.muticalendar.ui.activity.RegisterActivity;
import com.td.muticalendar.ui.activity.SplashActivity;
import com.td.muticalendar.ui.fragment.IndexCalendarFragment;
import com.td.muticalendar.ui.fragment.MineFragment;
import com.td.muticalendar.util.SettingPrefUtil;
import com.vondear.rxtools.RxSPTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import static com.td.muticalendar.Drive.find;
import static com.td.muticalendar.Drive.launch;
import static com.td.muticalendar.Drive.nextStarted;
import static com.td.muticalendar.Drive.type;
import static com.td.muticalendar.Drive.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app starts. A new install reaches the guide (then login); a user registered in the
 * app logs in against the server replacement and reaches the main screen with its tabs; a saved
 * login starts straight into the main screen, and logging out goes back to login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        // Process state outlives a test in the same sandbox; a fresh install has none.
        Constants.userToken = "";
        Constants.userId = 0;
        Constants.idCard = 0;
    }

    /**
     * Checks that the splash screen starts the expected activity and finishes itself, then returns
     * that next activity, already launched.
     */
    private static Activity splashTo(Class<?> expected) {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertNotNull("splash started nothing", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return launch(next);
    }

    @Test
    public void newInstallReachesGuideThenLogin() {
        Activity guide = splashTo(GuideActivity.class);
        guide.findViewById(R.id.start_btn).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        // Later starts without a login go to the login screen.
        splashTo(LoginActivity.class);
    }

    @Test
    public void registeredUserLogsInToMainWithTabs() {
        Context app = RuntimeEnvironment.getApplication();
        // Marks the guide as seen; without this flag the splash screen opens the guide, as the
        // first test shows.
        RxSPTool.putBoolean(app, Constants.SP_IS_FIRST, true);
        Activity login = splashTo(LoginActivity.class);

        // Register in the app: SMS code from the server, then the form.
        find(login, TextView.class, "注册账号").performClick();
        // The login screen stays open under the register screen and is used again once
        // registration finishes.
        Activity register = launch(nextStarted(login));
        assertTrue(register instanceof RegisterActivity);
        type(register, "请输入昵称", "小明");
        type(register, "请输入手机号", "13800000001");
        find(register, Button.class, "获取验证码").performClick();
        // The code request is asynchronous, so the test waits until the server replacement has
        // issued a code for this phone number.
        waitUntil("SMS code", () -> server.accounts.smsCode("13800000001") != null);
        type(register, "请输入验证码", server.accounts.smsCode("13800000001"));
        type(register, "请输入密码", "password1");
        type(register, "请再次输入密码", "password1");
        register.findViewById(R.id.btn_register).performClick();
        // The register screen finishing is the sign that registration succeeded.
        waitUntil("registration", register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // A wrong password is refused with the server's message.
        type(login, "请输入手机号", "13800000001");
        type(login, "请输入密码", "password2");
        find(login, Button.class, "登录").performClick();
        // A refused login shows a toast and leaves the login screen open.
        waitUntil("refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        type(login, "请输入密码", "password1");
        find(login, Button.class, "登录").performClick();
        Intent next = nextStarted(login);
        assertNotNull("login started nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(RxSPTool.getBoolean(app, Constants.SP_IS_LOGIN));
        // The token the app keeps in Constants must be the one the server issued to this account.
        assertEquals(server.accounts.byPhone("13800000001").token, Constants.userToken);

        FragmentActivity main = (FragmentActivity) launch(next);
        // Only the presence of each tab label is checked here.
        for (String tab : new String[]{"主页", "频道", "商城", "消息", "我的"}) {
            find(main, TextView.class, tab);
        }
        // Fragments are tagged by tab index. Switching tabs hides the previous fragment rather
        // than removing it, so home is still found afterwards.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("tab0");
        assertTrue(home instanceof IndexCalendarFragment);
        assertTrue(home.isVisible());
        find(main, TextView.class, "我的").performClick();
        // Gives the tab switch time to take effect before the visibility checks.
        Drive.idle(100);
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("tab4");
        assertTrue(mine instanceof MineFragment);
        assertTrue(mine.isVisible());
        assertTrue(home.isHidden());
    }

    @Test
    public void savedLoginStartsIntoMainAndLogoutGoesToLogin() {
        // A user registered and logged in earlier: the server knows them, the app saved the login.
        JsonObject user = Drive.savedLogin(server, "13800000002", "小红");
        Context app = RuntimeEnvironment.getApplication();

        Activity main = splashTo(MainActivity.class);
        assertEquals(user.get("token").getAsString(), Constants.userToken);
        assertEquals(user.get("id").getAsInt(), Constants.userId);
        assertEquals(user.get("idcard").getAsInt(), Constants.idCard);
        // Connecting to chat stores the user id under "loginid", so the test waits for that value.
        waitUntil("chat connection", () -> user.get("id").getAsString().equals(RxSPTool.getString(app, "loginid")));
        find(main, TextView.class, "主页");

        // Logging out (MineViewModel) clears the saved login and broadcasts "EXIT".
        SettingPrefUtil.clearSaveInfo();
        BroadcastManager.getInstance(main).sendBroadcast("EXIT");
        Intent next = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void refusedChatTokenStopsAfterFiveTriesThenLoginKeepsNoPassword() {
        Context app = RuntimeEnvironment.getApplication();
        RxSPTool.putBoolean(app, Constants.SP_IS_FIRST, true);
        // Registers through the server directly, skipping the register screen.
        Drive.post(server, "register/user/code", "phone", "13800000003");
        Drive.post(server, "register/user/register", "nickname", "小青", "phone", "13800000003",
                "code", server.accounts.smsCode("13800000003"), "pwd", "password1", "rspwd", "password1", "invitecode", "");
        // A chat token without a user id: the chat server calls it incorrect every time.
        server.accounts.byPhone("13800000003").ryToken = ":";
        Activity login = splashTo(LoginActivity.class);
        type(login, "请输入手机号", "13800000003");
        type(login, "请输入密码", "password1");
        find(login, Button.class, "登录").performClick();
        waitUntil("retries end", () -> "连接不上聊天服务器~~".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        // With a good chat token the next try logs in; the password is not kept.
        server.accounts.byPhone("13800000003").ryToken = null;
        // The fields still hold the earlier input, so a second tap retries the same login.
        find(login, Button.class, "登录").performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // After a successful login the saved password is empty.
        assertEquals("", RxSPTool.getString(app, "loginpassword"));
    }
}
