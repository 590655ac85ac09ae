/*
 * Tests the calendar home end to end in Robolectric against the AppServer replacement. Each test
 * creates its user, subscriptions and events by posting to the server and seeds preferences with
 * RxSPTool. It then enters through SplashActivity and launches the intent that activity starts.
 * Checks read the window's visible texts, the intents activities start, saved preferences, and the
 * day marks read by reflection from CalendarView's schemes map. Months above 12 in date, marks and
 * showDay count into next year.
 */
package com.td.muticalendar;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.haibin.calendarview.CalendarView;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.seal.broadcast.BroadcastManager;
import com.td.muticalendar.server.AppServer;
import com.td.muticalendar.ui.activity.CharacterInfoActivity;
import com.td.muticalendar.ui.activity.EventInfoActivity;
import com.td.muticalendar.ui.activity.JoinDetailActivity;
import com.td.muticalendar.ui.activity.ScanCodeActivity;
import com.td.muticalendar.ui.activity.SchemeEditActivity;
import com.td.muticalendar.ui.activity.SchemeListActivity;
import com.td.muticalendar.ui.activity.SignActivity;
import com.td.muticalendar.ui.activity.SplashActivity;
import com.td.muticalendar.ui.activity.WebViewActivity;
import com.td.muticalendar.ui.fragment.CalendarFragment;
import com.td.muticalendar.ui.widget.lunar.data.Lunar;
import com.vondear.rxtools.RxSPTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.td.muticalendar.Drive.find;
import static com.td.muticalendar.Drive.launch;
import static com.td.muticalendar.Drive.nextStarted;
import static com.td.muticalendar.Drive.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The calendar home. The year home (festivals and event dots, the picked day's lunar date and lists,
 * weather, the channel filter, the entries), the month view (SP calendarView), the festival page and the
 * weather page, against the server replacement. A saved city stands for the location fix MainActivity asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    /**
     * All dates are built from the current year, so the festivals and events checked fall in this
     * year or the next.
     */
    private static final int YEAR = LocalDate.now().getYear();
    private AppServer server;

    @Before
    public void setUp() {
        // A server is started before each test, and the tests reach it through this field for
        // posts, channel lookups and its host.
        server = AppServer.start();
    }

    @Test
    public void yearHomeShowsFestivalsEventsLunarDateAndWeather() throws IOException {
        // Subscribing to both festival channels gives date(10, 1) and date(14, 14) one festival
        // each, so each of those days expects two marks once its event is added.
        String token = token(login("13900008001", "传统节日", "西方节日"));
        // The returned value is the server's event id; it is compared later with the event_id
        // extra, which the app passes as a string.
        int id = addEvent(token, date(10, 1), "开会", 1, 0, "");
        addEvent(token, date(14, 14), "约会", 1, 0, "");
        RxSPTool.putString(RuntimeEnvironment.getApplication(), "city", "杭州");
        FragmentActivity main = start();
        // The expected weather is asked from the server directly, taking the first future entry as
        // today. The test expects the app to show weather and temperature joined by one space.
        JsonObject today = Drive.post(server, "index/user/getWeather1", "city", "杭州").getAsJsonObject("Data")
                .getAsJsonArray("future").get(0).getAsJsonObject();
        waitUntil("weather", () -> texts(main).contains(today.get("weather").getAsString() + " " + today.get("temperature").getAsString()));
        // The expected lunar label comes from the app's own Lunar class rather than a fixed
        // string.
        assertTrue(texts(main).containsAll(Arrays.asList("杭州", "今日天气", lunar(LocalDate.now()))));

        CalendarView cv = main.findViewById(R.id.calendarView);
        // Next year's days are marked too (February: 情人节 and 约会).
        waitUntil("festival and event marks", () -> marks(cv, 10, 1) == 2 && marks(cv, 14, 14) == 2);
        // Swipes from the current month to October and taps day 1, so the lists below are that
        // day's.
        showDay(cv, 10, 1);
        waitUntil("the day's lists", () -> texts(main).containsAll(Arrays.asList("国庆节-", "传统节日", "开会")));
        assertTrue(texts(main).contains(lunar(LocalDate.of(YEAR, 10, 1))));

        clickRow(main, "开会");
        assertEquals("" + id, nextStarted(main).getStringExtra("event_id"));
        clickRow(main, "国庆节-");
        // The festival row leads to CharacterInfoActivity, whose WebView is filled through
        // loadDataWithBaseURL. Polling until the shadow records that call keeps the content check
        // from running too early.
        Intent intent = nextStarted(main);
        assertEquals(CharacterInfoActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = launch(intent);
        WebView web = page.findViewById(R.id.webview);
        waitUntil("festival page", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("中华人民共和国成立纪念日"));
        find(page, TextView.class, "国庆节");

        // Back to today, where the weather row opens the weather page.
        main.findViewById(R.id.fab_index_date).performClick();
        // fab_index_date returns the calendar to today; the wait ends once the weather row is
        // shown again.
        waitUntil("weather again", () -> main.findViewById(R.id.rl_weather).isShown());
        main.findViewById(R.id.rl_weather).performClick();
        intent = nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("杭州", intent.getStringExtra("address"));
        assertEquals("杭州天气", launch(intent).getTitle().toString());
        String url = intent.getStringExtra("url");
        // The weather link must point at the server replacement. Fetching it with a separate
        // OkHttpClient checks that the page carries the same weather text, and try-with-resources
        // closes the response.
        assertTrue(url, url.startsWith(server.host()));
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(served.body().string().contains(today.get("weather").getAsString() + " " + today.get("temperature").getAsString()));
        }

        main.findViewById(R.id.fab_scheme_edit).performClick();
        intent = nextStarted(main);
        assertEquals(SchemeEditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("scheme_create", intent.getStringExtra("type"));
        // On the year home, iv_menu starts SchemeListActivity directly. In the month view, the
        // same button first opens a settings panel.
        main.findViewById(R.id.iv_menu).performClick();
        assertEquals(SchemeListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void channelFilterPickerHidesAChannelsFestivals() {
        login("13900008002", "传统节日", "西方节日");
        FragmentActivity main = start();
        // The expected value lists the channel ids joined by commas, in subscription order.
        // Waiting for it shows the subscriptions were fetched and saved.
        String ids = server.channels.byName("传统节日").id + "," + server.channels.byName("西方节日").id;
        waitUntil("subscribed channels saved", () -> ids.equals(RxSPTool.getString(main, Constants.SP_CHANNEL)));
        CalendarView cv = main.findViewById(R.id.calendarView);
        // There are no events, so each of these days has only its festival's mark.
        waitUntil("festival marks", () -> marks(cv, 10, 1) == 1 && marks(cv, 12, 25) == 1);

        main.findViewById(R.id.iv_festival_kinds).performClick();
        waitUntil("picker", () -> texts(main).contains("西方节日"));
        // Tapping the 传统节日 row in the picker turns that channel off before the panel closes.
        clickRow(main, "传统节日");
        dismiss(find(main, TextView.class, "全部显示"));
        String shown = "" + server.channels.byName("西方节日").id;
        waitUntil("filter saved", () -> shown.equals(RxSPTool.getString(main, Constants.SP_CHANNEL)));
        // Once the filter is saved, the hidden channel's festival mark is gone while the other
        // channel keeps its mark.
        assertEquals(0, marks(cv, 10, 1));
        assertEquals(1, marks(cv, 12, 25));
        showDay(cv, 12, 25);
        waitUntil("the day's festival", () -> texts(main).contains("圣诞节-"));
    }

    @Test
    public void withoutCityOrCalendarChannelsNothingShows() {
        // A user with no subscriptions and no saved city. The picker shows its empty text, the
        // weather row stays hidden, and both the weather and channel preferences stay empty.
        login("13900008003");
        FragmentActivity main = start();
        main.findViewById(R.id.iv_festival_kinds).performClick();
        waitUntil("empty picker", () -> texts(main).contains("暂无订阅的频道"));
        assertFalse(main.findViewById(R.id.rl_weather).isShown());
        assertEquals("", RxSPTool.getString(main, "weather"));
        assertEquals("", RxSPTool.getString(main, Constants.SP_CHANNEL));
    }

    @Test
    public void monthViewShowsTheDayFiltersAndOpensTheButtons() {
        // The friend is also a saved login, so it has the id and idcard used for inviting and
        // befriending.
        JsonObject friend = Drive.savedLogin(server, "13900008004", "小伴");
        JsonObject me = login("13900008005", "传统节日");
        String token = token(me);
        befriend(token, me, friend);
        // The types value decides the buttons checked below. 晨跑 (types 1) opens address sign-in
        // and hides btn_join; 读书 (types 2, inviting the friend) opens QR sign-in and shows
        // btn_join.
        int run = addEvent(token, date(10, 1), "晨跑", 3, 1, "");
        int read = addEvent(token, date(10, 1), "读书", 2, 2, friend.get("id").getAsString());
        RxSPTool.putString(RuntimeEnvironment.getApplication(), "city", "杭州");
        // Setting SP_CALENDAR_VIEW to true starts the home in the month view.
        RxSPTool.putBoolean(RuntimeEnvironment.getApplication(), Constants.SP_CALENDAR_VIEW, true);
        FragmentActivity main = start();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab0") instanceof CalendarFragment);
        waitUntil("today's weather", () -> texts(main).contains("今日天气"));

        CalendarView cv = main.findViewById(R.id.calendarView);
        // Three marks on this day: the two events plus the subscribed channel's 国庆节.
        waitUntil("marks", () -> marks(cv, 10, 1) == 3);
        showDay(cv, 10, 1);
        waitUntil("the day's lists", () -> texts(main).containsAll(Arrays.asList("晨跑", "读书", "国庆节-", "晨跑内容", "读书内容")));
        // The reminder text comes from addEvent's remind_time: midnight plus 32400 s is 09:00,
        // shown in yyyy年MM月dd日 HH:mm form. Repetition 1 reads as 仅一次.
        assertTrue(texts(main).containsAll(Arrays.asList(lunar(LocalDate.of(YEAR, 10, 1)), YEAR + "年10月01日 09:00", "仅一次")));
        clickRow(main, "晨跑");
        Intent intent = nextStarted(main);
        assertEquals(EventInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("" + run, intent.getStringExtra("event_id"));

        // Per schedule: address sign-in, QR sign-in and the participants.
        rowOf(main, "晨跑内容").findViewById(R.id.btn_sign).performClick();
        intent = nextStarted(main);
        assertEquals(SignActivity.class.getName(), intent.getComponent().getClassName());
        // Coordinates arrive as string extras and must parse to addEvent's longitude 120.1 and
        // latitude 30.2.
        assertEquals(120.1, Double.parseDouble(intent.getStringExtra("longitude")), 1e-9);
        assertEquals(30.2, Double.parseDouble(intent.getStringExtra("latitude")), 1e-9);
        assertEquals(run, intent.getIntExtra("id", 0));
        assertFalse(rowOf(main, "晨跑内容").findViewById(R.id.btn_join).isShown());
        rowOf(main, "读书内容").findViewById(R.id.btn_sign).performClick();
        intent = nextStarted(main);
        assertEquals(ScanCodeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(read, intent.getIntExtra("id", 0));
        rowOf(main, "读书内容").findViewById(R.id.btn_join).performClick();
        intent = nextStarted(main);
        assertEquals(JoinDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(read, intent.getIntExtra("id", 0));

        // Settings: wisdom only (读书's label is wisdom, 晨跑's health); its schedule row opens the list.
        main.findViewById(R.id.iv_menu).performClick();
        // Checking 智慧 saves SP_HINT_WISDOM immediately, before the panel is closed.
        find(main, CheckBox.class, "智慧").performClick();
        assertTrue(RxSPTool.getBoolean(main, Constants.SP_HINT_WISDOM));
        dismiss(find(main, TextView.class, "日程列表"));
        // With only wisdom shown, 晨跑 drops out and 读书 and the festival remain, so the marks go
        // from 3 to 2.
        waitUntil("filtered", () -> marks(cv, 10, 1) == 2 && !texts(main).contains("晨跑"));
        assertTrue(texts(main).contains("读书"));
        main.findViewById(R.id.iv_menu).performClick();
        find(main, TextView.class, "日程列表").performClick();
        assertEquals(SchemeListActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // Type picker: hiding the only channel drops its festival.
        main.findViewById(R.id.iv_festival_kinds).performClick();
        waitUntil("picker", () -> texts(main).contains("全部隐藏"));
        ((View) find(main, TextView.class, "全部隐藏").getParent()).performClick();
        dismiss(find(main, TextView.class, "全部隐藏"));
        assertEquals("", RxSPTool.getString(main, Constants.SP_CHANNEL));
        // Only 读书's mark is left, and the festival list shows its empty text.
        waitUntil("festival gone", () -> marks(cv, 10, 1) == 1 && texts(main).contains("暂无订阅内容"));

        // An edit elsewhere (SchemeEditViewModel broadcasts UPDATE_EVENT) refreshes the marks.
        addEvent(token, date(10, 1), "写作", 1, 0, "");
        // 写作 is already on the server. After UPDATE_EVENT is broadcast, the wait expects the day's
        // count to rise from 1 to 2.
        BroadcastManager.getInstance(main).sendBroadcast(Constants.UPDATE_EVENT);
        waitUntil("new event's mark", () -> marks(cv, 10, 1) == 2);
    }

    @Test
    public void monthViewOpensWithTheSavedFilterAndMarksNextYear() {
        String token = token(login("13900008006", "西方节日"));
        addEvent(token, LocalDate.now(), "晨跑", 3, 0, "");
        addEvent(token, LocalDate.now(), "读书", 2, 0, "");
        addEvent(token, date(14, 14), "约会", 2, 0, "");
        RxSPTool.putBoolean(RuntimeEnvironment.getApplication(), Constants.SP_CALENDAR_VIEW, true);
        // Both preferences are saved before start, so the home opens in the month view with the
        // wisdom filter on. Today's 读书 (label 2) shows and 晨跑 (label 3) does not.
        RxSPTool.putBoolean(RuntimeEnvironment.getApplication(), Constants.SP_HINT_WISDOM, true);
        FragmentActivity main = start();
        waitUntil("today's schedule", () -> texts(main).contains("读书"));
        assertFalse(texts(main).contains("晨跑"));

        // A day of next year: its festival (情人节, dated in that year by the server) and its event.
        CalendarView cv = main.findViewById(R.id.calendarView);
        // Waiting for this year's 情人节 mark first ensures festival marks are present before
        // swiping.
        waitUntil("this year's festival", () -> marks(cv, 2, 14) > 0);
        // Month 14 is reached by swiping forward past December. That day then carries next year's
        // 情人节 and the 约会 event.
        showDay(cv, 14, 14);
        waitUntil("next year's marks", () -> marks(cv, 14, 14) == 2);
    }

    /** A saved login of a new user subscribed to the channels. */
    private JsonObject login(String phone, String... channels) {
        // Each user gets the nickname 小历. A channel is subscribed by posting its id, looked up by
        // name in the server's channel list.
        JsonObject user = Drive.savedLogin(server, phone, "小历");
        for (String name : channels) {
            Drive.post(server, "register/channel/tijiao", "token", token(user), "channel_id", "" + server.channels.byName(name).id);
        }
        return user;
    }

    private static String token(JsonObject user) {
        return user.get("token").getAsString();
    }

    private void befriend(String token, JsonObject me, JsonObject friend) {
        // Two posts are made: the add request from me with my token, then apply with the two
        // idcards swapped and no token.
        Drive.post(server, "home/Friends/friendsAdd", "userid", me.get("idcard").getAsString(),
                "friendsid", friend.get("idcard").getAsString(), "token", token);
        Drive.post(server, "home/Friends/apply", "userid", friend.get("idcard").getAsString(),
                "friendsid", me.get("idcard").getAsString());
    }

    /** An event on the date, 10:00 to 11:00, reminded at 9:00, as SchemeEditViewModel posts it. */
    private int addEvent(String token, LocalDate date, String title, int label, int types, String invite) {
        // Offsets are seconds after local midnight: 32400 is 9 h, 36000 is 10 h and 39600 is 11 h.
        // The new event's id comes back as the Data field.
        long day = date.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        return Drive.post(server, "index/Incident/addIncident", "token", token, "title", title, "content", title + "内容",
                "start_time", "" + (day + 36000), "end_time", "" + (day + 39600), "remind_time", "" + (day + 32400),
                "repetition", "1", "address", "西湖", "longitude", "120.1", "latitude", "30.2", "label_id", "" + label,
                "file_id", "", "invite", invite, "types", "" + types, "price", "0", "price_status", "0",
                "time_type1", "1", "time_type2", "1", "time_type3", "1", "is_sms", "0", "registerId", "", "bell", "0")
                .get("Data").getAsInt();
    }

    private static FragmentActivity start() {
        // setup runs SplashActivity through create, start and resume. The intent it starts next is
        // launched as the main screen and cast to FragmentActivity so its fragments can be looked
        // up.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return (FragmentActivity) launch(nextStarted(splash));
    }

    private static List<String> texts(Activity activity) {
        return Drive.texts(activity.getWindow().getDecorView());
    }

    private static String lunar(LocalDate day) {
        // Month and day are passed without zero padding, and the first item of the result is the
        // label compared.
        return Lunar.getLunar("" + day.getYear(), "" + day.getMonthValue(), "" + day.getDayOfMonth()).get(0);
    }

    /** A day counted from January of this year: month 14 is February of next year. */
    private static LocalDate date(int month, int day) {
        // The day is set in January before adding months. So date(14, 14) is January 14 plus 13
        // months, which is February 14 of next year. A day past a shorter month's end is clamped
        // by plusMonths.
        return LocalDate.of(YEAR, 1, day).plusMonths(month - 1);
    }

    /** The marks (dots) of a day (month as in date). */
    @SuppressWarnings("unchecked")
    private static int marks(CalendarView cv, int month, int day) {
        LocalDate d = date(month, day);
        try {
            // schemes is private, so it is read by reflection. Its keys are yyyyMMdd as an int;
            // for example, month 10 day 1 gives YEAR * 10000 + 1001. A missing day or scheme list
            // counts as 0, and a reflection failure fails the test.
            Field f = CalendarView.class.getDeclaredField("schemes");
            f.setAccessible(true);
            com.haibin.calendarview.Calendar c = ((SparseArray<com.haibin.calendarview.Calendar>) f.get(cv)).get(d.getYear() * 10000 + d.getMonthValue() * 100 + d.getDayOfMonth());
            return c == null || c.getSchemes() == null ? 0 : c.getSchemes().size();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Swipes the calendar from the current month to the month (as in date) and taps the day. */
    private static void showDay(CalendarView cv, int month, int day) {
        // steps counts months from now, so a month above 12 keeps swiping forward into next year.
        // Each swipe is a down at 80% of the width and an up at 20%, reversed for earlier months,
        // with no move events in between.
        int steps = month - LocalDate.now().getMonthValue();
        for (int i = 0; i < Math.abs(steps); i++) {
            touch(cv, MotionEvent.ACTION_DOWN, cv.getWidth() * (steps > 0 ? 0.8f : 0.2f), cv.getHeight() / 2f);
            touch(cv, MotionEvent.ACTION_UP, cv.getWidth() * (steps > 0 ? 0.2f : 0.8f), cv.getHeight() / 2f);
        }
        // getDayOfWeek runs from Monday 1 to Sunday 7, so % 7 puts Sunday in column 0, and cell is
        // the day's index in the grid. For a month starting on Wednesday, day 1 gives 3 + 1 - 1 =
        // 3: column 3, row 0.
        int cell = date(month, 1).getDayOfWeek().getValue() % 7 + day - 1;
        float density = cv.getResources().getDisplayMetrics().density;
        // x is the centre of the column. y is 30 plus the row centre at 46 per row, scaled by
        // density; row 0 gives 53 before scaling.
        float x = (cell % 7 + 0.5f) * cv.getWidth() / 7, y = (30 + (cell / 7 + 0.5f) * 46) * density;
        touch(cv, MotionEvent.ACTION_DOWN, x, y);
        touch(cv, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // The down time and the event time are the same instant. recycle returns the event to the
        // pool after dispatch.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The list row holding the text. */
    private static View rowOf(Activity activity, String text) {
        View v = find(activity, TextView.class, text);
        // Climbs until the parent is a RecyclerView, so the item view is returned and its own
        // click handler runs.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void clickRow(Activity activity, String text) {
        rowOf(activity, text).performClick();
    }

    /** Taps outside the picker panel holding the view. */
    private static void dismiss(View inPicker) {
        View v = inPicker;
        // Stops at root_layout and keeps in inPicker the child just below it on the path. That
        // child, not the original view, receives the click.
        while (v.getId() != R.id.root_layout) {
            inPicker = v;
            v = (View) v.getParent();
        }
        inPicker.performClick();
    }
}
