/*
 * Drives the event screens under Robolectric against a server started per test, and checks the
 * results both on screen (texts, toasts, finishing screens) and in the server's stores (stored
 * fields, coin balances, statuses). Tests register users with people, can make events straight on
 * the server with addEvent, then log in with startAs and reach an event through the home calendar
 * with showDay, detail and tapRow. The editor is filled by helpers that open a row's dialog or
 * screen and confirm it: pickTime, pick, invite and coins. Screens built separately hand their
 * results back only by an explicit receiveResult. tearDown closes every screen that launch opened.
 */
package com.td.muticalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.td.muticalendar.seal.message.CustomizeMessage;
import com.td.muticalendar.server.Accounts;
import com.td.muticalendar.server.AppServer;
import com.td.muticalendar.service.LockService;
import com.td.muticalendar.ui.activity.EventInfoActivity;
import com.td.muticalendar.ui.activity.LockActivity;
import com.td.muticalendar.ui.activity.SchemeEditActivity;
import com.td.muticalendar.ui.activity.SignActivity;
import com.td.muticalendar.ui.activity.SplashActivity;
import com.td.muticalendar.ui.fragment.IndexCalendarFragment;
import com.td.muticalendar.ui.widget.BaseToolBar;
import com.td.muticalendar.ui.widget.lunar.view.GregorianLunarCalendarView;
import com.td.muticalendar.util.DateUtil;
import com.td.muticalendar.util.SettingPrefUtil;
import com.vondear.rxtools.RxSPTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.locks.LockSupport;

import javax.imageio.ImageIO;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import static com.td.muticalendar.Drive.find;
import static com.td.muticalendar.Drive.launch;
import static com.td.muticalendar.Drive.nextStarted;
import static com.td.muticalendar.Drive.post;
import static com.td.muticalendar.Drive.type;
import static com.td.muticalendar.Drive.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Events. Created in the app from the calendar (and refused when incomplete), edited and deleted,
 * listed, answered by invitees, their participants and QR code, signed in to by QR code and at the place, and
 * the lock screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    /**
     * Replaced before each test by setUp.
     */
    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
    }

    @After
    public void tearDown() {
        Drive.closeAll(); // the details and schedule list reload on every event change
    }

    @Test
    public void createEventFromCalendar() throws Exception {
        // a creates the event and b is the invitee; the list holds phone/nickname pairs with a
        // first, as people expects.
        String a = "13900009001", b = "13900009002";
        List<String> users = new ArrayList<>(java.util.Arrays.asList(a, "小创", b, "小受"));
        for (int i = 0; i < 10; i++) {
            // Ten more friends, phones 13900009100 to 13900009109, so a has 11 friends in the
            // invite list.
            users.addAll(java.util.Arrays.asList("1390000910" + i, "好友" + i)); // a list long enough to scroll
        }
        people(users.toArray(new String[0]));
        // The balance is set on the server's user object directly; giving 5 coins to one invitee
        // later leaves 95.
        user(a).money = 100;
        FragmentActivity main = startAs(a);
        main.findViewById(R.id.fab_scheme_edit).performClick();
        // The floating button opens the editor in create mode, named by the "type" extra.
        Intent create = nextStarted(main);
        assertEquals("scheme_create", create.getStringExtra("type"));
        Activity edit = launch(create);
        // The tag row fills from a server reply, so typing waits for it.
        waitUntil("labels", () -> hasText(edit, "运动"));
        type(edit, "请输入标题", "爬山");
        type(edit, "请输入描述", "周末一起爬山");
        Calendar day = tomorrow();
        // Start 9:00 and reminder 8:00 are picked on the Gregorian wheels and the end 17:00 on the
        // lunar ones; the stored time_type2 is 2 while the other two are 1.
        pickTime(edit, R.id.ll_scheme_starttime, at(day, 9), false);
        pickTime(edit, R.id.ll_scheme_end_time, at(day, 17), true);
        pickTime(edit, R.id.ll_scheme_hinttime, at(day, 8), false);
        // The dropdown picks are stored as numbers: 每周 as repetition=3, 铃声2 as bell=1, 发送短信 as
        // is_sms=1 and 扫码签到 as types=2.
        pick(edit, R.id.ll_scheme_repeat, "每周");
        pick(edit, R.id.ll_scheme_ring, "铃声2");
        pick(edit, R.id.ll_scheme_type, "发送短信");
        pick(edit, R.id.ll_scheme_sign, "扫码签到");
        find(edit, TextView.class, "运动").performClick(); // one tag: the preselected 工作 gives way

        // The place typed in the search screen comes back as result 2004 (no geocoder here: at 0,0).
        ShadowGeocoder.setIsPresent(false);
        edit.findViewById(R.id.ll_scheme_address).performClick();
        Intent address = nextStarted(edit);
        // The place screen is built separately, so its result reaches the editor only through the
        // receiveResult below.
        Activity search = launch(address);
        type(search, "输入地点", "香山公园");
        find(search, Button.class, "确定").performClick();
        waitUntil("address", search::isFinishing);
        // Passes on whatever code and intent the place screen set when it finished.
        shadowOf(edit).receiveResult(address, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("香山公园", text(edit, R.id.tv_address));
        invite(edit, "小受");
        assertEquals("小受", text(edit, R.id.tv_invite_name));

        // A picked file is uploaded as the attachment (request 1006).
        edit.findViewById(R.id.ll_scheme_accessory).performClick();
        Intent attach = nextStarted(edit);
        Activity files = launch(attach);
        find(files, TextView.class, "添加").performClick();
        Intent picker = nextStarted(files);
        // Three bytes are enough: only the file's name and upload are checked, not its content.
        File plan = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plan.png");
        java.nio.file.Files.write(plan.toPath(), new byte[]{1, 2, 3});
        // Stands in for the image picker's answer, with the picked items under the picker's result
        // key.
        shadowOf(files).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, picked(plan));
        waitUntil("upload", files::isFinishing);
        // The files screen's own result is not handed on; the editor gets a cancelled result, yet
        // the stored event still names plan.png.
        shadowOf(edit).receiveResult(attach, Activity.RESULT_CANCELED, null);

        // The money dialog's hint shows the balance of 100 as the upper limit.
        assertEquals("(上限为100福元)", ((TextView) coins(edit, "5").findViewById(R.id.tv_hint)).getText().toString());
        assertEquals("赠送 5福元/人", text(edit, R.id.tv_money));
        edit.findViewById(R.id.btn_create).performClick();
        waitUntil("created", edit::isFinishing);
        Map<String, Object> event = server.events.eventsOf(user(a)).get(0);
        String invitee = "" + user(b).id;
        StringBuilder stored = new StringBuilder();
        // Collects each stored field as "key=value " in a fixed order, so one assertion shows
        // every field that differs.
        for (String key : "title content start_time end_time remind_time time_type1 time_type2 time_type3 repetition bell is_sms types label_name address invite file_name price price_status".split(" ")) {
            stored.append(key).append('=').append(event.get(key)).append(' ');
        }
        // s() turns times into seconds, cut to the whole minute, which is how they compare with
        // the stored values.
        assertEquals("title=爬山 content=周末一起爬山 start_time=" + s(at(day, 9)) + " end_time=" + s(at(day, 17)) + " remind_time="
                + s(at(day, 8)) + " time_type1=1 time_type2=2 time_type3=1 repetition=3 bell=1 is_sms=1 types=2 label_name=运动 "
                + "address=香山公园 invite=" + invitee + " file_name=plan.png price=5 price_status=1 ", stored.toString());
        // 100 minus 5 coins for the one invitee.
        assertEquals(95, user(a).money);
        // The invitation goes to the invitee through the chat service; the calendar lists the event on its day.
        Conversation chat = RongIMClient.getInstance().obtainConversation(Conversation.ConversationType.PRIVATE, invitee, null);
        // The invitation was sent as a custom message in the private conversation with the
        // invitee, and its scheme id equals the stored event's id.
        assertEquals("" + event.get("id"), ((CustomizeMessage) chat.getLatestMessage().getContent()).getSchemeId());
        // detail fails unless the home calendar's list for that day shows the event.
        detail(main, day, "爬山");
    }

    @Test
    public void createRefusals() {
        String a = "13900009081", b = "13900009082";
        people(a, "检查者", b, "朋友");
        // A balance of 10, below the 20 given later.
        user(a).money = 10;
        FragmentActivity main = startAs(a);
        main.findViewById(R.id.fab_scheme_edit).performClick();
        Activity edit = launch(nextStarted(main));
        waitUntil("labels", () -> hasText(edit, "工作"));
        View save = edit.findViewById(R.id.btn_create);
        // The editor refuses an empty form itself, before any request.
        save.performClick();
        assertToast("标题,内容,时间和标签不能为空哦~~~");

        type(edit, "请输入标题", "开会");
        type(edit, "请输入描述", "周会");
        // Two hours ago; the start check comes before the end and reminder checks.
        Calendar past = Calendar.getInstance();
        past.add(Calendar.HOUR_OF_DAY, -2);
        pickTime(edit, R.id.ll_scheme_starttime, past, false);
        pickTime(edit, R.id.ll_scheme_end_time, Calendar.getInstance(), false);
        save.performClick();
        assertToast("开始时间应该大于当前时间");
        Calendar day = tomorrow();
        // With start 10:00, end 9:00 and reminder 12:00, the end check fires first. With the end
        // at 11:00, the reminder after the start is refused next. With the reminder at 9:00, the
        // sign type is checked.
        pickTime(edit, R.id.ll_scheme_starttime, at(day, 10), false);
        pickTime(edit, R.id.ll_scheme_end_time, at(day, 9), false);
        pickTime(edit, R.id.ll_scheme_hinttime, at(day, 12), false);
        save.performClick();
        assertToast("结束时间应该大于开始时间");
        pickTime(edit, R.id.ll_scheme_end_time, at(day, 11), false);
        save.performClick();
        assertToast("提醒时间应该在开始时间之前");
        pickTime(edit, R.id.ll_scheme_hinttime, at(day, 9), false);
        // Sign-in at the place needs an address, and none was chosen.
        pick(edit, R.id.ll_scheme_sign, "地址签到");
        save.performClick();
        assertToast("选择地址签到的时候一定要选地址哦~~");

        // The server refuses coins given beyond the balance: 20 each to one friend, with 10.
        pick(edit, R.id.ll_scheme_sign, "无");
        invite(edit, "朋友");
        // 20 coins each to one invitee needs 20, twice the balance of 10.
        coins(edit, "20");
        save.performClick();
        // Unlike the checks above, this refusal comes from the server, so the toast is awaited.
        waitUntil("refusal", () -> "福元余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // The editor stays open, and the server holds no event and the same balance.
        assertFalse(edit.isFinishing());
        assertTrue(server.events.eventsOf(user(a)).isEmpty());
        assertEquals(10, user(a).money);
    }

    @Test
    public void editAndDeleteEvent() {
        String a = "13900009011", b = "13900009012";
        people(a, "阿甲", b, "阿乙");
        user(a).money = 50;
        Calendar day = tomorrow();
        // 3 coins for one invitee are held at creation: 50 - 3 = 47.
        int id = addEvent(a, "title", "读书会", "start_time", s(at(day, 10)), "end_time", s(at(day, 12)),
                "invite", "" + user(b).id, "price", "3", "price_status", "1", "types", "1", "address", "图书馆",
                "longitude", "120.1", "latitude", "30.2", "label_id", "3", "time_type1", "2", "time_type2", "2", "time_type3", "2");
        assertEquals(47, user(a).money);

        // The details opened from the schedule list, over the home calendar showing the day.
        FragmentActivity main = startAs(a);
        // Showing the day first keeps the home list on it, so the title change and the deletion
        // can be checked there too.
        showDay(main, day, "读书会");
        // The menu icon opens the schedule list.
        main.findViewById(R.id.iv_menu).performClick();
        Activity list = launch(nextStarted(main));
        waitUntil("list", () -> hasText(list, "读书会"));
        Activity info = launch(tapRow(list, "读书会"));
        // The details are ready once the invitee's nickname and the participants entry show.
        waitUntil("details", () -> hasText(info, "阿乙") && hasText(info, "查看参与情况"));
        find(info, TextView.class, "编辑").performClick();
        Intent update = nextStarted(info);
        assertEquals("scheme_update", update.getStringExtra("type"));
        Activity edit = launch(update);
        // The server's seconds get "000" appended to become milliseconds before formatting; the
        // editor must show the same minute.
        assertEquals(DateUtil.stampToDate(s(at(day, 10)) + "000", "yyyy-MM-dd HH:mm"),
                text(edit, R.id.tv_start_time));
        // Only the title changes: the sign type, time types and tag stay; details and lists show the new title.
        waitUntil("labels", () -> hasText(edit, "运动"));
        type(edit, "请输入标题", "读书会（改）");
        edit.findViewById(R.id.btn_create).performClick();
        waitUntil("saved", edit::isFinishing);
        // Read back from the server: the title changed, while types 1, the three time types 2 and
        // the tag stay. The tag was posted as label_id 3 and comes back named "运动".
        JsonObject saved = info(a, id);
        StringBuilder kept = new StringBuilder();
        for (String key : "title types time_type1 time_type2 time_type3 label_name".split(" ")) {
            kept.append(saved.get(key).getAsString()).append(' ');
        }
        assertEquals("读书会（改） 1 2 2 2 运动 ", kept.toString());
        // The detail, list and home screens all show the new title without being reopened.
        waitUntil("reloaded", () -> hasText(info, "读书会（改）") && hasText(list, "读书会（改）") && hasText(main, "读书会（改）"));

        // With its tag unselected it is not saved.
        find(info, TextView.class, "编辑").performClick();
        Activity again = launch(nextStarted(info));
        waitUntil("labels", () -> hasText(again, "运动"));
        // The preselected tag is clicked again, which unselects it.
        find(again, TextView.class, "运动").performClick();
        again.findViewById(R.id.btn_create).performClick();
        assertToast("请选择标签");
        // Leaves half a second for a reply that would finish the editor; none must come.
        settle();
        assertFalse(again.isFinishing());
        // Deleted from the editor after the yes/no dialog: the coins held for the invitee come back, the
        // details close and the lists drop it.
        toolbarRight(again).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming deletes the event and finishes both the editor and the details beneath it.
        waitUntil("deleted", () -> again.isFinishing() && info.isFinishing());
        waitUntil("dropped", () -> !hasText(list, "读书会（改）") && !hasText(main, "读书会（改）"));
        assertTrue(server.events.eventsOf(user(a)).isEmpty());
        // 47 + 3 held for the invitee = 50.
        assertEquals(50, user(a).money);
    }

    @Test
    public void scheduleListSearchTodayCreate() {
        String a = "13900009021";
        people(a, "日程");
        Calendar day = tomorrow();
        // Tomorrow 9:00 to 10:00, then, after the day moves on, the day after from 18:00 to 20:00.
        addEvent(a, "title", "早会", "start_time", s(at(day, 9)), "end_time", s(at(day, 10)));
        day.add(Calendar.DATE, 1);
        addEvent(a, "title", "晚饭", "content", "和家人", "start_time", s(at(day, 18)), "end_time", s(at(day, 20)));
        FragmentActivity main = startAs(a);
        main.findViewById(R.id.iv_menu).performClick();
        Activity list = launch(nextStarted(main));
        waitUntil("list", () -> hasText(list, "早会") && hasText(list, "晚饭"));
        // "家人" appears only in 晚饭's content, in neither title, so the search covers content.
        type(list, "搜索日程", "家人");
        list.findViewById(R.id.iv_search).performClick();
        // Checked after one looper pass, without a wait.
        Drive.idle(100);
        assertTrue(hasText(list, "晚饭"));
        assertFalse(hasText(list, "早会"));
        // The today button clears the search and lists both events again.
        list.findViewById(R.id.fab_today).performClick();
        waitUntil("all again", () -> hasText(list, "早会") && hasText(list, "晚饭"));
        list.findViewById(R.id.fab_create).performClick();
        // The list's create button starts the same editor in create mode.
        Intent create = nextStarted(list);
        assertEquals(SchemeEditActivity.class.getName(), create.getComponent().getClassName());
        assertEquals("scheme_create", create.getStringExtra("type"));
    }

    @Test
    public void inviteesAcceptRejectAndNavigate() {
        String a = "13900009031", b = "13900009032", c = "13900009033";
        people(a, "发起者", b, "接受者", c, "拒绝者");
        user(a).money = 10;
        Calendar day = tomorrow();
        // 4 coins for each of two invitees are held from 10: 10 - 8 = 2.
        int id = addEvent(a, "title", "聚餐", "start_time", s(at(day, 18)), "end_time", s(at(day, 20)), "remind_time", s(at(day, 16)),
                "address", "西湖", "longitude", "120.15", "latitude", "30.25", "types", "1", "price", "4", "price_status", "1",
                "invite", user(b).id + "," + user(c).id);
        assertEquals(2, user(a).money);

        // startAs writes b's login over a's before the home screen starts.
        Activity info = launch(detail(startAs(b), day, "聚餐"));
        waitUntil("invitation", () -> hasText(info, "是否参加该活动？"));
        // The invitation shows the coins given to each invitee.
        assertTrue(hasText(info, "赠送4福元/人"));
        find(info, TextView.class, "接受").performClick();
        waitUntil("accepted", info::isFinishing);
        assertToast("已同意");
        // Accepting passes the 4 coins to b.
        assertEquals(4, user(b).money);

        // Accepted: to sign in at the place; the route opens in a map app.
        Activity accepted = launch(detail(startAs(b), day, "聚餐"));
        // After accepting, the bottom button offers sign-in at the place.
        signButton(accepted, "地址签到");
        // A map app is registered with the package manager so the route dialog lists an entry; the
        // first entry is tapped.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(accepted.getPackageManager()).installPackage(amap);
        find(accepted, TextView.class, "查看路线").performClick();
        ListView maps = (ListView) views(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream()
                .filter(v -> v instanceof ListView).findFirst().get();
        maps.performItemClick(maps.getChildAt(0), 0, 0);
        Intent navi = nextStarted(accepted);
        assertEquals("com.autonavi.minimap", navi.getPackage());
        // The map intent carries the event's latitude, longitude and URL-encoded place name.
        assertTrue(navi.getDataString(), navi.getDataString().contains("lat=30.25&lon=120.15&keywords=" + android.net.Uri.encode("西湖")));
        // An invitee's edit changes only their own reminder: the other rows take no taps.
        find(accepted, TextView.class, "编辑").performClick();
        Activity own = launch(nextStarted(accepted));
        // Recorded before the taps, so a newly opened dialog would show as a different latest
        // dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        // Neither the place row nor the money row starts a screen or opens a dialog for the
        // invitee.
        tap(own.findViewById(R.id.ll_scheme_address));
        tap(own.findViewById(R.id.ll_scheme_money));
        assertNull(shadowOf(own).peekNextStartedActivity());
        assertSame(before, ShadowDialog.getLatestDialog());
        // Only the reminder is changed, to 17:00.
        pickTime(own, R.id.ll_scheme_hinttime, at(day, 17), false);
        own.findViewById(R.id.btn_create).performClick();
        waitUntil("saved", own::isFinishing);
        // The new reminder is stored for the invitee alone; the organiser's stays at 16:00.
        assertEquals(s(at(day, 17)), info(b, id).get("remind_time").getAsString());
        assertEquals(s(at(day, 16)), info(a, id).get("remind_time").getAsString());

        FragmentActivity home = startAs(c);
        Activity refusing = launch(detail(home, day, "聚餐"));
        waitUntil("invitation", () -> hasText(refusing, "是否参加该活动？"));
        find(refusing, TextView.class, "拒绝").performClick();
        waitUntil("refused", refusing::isFinishing);
        assertToast("已拒绝");
        // The refused event leaves c's home day list.
        waitUntil("dropped", () -> !hasText(home, "聚餐"));
        // The refusing invitee's 4 coins go back to the organiser: 2 + 4 = 6.
        assertEquals(6, user(a).money);
        JsonObject list = post(server, "index/Incident/getList", "id", "" + id, "token", token(a)).getAsJsonObject("Data");
        // The participant list gives each invitee a status number, different for the one who
        // accepted and the one who refused.
        assertEquals("[{\"image\":\"\",\"nickname\":\"接受者\",\"status\":4},{\"image\":\"\",\"nickname\":\"拒绝者\",\"status\":3}]",
                list.get("list").toString());
    }

    @Test
    public void participantsQrCodeAndSignInByIt() throws Exception {
        String a = "13900009041", b = "13900009042";
        people(a, "组织者", b, "参与者");
        // Started an hour ago and ending in an hour, so sign-in is open now.
        long now = System.currentTimeMillis() / 1000;
        int id = addEvent(a, "title", "年会", "start_time", "" + (now - 3600), "end_time", "" + (now + 3600),
                "types", "2", "invite", "" + user(b).id);
        // A second event, used only for a QR code that must be refused.
        int other = addEvent(a, "title", "别的会", "types", "2");
        // b accepts through the server rather than the UI.
        post(server, "index/Incident/agree", "incident_id", "" + id, "token", token(b));

        // The organiser sees who takes part, and the event's QR code.
        Activity info = launch(detail(startAs(a), Calendar.getInstance(), "年会"));
        waitUntil("details", () -> hasText(info, "查看参与情况"));
        find(info, TextView.class, "查看参与情况").performClick();
        Activity join = launch(nextStarted(info));
        waitUntil("participants", () -> hasText(join, "参与者") && hasText(join, "待签到"));
        // The toolbar's right-hand view opens a dialog with the event's QR code.
        toolbarRight(join).performClick();
        ImageView code = ShadowDialog.getLatestDialog().findViewById(R.id.iv_code);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // The bitmap's pixels are read as ARGB ints for the decoder; PURE_BARCODE tells it the
        // image holds only the code.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String qrcode = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();

        // The participant scans a picture of it; another event's code is refused.
        Intent detail = detail(startAs(b), Calendar.getInstance(), "年会");
        // Launched again at the end to see the signed state.
        Activity mine = launch(detail);
        signButton(mine, "扫码签到");
        mine.findViewById(R.id.tv_sign).performClick();
        Activity scan = launch(nextStarted(mine));
        // The scan screen's picture button stands in for the camera.
        scan.findViewById(R.id.top_openpicture).performClick();
        Intent picker = nextStarted(scan);
        // The other event's QR text comes straight from the server's answer for that event.
        String otherCode = post(server, "index/Incident/getList", "id", "" + other, "token", token(a))
                .getAsJsonObject("Data").get("qrcode").getAsString();
        // A picture of the other event's code is refused with a toast, and the scan screen stays
        // open for the next pick.
        shadowOf(scan).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, picked(qrImage(otherCode)));
        waitUntil("refusal", () -> "不是该事件的签到二维码".equals(ShadowToast.getTextOfLatestToast()));
        // The organiser's code signs in and finishes the scan screen.
        shadowOf(scan).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, picked(qrImage(qrcode)));
        waitUntil("signed", scan::isFinishing);
        assertToast("签到成功");
        Activity signed = launch(detail);
        // The relaunched details show the signed state on the bottom button.
        signButton(signed, "已签到");
    }

    @Test
    public void signInAtThePlace() {
        String a = "13900009061", b = "13900009062";
        people(a, "召集人", b, "到场者");
        long now = System.currentTimeMillis() / 1000;
        String invite = "" + user(b).id;
        // Going on now at latitude 30.26, longitude 120.16; 夜跑 is tomorrow evening at the same
        // place.
        int id = addEvent(a, "title", "晨跑", "start_time", "" + (now - 3600), "end_time", "" + (now + 3600),
                "types", "1", "address", "湖滨", "longitude", "120.16", "latitude", "30.26", "invite", invite);
        Calendar day = tomorrow();
        int later = addEvent(a, "title", "夜跑", "start_time", s(at(day, 20)), "end_time", s(at(day, 21)),
                "types", "1", "address", "湖滨", "longitude", "120.16", "latitude", "30.26", "invite", invite);
        // b accepts both events through the server.
        post(server, "index/Incident/agree", "incident_id", "" + id, "token", token(b));
        post(server, "index/Incident/agree", "incident_id", "" + later, "token", token(b));
        FragmentActivity main = startAs(b);

        Activity early = launch(detail(main, day, "夜跑"));
        signButton(early, "地址签到");
        early.findViewById(R.id.tv_sign).performClick();
        // Tomorrow's event can't be signed in to yet.
        assertToast("亲，事件还没到签到时间哦~");

        Activity info = launch(detail(main, Calendar.getInstance(), "晨跑"));
        signButton(info, "地址签到");
        info.findViewById(R.id.tv_sign).performClick();
        // Built with a controller, not launch, so the test can pause and resume it.
        ActivityController<SignActivity> screen = Robolectric.buildActivity(SignActivity.class, nextStarted(info)).setup();
        SignActivity sign = screen.get();
        Drive.idle(100);
        View button = sign.findViewById(R.id.ll_sign);
        // The location service reports where the phone is (its listener). No sign-in before a fix, after a
        // failed one, nor 1 km away; then within 300 m.
        tap(button);
        // A fix with an error code set; tapping after it signs nothing.
        AMapLocation failed = new AMapLocation("gps");
        failed.setErrorCode(12);
        sign.onLocationChanged(failed);
        tap(button);
        // 0.01° of latitude north of the place, about 1.1 km away.
        sign.onLocationChanged(fix(30.27, 120.16));
        assertTrue(hasText(sign, "不在签到范围内"));
        tap(button);
        // Half a second in which no sign-in reply may finish the screen.
        settle();
        assertFalse(sign.isFinishing());
        // 0.0015° north and 0.0005° east is about 167 m and 48 m, some 174 m in all, within 300 m.
        sign.onLocationChanged(fix(30.2615, 120.1605));
        assertTrue(hasText(sign, "确认签到"));
        // After the screen was off the clock runs again.
        screen.pause();
        // 1.2 s of real time pass while the screen is paused.
        LockSupport.parkNanos(1200_000_000L);
        Drive.idle(100);
        TextView clock = sign.findViewById(R.id.tv_time);
        // Emptied so the wait below proves the resumed screen writes the clock again.
        clock.setText("");
        screen.resume();
        waitUntil("clock", () -> clock.length() > 0);
        tap(button);
        waitUntil("signed", sign::isFinishing);
        assertToast("签到成功");
        // The sign-in is stored on the server: this user's is_agree for the event is 5.
        assertEquals(5, info(b, id).get("is_agree").getAsInt());
    }

    @Test
    public void reminderLockScreen() {
        String a = "13900009071";
        people(a, "锁屏");
        // Starting the app starts the lock service; its intent is then picked from the started
        // services.
        startAs(a);
        Application app = RuntimeEnvironment.getApplication();
        Intent service = shadowOf(app).getNextStartedService();
        while (!LockService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(app).getNextStartedService(); // the location service starts too
        }
        // Only create runs; the screen-off broadcast below then starts the lock screen.
        Robolectric.buildService(LockService.class, service).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Drive.idle(100);
        // Read from the application's list of started activities.
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), lock.getComponent().getClassName());
        // In a zone where it is now 15:00 the clock shows 15:00, not 03:00.
        TimeZone zone = TimeZone.getDefault();
        // The offset that makes the local time 15:00 now. If the UTC time of day is 10:00
        // (36,000,000 ms), (54,000,000 - 36,000,000 + 86,400,000) % 86,400,000 = 18,000,000 ms,
        // i.e. five hours. Adding a day before the modulo keeps the result non-negative after
        // 15:00.
        long offset = (15 * 3600000L - System.currentTimeMillis() % 86400000L + 86400000L) % 86400000L;
        // The zone holds only while the lock screen is created, which is when it reads its clock;
        // the old default is restored at once.
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "15:00"));
        Activity screen = launch(lock);
        TimeZone.setDefault(zone);
        assertEquals("15:00", text(screen, R.id.lock_time));
        View decor = screen.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // A swipe from x=10 to 80% of the width in 40-pixel steps at y=300, all with one
        // timestamp.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        for (int x = 40; x < decor.getWidth() * 0.8; x += 40) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, decor.getWidth() * 0.8f, 300, 0));
        Drive.idle(1000);
        // The swipe unlocks, so the lock screen finishes.
        assertTrue(screen.isFinishing());
    }

    // ---- helpers

    /** Logs the app in as the registered user (saved as LoginViewModel saves it) and starts it into the main screen. */
    private FragmentActivity startAs(String phone) {
        // The user is already registered and the other login settings were saved by people, so
        // only the login data and chat token are rewritten before the splash.
        JsonObject user = post(server, "register/user/login", "phone", phone, "pwd", "password1").getAsJsonObject("Data");
        SettingPrefUtil.saveLoginUserInfo(RuntimeEnvironment.getApplication(), user.toString());
        // The chat token comes from a separate call keyed by the login's token.
        RxSPTool.putString(RuntimeEnvironment.getApplication(), "loginToken", post(server, "index/User/ryToken", "user_id",
                user.get("token").getAsString()).getAsJsonObject("Data").get("ry_token").getAsString());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return (FragmentActivity) launch(nextStarted(splash));
    }

    /** Registers the users (phone, nickname, ...); the others become the first one's friends. */
    private void people(String... users) {
        // Registers from the last pair back to the first, so the first user's login is the last
        // one saved.
        for (int i = users.length - 2; i >= 0; i -= 2) {
            Drive.savedLogin(server, users[i], users[i + 1]);
        }
        // Friends are linked by idcard, not by id.
        String idcard = "" + user(users[0]).idcard;
        for (int i = 2; i < users.length; i += 2) {
            String friend = "" + user(users[i]).idcard;
            // The first user asks, then the friend's side posts apply with the two ids swapped;
            // post fails the test on any non-200 answer.
            post(server, "home/Friends/friendsAdd", "userid", idcard, "friendsid", friend, "token", token(users[0]));
            post(server, "home/Friends/apply", "userid", friend, "friendsid", idcard);
        }
    }

    private Accounts.User user(String phone) {
        return server.accounts.byPhone(phone);
    }

    private String token(String phone) {
        return user(phone).token;
    }

    private JsonObject info(String phone, int id) {
        return post(server, "index/Incident/incidentInfo", "id", "" + id, "token", token(phone)).getAsJsonObject("Data");
    }

    /** An event the user makes through the server with the fields the app posts (the given ones over defaults); its id. */
    private int addEvent(String phone, String... fields) {
        // Defaults: start in an hour, end in two, reminder now, no place, invite or coins.
        long now = System.currentTimeMillis() / 1000;
        List<String> form = new ArrayList<>(java.util.Arrays.asList("title", "事件", "content", "内容", "start_time",
                "" + (now + 3600), "end_time", "" + (now + 7200), "remind_time", "" + now, "repetition", "1", "address", "",
                "longitude", "0.0", "latitude", "0.0", "label_id", "1", "file_id", "", "invite", "", "types", "0", "price", "0",
                "price_status", "0", "time_type1", "1", "time_type2", "1", "time_type3", "1", "is_sms", "0", "registerId", "",
                "bell", "0", "token", token(phone)));
        for (int i = 0; i < fields.length; i += 2) {
            // Each given key's value replaces the default after that key, so the form keeps one
            // entry per key in the order above.
            form.set(form.indexOf(fields[i]) + 1, fields[i + 1]);
        }
        // The server answers with the new event's id as Data.
        return post(server, "index/Incident/addIncident", form.toArray(new String[0])).get("Data").getAsInt();
    }

    /** Taps the day on the home calendar, then the event's row in the day's list: the detail screen's intent. */
    private static Intent detail(FragmentActivity main, Calendar day, String title) {
        showDay(main, day, title);
        return tapRow(main, title);
    }

    /** Taps the day on the home calendar until the day's list shows the event. */
    private static void showDay(FragmentActivity main, Calendar day, String title) {
        // The home calendar is the fragment tagged "tab0".
        IndexCalendarFragment home = (IndexCalendarFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        com.haibin.calendarview.Calendar tapped = new com.haibin.calendarview.Calendar();
        tapped.setYear(day.get(Calendar.YEAR));
        // java.util.Calendar counts months from 0, the calendar view from 1.
        tapped.setMonth(day.get(Calendar.MONTH) + 1);
        tapped.setDay(day.get(Calendar.DATE));
        // The date is selected again on each poll, since the first selection can come before the
        // events have loaded.
        waitUntil("events", () -> {
            home.onDateSelected(tapped, true);
            return hasText(main, title);
        });
        Drive.idle(100);
    }

    /** Taps the event's row in a list: the detail screen's intent. */
    private static Intent tapRow(Activity activity, String title) {
        View row = find(activity, TextView.class, title);
        // Climbs from the title to its first clickable ancestor, the row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent intent = nextStarted(activity);
        // Fails unless the row opens EventInfoActivity.
        assertEquals(EventInfoActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** A finger tap on the view: unlike performClick, a disabled or unclickable view takes none. */
    private static void tap(View view) {
        // Down and up at (1, 1) with the same timestamp, then a looper pass for any reaction.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        Drive.idle(100);
    }

    /** Half a second for a server reply that must not come. */
    private static void settle() {
        // Ten rounds of 50 ms of real time and 50 ms of looper time.
        for (int i = 0; i < 10; i++) {
            LockSupport.parkNanos(50_000_000L);
            Drive.idle(50);
        }
    }

    /** Ticks the friend in the invite screen, scrolls the list to its end (its rows get reused) and confirms (result 2005). */
    private static void invite(Activity edit, String friend) {
        edit.findViewById(R.id.ll_scheme_invite).performClick();
        Intent invite = nextStarted(edit);
        Activity friends = launch(invite);
        waitUntil("friends", () -> hasText(friends, friend));
        ((View) find(friends, TextView.class, friend).getParent()).findViewById(R.id.cb_friend).performClick();
        // The tick must still hold after the list scrolls to its end.
        friends.findViewById(R.id.rc_choose).scrollBy(0, 10000);
        Drive.idle(100);
        find(friends, TextView.class, "确定").performClick();
        // The friends screen was built separately, so its result is passed to the editor by hand.
        shadowOf(edit).receiveResult(invite, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
    }

    /** Gives each invitee the coins in the money dialog; the dialog. */
    private static Dialog coins(Activity edit, String amount) {
        edit.findViewById(R.id.ll_scheme_money).performClick();
        // The dialog the row's click opened.
        Dialog money = ShadowDialog.getLatestDialog();
        ((RadioButton) money.findViewById(R.id.rb_send)).setChecked(true);
        ((EditText) money.findViewById(R.id.editText)).setText(amount);
        // Confirms giving the typed amount to each invitee.
        money.findViewById(R.id.btn_ok).performClick();
        return money;
    }

    /** Opens the time picker of the row, turns it to the time (in the lunar calendar if asked) and confirms. */
    private static void pickTime(Activity activity, int row, Calendar time, boolean lunar) {
        activity.findViewById(row).performClick();
        // The last shown wheel view in tree order is used; if none is shown, wheels stays null.
        GregorianLunarCalendarView wheels = null;
        for (View v : views(activity.getWindow().getDecorView())) {
            if (v instanceof GregorianLunarCalendarView && v.isShown()) {
                wheels = (GregorianLunarCalendarView) v;
            }
        }
        View panel = (View) wheels.getParent();
        ((Switch) panel.findViewById(R.id.switch_lunar)).setChecked(lunar);
        // The switch is set before init; init's second argument is true for Gregorian wheels.
        wheels.init(time, !lunar);
        panel.findViewById(R.id.btnSubmit).performClick();
    }

    /** Opens the selection dialog of the row, taps the choice and confirms. */
    private static void pick(Activity activity, int row, String text) {
        activity.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Lets the dialog's list bind its entries before they are searched.
        Drive.idle(100);
        // The parent of every matching text is clicked, so a choice is picked by its whole entry
        // row.
        for (View v : views(dialog.getWindow().getDecorView())) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                ((View) v.getParent()).performClick();
            }
        }
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    /** Waits for the detail screen's bottom button to read the text. */
    private static void signButton(Activity info, String text) {
        // The bottom button's text comes from a reply, so it is waited on.
        waitUntil(text, () -> text.contentEquals(((TextView) info.findViewById(R.id.tv_sign)).getText()));
    }

    /** The toolbar's right-hand view. */
    private static View toolbarRight(Activity activity) {
        for (View v : views(activity.getWindow().getDecorView())) {
            if (v instanceof BaseToolBar) {
                // The third child of the first BaseToolBar in tree order.
                return ((ViewGroup) v).getChildAt(2);
            }
        }
        throw new AssertionError("no toolbar");
    }

    private static Calendar tomorrow() {
        // The same time of day as now, one day later.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        return day;
    }

    private static Calendar at(Calendar day, int hour) {
        // A copy, so the given day can serve for further hours.
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, hour);
        // Seconds and milliseconds are kept from the day; s() drops them.
        c.set(Calendar.MINUTE, 0);
        return c;
    }

    private static String s(Calendar c) {
        // Milliseconds cut down to whole minutes, expressed in seconds: 1,700,000,123,456 ms /
        // 60,000 = 28,333,335, times 60 = 1,700,000,100.
        return "" + c.getTimeInMillis() / 60000 * 60;
    }

    private static AMapLocation fix(double latitude, double longitude) {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /** A PNG picture of the QR code of the text. */
    private static File qrImage(String text) throws Exception {
        // A 300 by 300 image: set modules are drawn black, the rest white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        // Named by the text's hash, so codes for different texts get their own files unless the
        // hashes collide.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr" + text.hashCode() + ".png");
        ImageIO.write(image, "png", file);
        return file;
    }

    private static Intent picked(File file) {
        // A picker result with one item whose path is the file.
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        return new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
    }

    private static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean hasText(Activity activity, String text) {
        // An exact match against the shown texts, where an empty field counts as "[hint]".
        return Drive.texts(activity.getWindow().getDecorView()).contains(text);
    }

    private static List<View> views(View root) {
        List<View> list = new ArrayList<>();
        list.add(root);
        // Unlike Drive's text views, this list keeps hidden views and every kind of view, the root
        // first.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            list.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return list;
    }

    @Test
    public void editEventWithoutPlace() {
        String a = "13900009251";
        people(a, "无址");
        Calendar day = tomorrow();
        // Empty coordinates instead of the defaults' 0.0.
        addEvent(a, "title", "线上会", "start_time", s(at(day, 10)), "end_time", s(at(day, 11)), "longitude", "", "latitude", "");
        Activity info = launch(detail(startAs(a), day, "线上会"));
        waitUntil("details", () -> hasText(info, "编辑"));
        find(info, TextView.class, "编辑").performClick(); // its coordinates are empty: the editor opens at 0,0
        Intent update = nextStarted(info);
        // The details pass the event on as an IncidentBean, whose empty longitude reads as 0.
        assertEquals(0d, ((com.td.muticalendar.entity.IncidentBean) update.getSerializableExtra("data")).getLongitude(), 0);
        Activity edit = launch(update);
        // The editor opens and loads its tags even without a place.
        waitUntil("labels", () -> hasText(edit, "工作"));
    }

    @Test
    public void lockServiceDestroyedLocksNoMore() {
        Application app = RuntimeEnvironment.getApplication();
        // Created and destroyed before the broadcast, so no lock screen is started afterwards.
        Robolectric.buildService(LockService.class).create().destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Drive.idle(100);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
