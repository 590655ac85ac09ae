/*
 * Drives the account and Mine-tab screens end to end under Robolectric, against an AppServer
 * started for each test. Users are registered by direct posts or saved as the device's login, the
 * app starts from SplashActivity, and screens are reached by following the intents that clicks
 * start. Checks read toasts, enabled states, input types, shown texts, activity results and the
 * server's stored users, feedback and contact uploads. Image picks are answered with files written
 * to the cache dir, and device contacts come from a ContentProvider registered under the contacts
 * authority.
 */
package com.td.muticalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.entity.LoginBean;
import com.td.muticalendar.server.Accounts.User;
import com.td.muticalendar.server.AppServer;
import com.td.muticalendar.server.Profile;
import com.td.muticalendar.ui.activity.AboutActivity;
import com.td.muticalendar.ui.activity.ContactInputActivity;
import com.td.muticalendar.ui.activity.FeedbackActivity;
import com.td.muticalendar.ui.activity.ForgetpwdActivity;
import com.td.muticalendar.ui.activity.LoginActivity;
import com.td.muticalendar.ui.activity.MainActivity;
import com.td.muticalendar.ui.activity.RegisterActivity;
import com.td.muticalendar.ui.activity.SplashActivity;
import com.td.muticalendar.ui.activity.UserInfoActivity;
import com.td.muticalendar.ui.activity.WebViewActivity;
import com.td.muticalendar.util.MyUtil;
import com.td.muticalendar.util.SettingPrefUtil;
import com.vondear.rxtools.RxSPTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.td.muticalendar.Drive.find;
import static com.td.muticalendar.Drive.idle;
import static com.td.muticalendar.Drive.launch;
import static com.td.muticalendar.Drive.nextStarted;
import static com.td.muticalendar.Drive.type;
import static com.td.muticalendar.Drive.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account and profile jobs, from the app's start against the server replacement: login checks,
 * register refusals, forget/change password, log out, profile, About, feedback, privacy page, contact
 * birthdays, share and the balance on Mine.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private AppServer server;
    private Context app;

    @Before
    public void setUp() {
        server = AppServer.start();
        app = RuntimeEnvironment.getApplication();
        // Constants keeps the logged-in token and ids in static fields that outlive a test, so
        // each test starts with them reset.
        Constants.userToken = "";
        Constants.userId = 0;
        Constants.idCard = 0;
    }

    // ---- helpers ----

    private Activity startTo(Class<?> expected) {
        // Where splash goes depends on saved prefs: to MainActivity with a saved login, or to
        // LoginActivity after the tests set SP_IS_FIRST and save no login. The target is asserted
        // before launching, so a wrong route fails here.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return launch(next);
    }

    /** A registered user who has not logged in on this device. */
    private void registered(String phone) {
        Drive.post(server, "register/user/code", "phone", phone);
        // The nickname is 用户 followed by the phone from index 9, i.e. its last two digits for an
        // 11-digit number. "13900007003" gives 用户03.
        Drive.post(server, "register/user/register", "nickname", "用户" + phone.substring(9), "phone", phone,
                "code", server.accounts.smsCode(phone), "pwd", "password1", "rspwd", "password1", "invitecode", "");
        // Set so the next start goes to LoginActivity, which the tests using this helper expect.
        RxSPTool.putBoolean(app, Constants.SP_IS_FIRST, true);
    }

    /** Saved login (with the login phone LoginViewModel also saves), start, then the Mine tab. */
    private FragmentActivity mine(String phone, String nickname) {
        Drive.savedLogin(server, phone, nickname);
        RxSPTool.putString(app, "loginphone", phone);
        FragmentActivity main = (FragmentActivity) startTo(MainActivity.class);
        find(main, TextView.class, "我的").performClick();
        idle(100);
        return main;
    }

    private static View mineView(FragmentActivity main) {
        // The Mine rows live in the fragment tagged tab4, read through the support fragment
        // manager.
        return main.getSupportFragmentManager().findFragmentByTag("tab4").getView();
    }

    /** Taps a Mine row and follows the screen it starts. */
    private static Activity row(FragmentActivity main, int id, Class<?> expected) {
        mineView(main).findViewById(id).performClick();
        Intent next = nextStarted(main);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return launch(next);
    }

    private void toast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void click(Activity a, String text) {
        find(a, TextView.class, text).performClick();
        // idle(0) lets work posted by the click run before the caller goes on.
        idle(0);
    }

    /** Types key by key, as the keyboard does (the submit button follows each key). */
    private static void keys(EditText field, String text) {
        // Each append is a separate edit, so a TextWatcher runs once per character: eight times
        // for "newpass2".
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    private String wrongCode(String phone) {
        // Returns a six-digit code that differs from the one the server issued: 111111, or 222222
        // when the real code is 111111.
        return "111111".equals(server.accounts.smsCode(phone)) ? "222222" : "111111";
    }

    /**
     * In the shown SelectDialog picks 相册, then answers the image picker it starts with the named files
     * (each holding its name).
     */
    private void pick(Activity a, String... names) throws IOException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Row 1 of the dialog's first visible ListView is the album choice. Clicking it must start
        // the picker's ImageGridActivity.
        allOf(dialog.getWindow().getDecorView(), ListView.class).get(0).performItemClick(null, 1, 1);
        Intent picker = nextStarted(a);
        assertEquals("com.lzy.imagepicker.ui.ImageGridActivity", picker.getComponent().getClassName());
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String name : names) {
            ImageItem item = new ImageItem();
            // Each file goes in the cache dir and holds its own name as UTF-8 bytes, so a later
            // download can be matched to the file it came from.
            item.path = new File(app.getCacheDir(), name).getPath();
            try (FileOutputStream out = new FileOutputStream(item.path)) {
                out.write(name.getBytes("UTF-8"));
            }
            items.add(item);
        }
        // The list is delivered as the RESULT_CODE_ITEMS result for the picker intent, the way the
        // picker would answer the screen.
        shadowOf(a).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        idle(0);
    }

    private static <T extends View> List<T> allOf(View root, Class<T> type) {
        List<T> list = new ArrayList<>();
        // Walks the tree depth first in pre-order. A view is added only when visible, but a hidden
        // ViewGroup's children are still searched.
        if (type.isInstance(root) && root.getVisibility() == View.VISIBLE) {
            list.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                list.addAll(allOf(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return list;
    }

    // ---- account ----

    @Test
    public void loginChecksPhoneAndPasswordAndShowsPassword() {
        // No saved login, so the start goes to the login screen.
        RxSPTool.putBoolean(app, Constants.SP_IS_FIRST, true);
        Activity login = startTo(LoginActivity.class);
        // A seven-digit phone is refused while a password is present, so the phone is checked
        // first.
        type(login, "请输入手机号", "1390000");
        type(login, "请输入密码", "password1");
        find(login, Button.class, "登录").performClick();
        toast("手机号有误");
        type(login, "请输入手机号", "13900007001");
        type(login, "请输入密码", "");
        find(login, Button.class, "登录").performClick();
        toast("密码不能为空");
        // Both refusals happen before any request, and the login screen stays open.
        assertFalse(login.isFinishing());

        EditText pwd = login.findViewById(R.id.et_password);
        type(login, "请输入密码", "secret12");
        // Masking with TYPE_MASK_VARIATION drops the class and flag bits, so only the password or
        // visible-password variation is compared.
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType() & InputType.TYPE_MASK_VARIATION);
        login.findViewById(R.id.iv_showpwd).performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType() & InputType.TYPE_MASK_VARIATION);
        // Selection end 8 is the length of "secret12", so showing the password keeps the cursor at
        // the end of the text.
        assertEquals(8, pwd.getSelectionEnd());
        login.findViewById(R.id.iv_showpwd).performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType() & InputType.TYPE_MASK_VARIATION);
    }

    @Test
    public void registerRefusesThenRegistersWithInviteCode() {
        // This phone is registered first, so registering it is refused later; after that it serves
        // as the invite code.
        registered("13900007003");
        Activity login = startTo(LoginActivity.class);
        click(login, "注册账号");
        Activity register = launch(nextStarted(login));
        assertTrue(register instanceof RegisterActivity);
        type(register, "请输入昵称", "小周");
        type(register, "请输入手机号", "13900007003");
        find(register, Button.class, "获取验证码").performClick();
        waitUntil("SMS code", () -> server.accounts.smsCode("13900007003") != null);
        type(register, "请输入验证码", server.accounts.smsCode("13900007003"));
        type(register, "请输入密码", "password1");
        type(register, "请再次输入密码", "password2");
        // The button is enabled once every field holds text, even with mismatched passwords. The
        // mismatch is only caught on click.
        assertTrue("whole texts enable 注册", register.findViewById(R.id.btn_register).isEnabled());
        register.findViewById(R.id.btn_register).performClick();
        // Refusals come in order: the mismatch on the screen first, then the server's duplicate
        // phone.
        toast("两次输入的密码不一致");
        type(register, "请再次输入密码", "password1");
        register.findViewById(R.id.btn_register).performClick();
        toast("该手机号已注册");

        // Switching to a new phone keeps the code that was issued for the old one, so the server
        // rejects the code.
        type(register, "请输入手机号", "13900007002");
        register.findViewById(R.id.btn_register).performClick();
        toast("验证码错误");
        assertFalse(register.isFinishing());
        // A code for the new phone is requested by direct post, not through the button, and then
        // typed in.
        Drive.post(server, "register/user/code", "phone", "13900007002");
        type(register, "请输入验证码", server.accounts.smsCode("13900007002"));
        type(register, "请输入邀请码（选填）", "13900007003");
        register.findViewById(R.id.btn_register).performClick();
        waitUntil("registered", register::isFinishing);
        // The invite code is stored exactly as typed, here the inviting user's phone.
        User u = server.accounts.byPhone("13900007002");
        assertEquals("小周", u.nickname);
        assertEquals("13900007003", u.invitecode);
    }

    @Test
    public void forgetPasswordFromLoginThenOnlyTheNewOneLogsIn() {
        String phone = "13900007004";
        registered(phone);
        Activity login = startTo(LoginActivity.class);
        click(login, "忘记密码");
        Activity forget = launch(nextStarted(login));
        assertTrue(forget instanceof ForgetpwdActivity);
        Button send = find(forget, Button.class, "获取验证码");
        Button edit = forget.findViewById(R.id.btn_edit);
        type(forget, "请输入手机号", phone);
        send.performClick();
        waitUntil("SMS code", () -> server.accounts.smsCode(phone) != null);
        // Once a code is sent, the send button is disabled.
        assertFalse(send.isEnabled());
        type(forget, "请输入验证码", wrongCode(phone));
        type(forget, "请输入新密码", "newpass1");
        // With the confirm field still empty the submit button stays disabled. Typing it key by
        // key enables it.
        assertFalse(edit.isEnabled());
        keys(find(forget, EditText.class, "请再次输入新密码"), "newpass2");
        assertTrue(edit.isEnabled());
        edit.performClick();
        // Checks run in this order: mismatch, then length under eight ("short1" has six
        // characters), then the server's code check.
        toast("两次输入的密码不一致");
        type(forget, "请输入新密码", "short1");
        type(forget, "请再次输入新密码", "short1");
        edit.performClick();
        toast("密码最少8位数");
        type(forget, "请输入新密码", "newpass1");
        type(forget, "请再次输入新密码", "newpass1");
        edit.performClick();
        toast("验证码错误");
        type(forget, "请输入验证码", server.accounts.smsCode(phone));
        edit.performClick();
        waitUntil("password changed", forget::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // Back on the login screen, still open: the old password is refused and only the new one
        // starts MainActivity.
        type(login, "请输入手机号", phone);
        type(login, "请输入密码", "password1");
        find(login, Button.class, "登录").performClick();
        toast("密码错误");
        type(login, "请输入密码", "newpass1");
        find(login, Button.class, "登录").performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void changePasswordFromMine() {
        String phone = "13900007005";
        FragmentActivity main = mine(phone, "小吴");
        Activity forget = row(main, R.id.ll_update_password, ForgetpwdActivity.class);
        type(forget, "请输入手机号", phone);
        find(forget, Button.class, "获取验证码").performClick();
        waitUntil("SMS code", () -> server.accounts.smsCode(phone) != null);
        type(forget, "请输入验证码", server.accounts.smsCode(phone));
        type(forget, "请输入新密码", "changed12");
        type(forget, "请再次输入新密码", "changed12");
        forget.findViewById(R.id.btn_edit).performClick();
        waitUntil("password changed", forget::isFinishing);
        // A direct login with the changed password is the check that the change reached the
        // server.
        Drive.post(server, "register/user/login", "phone", phone, "pwd", "changed12");
    }

    @Test
    public void logoutFromMineClearsLoginAndRestartsAtLogin() {
        FragmentActivity main = mine("13900007006", "小郑");
        mineView(main).findViewById(R.id.ll_exit_app).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling keeps the login flag set and main open.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(RxSPTool.getBoolean(app, Constants.SP_IS_LOGIN));
        assertFalse(main.isFinishing());

        mineView(main).findViewById(R.id.ll_exit_app).performClick();
        // Confirming starts LoginActivity, finishes main, and clears the saved user, the login
        // flag and the static token. A fresh start then lands on login again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(SettingPrefUtil.getLoginUserInfo(app));
        assertFalse(RxSPTool.getBoolean(app, Constants.SP_IS_LOGIN));
        assertEquals("", Constants.userToken);
        startTo(LoginActivity.class);
    }

    // ---- profile ----

    @Test
    public void profileEditIsSavedAndShownOnMine() throws IOException {
        String phone = "13900007007";
        FragmentActivity main = mine(phone, "小李");
        mineView(main).findViewById(R.id.ll_info).performClick();
        // The profile screen is started for a result, so it is read from the for-result record.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UserInfoActivity.class.getName(), started.intent.getComponent().getClassName());
        // Only the low 16 bits are compared, the request code the caller chose; higher bits the
        // fragment host may add are masked off.
        assertEquals(1001, started.requestCode & 0xffff);
        Activity info = launch(started.intent);
        assertEquals(phone, ((TextView) info.findViewById(R.id.tv_account)).getText().toString());
        ViewGroup tags = info.findViewById(R.id.fl_hobby);
        // Waits until one tag view exists for each hobby the server lists.
        waitUntil("hobby tags", () -> tags.getChildCount() == server.profile.hobbies.size());

        // The form's checks, in the code's order.
        EditText nickname = info.findViewById(R.id.et_nickname);
        // Each Save below stops at the first missing field: nickname, birthday, hobby tag, then
        // hobby text. Each step fills one field to reach the next message.
        assertEquals("小李", nickname.getText().toString());
        nickname.setText("");
        click(info, "保存");
        toast("请输入您的新昵称");
        nickname.setText("李雷");
        click(info, "保存");
        toast("请选择您的生日");
        info.findViewById(R.id.tv_birth).performClick();
        idle(0);
        // The date dialog's three NumberPickers are year, month and day, in that order. 1990/1/1
        // shows as "1990-01-01" with zero padding.
        List<NumberPicker> wheels = allOf(info.getWindow().getDecorView(), NumberPicker.class);
        wheels.get(0).setValue(1990);
        wheels.get(1).setValue(1);
        wheels.get(2).setValue(1);
        click(info, "确定");
        assertEquals("1990-01-01", ((TextView) info.findViewById(R.id.tv_birth)).getText().toString());
        type(info, "其他爱好", "吉他");
        click(info, "保存");
        // Text in the other-hobby field does not count as a chosen tag.
        toast("请选择您的兴趣标签");
        type(info, "其他爱好", "");
        click(info, "音乐");
        click(info, "保存");
        // A ticked tag with an empty other-hobby field fails on the hobby text.
        toast("请输入您的兴趣");

        // Avatar through the image picker.
        info.findViewById(R.id.iv_head).performClick();
        pick(info, "head.jpg");
        assertTrue(((RadioButton) info.findViewById(R.id.rb_woman)).isChecked()); // the new user's sex 0 shows as 女
        type(info, "其他爱好", "吉他");
        type(info, "请输入职业", "教师");
        type(info, "请输入工作内容", "教数学");
        type(info, "请输入所在地", "杭州");
        click(info, "保存");
        waitUntil("profile saved", info::isFinishing);
        // Saving finishes the profile screen with result code 2001.
        assertEquals(2001, shadowOf(info).getResultCode());

        User u = server.accounts.byPhone(phone);
        // The expected values follow the field order of the second list; sex and hobby_id are
        // compared as the numbers the server stored.
        assertEquals(Arrays.asList("李雷", 2, "1990-01-01", "教师", "教数学", "杭州", 2, "吉他"),
                Arrays.asList(u.nickname, u.sex, u.datebirth, u.vocation, u.jobcontent, u.location, u.hobby_id, u.hobby_remark));
        // The URL is built with the app's own image-URL helper. The body must be "head.jpg", the
        // content pick wrote, so the uploaded file is what the app would load.
        Request get = new Request.Builder().url(MyUtil.addImageUrlHead(u.image)).build(); // where the app loads it
        try (Response avatar = new OkHttpClient().newCall(get).execute()) {
            assertEquals("head.jpg", avatar.body().string());
        }
        // The saved login is updated with the server's token and new image.
        LoginBean saved = SettingPrefUtil.getLoginUserInfo(app);
        assertEquals(u.token, saved.getToken());
        assertEquals(u.image, saved.getImage());

        // Handing result 2001 back to main for the same intent must refresh the nickname shown on
        // Mine.
        shadowOf(main).receiveResult(started.intent, 2001, null);
        assertEquals("李雷", ((TextView) mineView(main).findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void aboutShowsInstalledVersionAndClearsCache() throws Exception {
        FragmentActivity main = mine("13900007008", "小王");
        Activity about = row(main, R.id.ll_about_us, AboutActivity.class);
        // The About screen must show "v" followed by the installed versionName.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertTrue(Drive.texts(about.getWindow().getDecorView()).contains("v" + version));
        // A file placed under image_manager_disk_cache must be gone after the cache is cleared.
        File cached = new File(app.getCacheDir(), "image_manager_disk_cache/picture.0");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        click(about, "清除缓存");
        toast("清除成功~");
        assertFalse(cached.exists());
    }

    @Test
    public void feedbackSendsTextWithUpToFourImages() throws IOException {
        String phone = "13900007009";
        FragmentActivity main = mine(phone, "小赵");
        Activity fb = row(main, R.id.ll_suggest, FeedbackActivity.class);
        // The phone shows with its middle four digits replaced by asterisks.
        assertTrue(Drive.texts(fb.getWindow().getDecorView()).contains("139****7009"));
        click(fb, "提交");
        toast("反馈内容不能为空");
        type(fb, "请输入您的意见或建议", "月视图希望能显示农历");
        click(fb, "提交");
        toast("反馈图片不能为空");

        RecyclerView grid = fb.findViewById(R.id.list_pic);
        // The last grid child is the add tile.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        pick(fb, "a.jpg", "b.jpg", "c.jpg");
        // The first pick opened with a limit of 4. Three images plus the add tile make 4 grid
        // items.
        assertEquals(4, ImagePicker.getInstance().getSelectLimit());
        assertEquals(4, grid.getAdapter().getItemCount());
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        pick(fb, "d.jpg");
        // The second pick opened with a limit of 4 - 3 = 1.
        assertEquals(1, ImagePicker.getInstance().getSelectLimit());
        // With four images picked the add tile is gone, so the grid still has 4 items.
        assertEquals(4, grid.getAdapter().getItemCount()); // no add tile once four are picked

        click(fb, "提交");
        waitUntil("feedback sent", fb::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The newest feedback must belong to this user and carry the text and all four images.
        Profile.Feedback f = server.profile.feedbacks.get(server.profile.feedbacks.size() - 1);
        assertEquals(server.accounts.byPhone(phone).id, f.userId);
        assertEquals("月视图希望能显示农历", f.content);
        assertEquals(4, f.images.size());
    }

    @Test
    public void privacyPageOpensFromMine() {
        FragmentActivity main = mine("13900007010", "小孙");
        Activity web = row(main, R.id.ll_protocol, WebViewActivity.class);
        assertEquals("隐私协议", web.getTitle().toString());
        WebView view = allOf(web.getWindow().getDecorView(), WebView.class).get(0);
        // The privacy page loads this URL in the screen's WebView.
        assertEquals("http://app.example/public/privacy.html", shadowOf(view).getLastLoadedUrl());
    }

    // ---- contacts ----

    /** The device's contacts: three with a birthday (raw contact ids 1-3). */
    public static class FakeContacts extends ContentProvider {
        /**
         * Columns: raw contact id, name, phone, birthday. The third birthday has no year.
         */
        private static final String[][] PEOPLE = {{"1", "张三", "13811112222", "1988-03-12"},
                {"2", "李四", "13833334444", "1992-11-05"}, {"3", "王五", "13855556666", "--07-20"}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Phone-URI queries return only the row whose raw id equals args[0], with DATA1 as the
            // phone. Any other URI returns every person with DATA1 as the birthday. Columns other
            // than these three get null.
            MatrixCursor c = new MatrixCursor(projection);
            boolean phones = uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            for (String[] p : PEOPLE) {
                if (phones && !p[0].equals(args[0])) {
                    continue;
                }
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String col = projection[i];
                    row[i] = col.equals(ContactsContract.Data.RAW_CONTACT_ID) ? p[0]
                            : col.equals(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME) ? p[1]
                            : col.equals(ContactsContract.Data.DATA1) ? (phones ? p[2] : p[3]) : null;
                }
                c.addRow(row);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactBirthdaysTickedAreUploaded() {
        // Registered under the contacts authority before the app starts, so the screen's contact
        // queries land here.
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        String phone = "13900007011";
        FragmentActivity main = mine(phone, "小钱");
        Activity contacts = row(main, R.id.ll_contact_input, ContactInputActivity.class);
        List<String> shown = Drive.texts(contacts.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("张三", "13811112222", "1988-03-12", "王五")));
        int id = server.accounts.byPhone(phone).id;

        // With nothing ticked, confirm must send nothing; the 500 ms idle gives any request time
        // to reach the server before the check.
        click(contacts, "确认"); // nothing ticked: nothing is sent
        idle(500);
        assertFalse(server.profile.contacts.containsKey(id));
        List<CheckBox> ticks = allOf(contacts.getWindow().getDecorView(), CheckBox.class);
        // One checkbox per contact with a birthday; the first and third are ticked.
        assertEquals(3, ticks.size());
        ticks.get(0).performClick();
        ticks.get(2).performClick();
        click(contacts, "确认");
        waitUntil("contacts uploaded", contacts::isFinishing);
        // Only ticked contacts are uploaded, in list order, each with name, phone and birthday.
        List<Map<String, String>> sent = server.profile.contacts.get(id);
        assertEquals(2, sent.size());
        assertEquals(Arrays.asList("张三", "13811112222", "1988-03-12"),
                Arrays.asList(sent.get(0).get("name"), sent.get(0).get("phone"), sent.get(0).get("birth")));
        assertEquals("王五", sent.get(1).get("name"));
    }

    // ---- share and balance ----

    @Test
    public void mineShowsBalanceFromServerAndSharesTheApp() {
        String phone = "13900007012";
        Drive.savedLogin(server, phone, "小冯");
        // The balance is set in the server's record before the start, so the 88 shown must come
        // from the server.
        server.accounts.byPhone(phone).money = 88;
        RxSPTool.putString(app, "loginphone", phone);
        FragmentActivity main = (FragmentActivity) startTo(MainActivity.class);
        find(main, TextView.class, "我的").performClick();
        idle(100);
        TextView money = mineView(main).findViewById(R.id.tv_money);
        waitUntil("balance", () -> "88福元".equals(money.getText().toString()));

        mineView(main).findViewById(R.id.ll_share_app).performClick();
        // Sharing starts a chooser that wraps an ACTION_SEND intent whose text begins with 分享应用.
        Intent chooser = nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("分享应用"));
    }

    /** The same contacts, but 李四 (raw contact 2) has a birthday and no phone row. */
    public static class PhonelessContacts extends FakeContacts {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Queries whose first argument is "2", the phone lookup for raw contact 2, get an
            // empty cursor. Queries without args, such as the birthday list, pass through
            // unchanged.
            return args != null && "2".equals(args[0]) ? new MatrixCursor(projection) : super.query(uri, projection, selection, args, sort);
        }
    }

    @Test
    public void contactWithoutPhoneLeavesTheOtherBirthdays() {
        Robolectric.setupContentProvider(PhonelessContacts.class, ContactsContract.AUTHORITY);
        Activity contacts = row(mine("13900007251", "小郑"), R.id.ll_contact_input, ContactInputActivity.class);
        List<String> shown = Drive.texts(contacts.getWindow().getDecorView());
        // The contact without a phone row is left out. The others stay, including the birthday
        // with no year, so two checkboxes remain.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("张三", "王五", "--07-20")));
        assertEquals(2, allOf(contacts.getWindow().getDecorView(), CheckBox.class).size());
    }
}
