/*
 * Drives the app's channel tab under Robolectric against a server started in setUp, and checks
 * both what the screens show and what the server's channel store records. Each test logs in its
 * own phone number, and most reach the tab through channelTab. rows reads the list's adapter items
 * as "name:button" strings, while clickRow, pick and tapChannel find views by their exact text and
 * click them. Changes made straight on the server (review, post) reach an open list only after
 * pullDown or a new search. Waits poll a condition while running the looper, because replies come
 * back on background threads.
 */
package com.td.muticalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.td.muticalendar.databinding.ActivityChannelDetailBinding;
import com.td.muticalendar.databinding.FragmentChannelBinding;
import com.td.muticalendar.entity.ChannelBean;
import com.td.muticalendar.server.Accounts;
import com.td.muticalendar.server.AppServer;
import com.td.muticalendar.server.Channels;
import com.td.muticalendar.ui.activity.ActivityGroupListActivity;
import com.td.muticalendar.ui.activity.ChannelMainActivity;
import com.td.muticalendar.ui.activity.MainActivity;
import com.td.muticalendar.ui.activity.SplashActivity;
import com.td.muticalendar.ui.vm.NewsOrActivityViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.td.muticalendar.Drive.find;
import static com.td.muticalendar.Drive.launch;
import static com.td.muticalendar.Drive.nextStarted;
import static com.td.muticalendar.Drive.post;
import static com.td.muticalendar.Drive.texts;
import static com.td.muticalendar.Drive.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Channels (list, filters, search, subscribing), a channel's page, its content and activity
 * groups, and subscription messages, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    /**
     * Set before each test. Tests read its accounts and channels stores directly to prepare state
     * the UI can't reach (owner reviews, applications made elsewhere) and to check what a tap
     * changed.
     */
    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
    }

    /** Starts the app with a saved login and opens the channel tab. */
    private FragmentActivity channelTab(String phone) {
        // Registers the phone and writes the login the way the app does, so the splash screen
        // below skips the login screen and starts the main screen.
        Drive.savedLogin(server, phone, "频道用户");
        // setup() runs the splash through create, start and resume; the main screen it starts is
        // picked up by nextStarted and built by launch.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        FragmentActivity main = (FragmentActivity) launch(nextStarted(splash));
        // The tab is found by its label text; Drive.find throws if no shown text view reads it.
        find(main, TextView.class, "频道").performClick();
        // Gives the tab's first request time to be sent before polling for its answer.
        Drive.idle(100);
        // the first page has arrived, so it can't land over a search
        waitUntil("first page", () -> rows(main).size() == 10);
        return main;
    }

    /** "name:button text" of each row the channel list holds (its adapter's items). */
    @SuppressWarnings("unchecked")
    private static List<String> rows(FragmentActivity main) {
        RecyclerView list = main.findViewById(R.id.rlv_channel);
        // The adapter is read instead of the visible views, so rows scrolled off screen still
        // count; after one pullUp the count is 12.
        BindingRecyclerViewAdapter<NewsOrActivityViewModel> adapter = (BindingRecyclerViewAdapter<NewsOrActivityViewModel>) list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // status is the row button's label, so a fresh row reads e.g. "传统节日:订阅" and an entered
            // one "读书会:进入".
            rows.add(adapter.getAdapterItem(i).entity.getName() + ":" + adapter.getAdapterItem(i).status);
        }
        return rows;
    }

    /** Clicks the list row (or the clickable part of it) that shows this text. */
    private static void clickRow(View root, String text) {
        // Runs pending main-thread work first, so the search sees the latest layout, e.g. a row
        // just rebound after a reply.
        Drive.idle(0);
        View v = textView(root, text);
        // Climbs from the matched text to the first ancestor with a click listener, but stops at
        // the row's root (the RecyclerView's direct child). This way both a row whose click is set
        // on its root and a row whose text itself is clickable are handled.
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Lets the click's dialog, toast or started activity appear before the caller checks for
        // it.
        Drive.idle(100);
    }

    private static View textView(View root, String text) {
        // Search fields are skipped: after tapChannel types a channel name, the search box holds
        // the same text as the row, and depth-first order could otherwise return the box. Only
        // shown views count, so hidden views are passed over.
        if (root instanceof TextView && !(root instanceof EditText) && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = textView(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        // Reached when no shown view in this subtree matches; children are searched depth-first in
        // index order and the first match wins.
        return null;
    }

    /** Picks an entry of one of the three filter dropdowns. */
    private static void pick(FragmentActivity main, String dropdown, String entry) {
        // Each dropdown is labelled by its current choice, so after picking "最热" the sort dropdown
        // is found as "最热", not "排序".
        find(main, TextView.class, dropdown).performClick();
        Drive.idle(100);
        // The entries live in the dialog's own window, so the search starts from that window's
        // decor view rather than the activity's.
        clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry);
    }

    /** Searches the channel tab and taps the one row found. */
    private static void tapChannel(FragmentActivity main, String name) {
        Drive.type(main, "搜索频道", name);
        // Typing alone is not relied on; the search icon's click sends the query.
        main.findViewById(R.id.iv_search).performClick();
        // Waits for exactly one row that starts with the name, so the earlier list can't be tapped
        // by mistake while the search reply is still on its way.
        waitUntil("search " + name, () -> rows(main).size() == 1 && rows(main).get(0).startsWith(name));
        Drive.idle(100);
        // What the tap does depends on the row's status: a subscription dialog, a toast, or
        // starting the channel page.
        clickRow(main.getWindow().getDecorView(), name);
    }

    private static void pullDown(FragmentActivity main) {
        // findBinding looks from the list up through its ancestors for the fragment's binding. Its
        // view model owns the pull-to-refresh and load-more commands, and executing them directly
        // stands in for the swipe gestures.
        FragmentChannelBinding binding = DataBindingUtil.findBinding(main.findViewById(R.id.rlv_channel));
        // Reloads the list from the server, which is how statuses changed straight on the server
        // (reviews) reach the rows.
        binding.getViewModel().onRefreshCommand.execute();
    }

    /** Pulls up and waits for the next page's answer (after the list's 3 s delay). */
    private static void pullUp(FragmentActivity main) {
        FragmentChannelBinding binding = DataBindingUtil.findBinding(main.findViewById(R.id.rlv_channel));
        // The flag's value after the answer is compared with its value before the call, not with
        // true or false, so the wait works whatever state the previous pull left it in.
        ObservableBoolean answered = binding.getViewModel().uc.isFinishRefreshing;
        boolean before = answered.get();
        binding.getViewModel().onLoadMoreCommand.execute();
        // Moves the looper clock past the list's delay in one step instead of waiting in real
        // time.
        Drive.idle(3000);
        waitUntil("next page", () -> answered.get() != before);
    }

    @Test
    public void channelList() {
        FragmentActivity main = channelTab("13900001001");
        assertEquals("传统节日:订阅", rows(main).get(0));
        // Pulling up loads the next page of the list shown: all channels, search results (which replace the
        // list), a filter pick's list (which clears the search text).
        pullUp(main);
        // One pull on all channels adds 2 rows to the first 10, giving 12, and the twelfth is
        // "美食探店".
        assertEquals(12, rows(main).size());
        assertEquals("美食探店:订阅", rows(main).get(11));
        Drive.type(main, "搜索频道", "节");
        main.findViewById(R.id.iv_search).performClick();
        // The search "节" matches 4 channels, fewer than a page.
        waitUntil("search", () -> rows(main).size() == 4);
        pullUp(main);
        // Still 4: the pull asks for the search's next page, which adds nothing, instead of
        // appending all channels.
        assertEquals(4, rows(main).size());
        pick(main, "排序", "最热");
        // The sort pick replaces the search results with the first 10 of all channels.
        waitUntil("all channels again", () -> rows(main).size() == 10);
        assertEquals("", ((EditText) main.findViewById(R.id.et_search)).getText().toString());
        pullUp(main);
        // Under the hot sort the twelfth row differs from the default order's "美食探店".
        assertEquals("摄影沙龙:订阅", rows(main).get(11));

        // Filters: free activity channels, newest first.
        pick(main, "价格", "免费");
        // "免费" narrows all channels to 7 rows, and "活动" narrows them further to 2, so the two
        // filters combine.
        waitUntil("free channels", () -> rows(main).size() == 7);
        pick(main, "类型", "活动");
        waitUntil("free activity channels", () -> rows(main).size() == 2);
        assertEquals(Arrays.asList("亲子活动:订阅", "读书会:订阅"), rows(main));
        // The sort dropdown still reads "最热" from the earlier pick; switching to "最新" puts 读书会
        // ahead of 亲子活动.
        pick(main, "最热", "最新");
        waitUntil("newest first", () -> rows(main).get(0).startsWith("读书会"));
        // find throws when absent, so this checks that the dropdown now shows "最新".
        find(main, TextView.class, "最新");

        // Subscribing to a channel without review: yes/no dialog, then the row can be entered.
        tapChannel(main, "读书会");
        // The dialog that tapChannel's row tap opened.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("订阅频道需要频道主审核，是否提交申请？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The success toast comes only after the server's reply, so it is awaited.
        waitUntil("subscribed", () -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
        int me = server.accounts.byPhone("13900001001").id;
        // Read straight from the server's store for this user and channel; 4 is the status stored
        // once this row became enterable.
        assertEquals(4, server.channels.status(me, server.channels.byName("读书会").id));
        // The row's button reads "进入" without a refresh.
        find(main, TextView.class, "进入");
        assertEquals("读书会:进入", rows(main).get(0));
        clickRow(main.getWindow().getDecorView(), "读书会");
        // Tapping an entered row starts ChannelMainActivity instead of asking again; the channel
        // travels as a serialized ChannelBean under "channel".
        Intent open = nextStarted(main);
        assertEquals(ChannelMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("读书会", ((ChannelBean) open.getSerializableExtra("channel")).getName());
    }

    @Test
    public void rowStatusFollowsReviewAndRefusals() {
        FragmentActivity main = channelTab("13900001002");
        // The server's id for the logged-in user, needed to read and change its channel statuses.
        int me = server.accounts.byPhone("13900001002").id;
        Channels channels = server.channels;
        waitUntil("first page", () -> rows(main).size() == 10);

        // Cancelling the dialog sends nothing.
        tapChannel(main, "亲子活动");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Lets any request a cancel might have sent finish before the status is read; it stays 0.
        Drive.idle(500);
        assertEquals(0, channels.status(me, channels.byName("亲子活动").id));

        // A channel under review: applied, then the owner rejects.
        clickRow(main.getWindow().getDecorView(), "亲子活动");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The row changes to "审核中" from the apply reply alone, without a reload.
        waitUntil("applied", () -> rows(main).get(0).equals("亲子活动:审核中"));
        assertEquals("申请已提交，请等待频道主审核", ShadowToast.getTextOfLatestToast());
        // A pending row answers a tap with a toast only.
        clickRow(main.getWindow().getDecorView(), "亲子活动");
        assertEquals("当前频道正在审核中...", ShadowToast.getTextOfLatestToast());
        // The owner's refusal is made on the server; the row keeps "审核中" until pullDown reloads
        // it.
        channels.review(me, channels.byName("亲子活动").id, false);
        pullDown(main);
        // After the reload the row reads "已拒绝", and tapping it only toasts.
        waitUntil("rejected", () -> rows(main).get(0).equals("亲子活动:已拒绝"));
        clickRow(main.getWindow().getDecorView(), "亲子活动");
        assertEquals("当前频道已经拒绝您的申请...", ShadowToast.getTextOfLatestToast());

        // A paid channel the owner passes waits for payment; paying only tells so (no pay call).
        tapChannel(main, "户外徒步");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("applied", () -> rows(main).get(0).equals("户外徒步:审核中"));
        // The owner passes this application on the server.
        channels.review(me, channels.byName("户外徒步").id, true);
        pullDown(main);
        // After the pass and a reload, the paid channel's row reads "待支付".
        waitUntil("unpaid", () -> rows(main).get(0).equals("户外徒步:待支付"));
        clickRow(main.getWindow().getDecorView(), "户外徒步");
        AlertDialog pay = (AlertDialog) ShadowDialog.getLatestDialog();
        // The channel's price, 8 yuan, appears in the dialog's text.
        assertEquals("订阅频道需要支付，是否支付8元？", shadowOf(pay).getMessage().toString());
        pay.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Drive.idle(100);
        assertEquals("支付中...", ShadowToast.getTextOfLatestToast());
        // Confirming leaves the stored status at the passed-but-unpaid value, 2.
        assertEquals(2, channels.status(me, channels.byName("户外徒步").id));

        // Applied elsewhere meanwhile: the stale row's application is refused with the server's message.
        tapChannel(main, "摄影沙龙");
        // Sent while the app's dialog for this row is already open, so the app's own application,
        // confirmed next, meets one that is already recorded. post itself asserts Code 200.
        post(server, "register/channel/tijiao", "token", server.accounts.byPhone("13900001002").token,
                "channel_id", "" + channels.byName("摄影沙龙").id);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The server's refusal message is shown as the toast.
        waitUntil("refusal", () -> "您已申请过该频道".equals(ShadowToast.getTextOfLatestToast()));
        // A refused application leaves the row as it was.
        assertEquals("摄影沙龙:订阅", rows(main).get(0));
    }

    /** Subscribes (through the server) and opens the channel's page the way the channel tab does. */
    private Activity channelMain(String phone, String name) {
        FragmentActivity main = channelTab(phone);
        // Subscribes through the server before the search. The search's reload then gives the row
        // an enterable status, so the tap starts the channel page without a dialog.
        post(server, "register/channel/tijiao", "token", server.accounts.byPhone(phone).token,
                "channel_id", "" + server.channels.byName(name).id);
        tapChannel(main, name);
        Activity channel = launch(nextStarted(main));
        // The channel page's list fills from its own request; waiting on the adapter's count
        // avoids reading texts before it arrives.
        waitUntil("content", () -> ((RecyclerView) channel.findViewById(R.id.list_channel)).getAdapter().getItemCount() > 0);
        // One more looper pass so the rows are bound and laid out before texts are read.
        Drive.idle(100);
        return channel;
    }

    @Test
    public void channelMain() {
        Activity channel = channelMain("13900001003", "读书会");
        // Date-like texts (starting "yyyy-") are dropped because they depend on when the server
        // made the items. The first seven that remain are the channel name, then the title, text
        // and kind of its activity, then of its news item, in list order.
        assertEquals(Arrays.asList("读书会", "读书会线下活动报名", "本周六上午九点集合，欢迎报名参加。", "活动",
                "读书会：本周看点", "本周读书会频道精选内容。", "资讯"),
                texts(channel.findViewById(R.id.root_layout)).stream()
                        .filter(t -> !t.matches("\\d{4}-.*")).collect(Collectors.toList()).subList(0, 7));

        // The channel's group chat opens in the chat service.
        find(channel, TextView.class, "进入群聊").performClick();
        // The chat opens through an ACTION_VIEW intent whose URI carries the channel's group_id as
        // targetId and ends in "group".
        Intent chat = nextStarted(channel);
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("" + server.channels.byName("读书会").group_id, chat.getData().getQueryParameter("targetId"));
        assertEquals("group", chat.getData().getLastPathSegment());

        // No activity signed up for yet: the group list says so.
        find(channel, TextView.class, "活动群").performClick();
        Activity groups = launch(nextStarted(channel));
        assertEquals(ActivityGroupListActivity.class, groups.getClass());
        // With no signed-up activity, the group list screen only shows a toast.
        waitUntil("empty groups", () -> "您还没有报名成功的活动".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void channelDetail() throws IOException {
        Activity channel = channelMain("13900001004", "读书会");
        // Used at the end to check the sign-up on the server.
        int me = server.accounts.byPhone("13900001004").id;

        // A news item: its page, no sign-up button.
        clickRow(channel.getWindow().getDecorView(), "读书会：本周看点");
        Activity news = launch(nextStarted(channel));
        WebView web = news.findViewById(R.id.wb_activity_or_news);
        // The page URL names the item's kind and id as query parameters; type=1 is the news item
        // opened here.
        waitUntil("news page", () -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("type=1&act_id="));
        // News items hide the sign-up button.
        assertEquals(View.GONE, news.findViewById(R.id.btn_sure).getVisibility());

        // An activity: its page, shared through the share chooser, then signed up for.
        clickRow(channel.getWindow().getDecorView(), "读书会线下活动报名");
        Intent open = nextStarted(channel);
        // The activity's id from the intent (0 if missing); the page URL below must end with it.
        int actId = open.getIntExtra("act_id", 0);
        Activity detail = launch(open);
        WebView page = detail.findViewById(R.id.wb_activity_or_news);
        waitUntil("activity page", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith("type=2&act_id=" + actId));
        // The toolbar is reached through the detail screen's binding, found from its WebView.
        ActivityChannelDetailBinding binding = DataBindingUtil.findBinding(page);
        ViewGroup toolbar = binding.includeToolbar.baseToolBar;
        // Several image views may sit in the toolbar; only a shown, clickable one drawn from the
        // share icon is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View v = toolbar.getChildAt(i);
            if (v instanceof ImageView && v.isShown() && v.hasOnClickListeners()
                    && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == R.drawable.com_share) {
                v.performClick();
            }
        }
        // The share goes through a chooser that wraps the actual send intent.
        Intent share = nextStarted(detail);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is "分享", then the activity title, a space and the page URL.
        assertEquals("分享读书会线下活动报名 " + shadowOf(page).getLastLoadedUrl(), send.getStringExtra(Intent.EXTRA_TEXT));
        // Fetching the shared URL straight from the test shows that it serves the activity's own
        // text.
        try (Response shared = new OkHttpClient().newCall(new Request.Builder().url(shadowOf(page).getLastLoadedUrl()).build()).execute()) {
            assertTrue(shared.body().string().contains("本周六上午九点集合"));
        }

        find(detail, TextView.class, "立即报名").performClick();
        // The detail screen finishes itself once the sign-up succeeds.
        waitUntil("signed up", detail::isFinishing);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // The server records the sign-up for this user and activity.
        assertTrue(server.channels.signedUp(me, actId));

        // Opened again: already signed up.
        Activity again = launch(open);
        // Relaunching the same intent shows the signed-up state: the button reads "已报名" and takes
        // no clicks.
        waitUntil("signed state", () -> texts(again.getWindow().getDecorView()).contains("已报名"));
        assertFalse(again.findViewById(R.id.btn_sure).isClickable());

        // Its group is now in the channel's activity groups and opens its chat.
        find(channel, TextView.class, "活动群").performClick();
        // The channel page is still open beneath the finished detail and opens the group list
        // again.
        Activity groups = launch(nextStarted(channel));
        waitUntil("group row", () -> texts(groups.getWindow().getDecorView()).contains("读书会线下活动报名"));
        clickRow(groups.getWindow().getDecorView(), "读书会线下活动报名");
        Intent chat = nextStarted(groups);
        assertEquals("group", chat.getData().getLastPathSegment());
        // The group row opens the chat with the activity's title as the title parameter.
        assertEquals("读书会线下活动报名", chat.getData().getQueryParameter("title"));
    }

    @Test
    public void subscriptionMessages() {
        FragmentActivity main = channelTab("13900001005");
        Accounts.User me = server.accounts.byPhone("13900001005");
        // The message tab, reached by its label.
        find(main, TextView.class, "消息").performClick();
        Drive.idle(100);
        clickRow(main.getWindow().getDecorView(), "订阅消息");
        Activity none = launch(nextStarted(main));
        // With no subscriptions yet, the screen shows its empty view.
        waitUntil("empty view", () -> none.findViewById(R.id.tv_empty_request).isShown());

        // Subscribed to one channel, rejected by another: the notices and the channel's items.
        post(server, "register/channel/tijiao", "token", me.token, "channel_id", "" + server.channels.byName("读书会").id);
        // The second application is then refused on the server, which produces a refusal notice.
        post(server, "register/channel/tijiao", "token", me.token, "channel_id", "" + server.channels.byName("亲子活动").id);
        server.channels.review(me.id, server.channels.byName("亲子活动").id, false);
        // A new messages screen is opened so it loads the notices made since; the earlier one is
        // left as it was.
        clickRow(main.getWindow().getDecorView(), "订阅消息");
        Activity messages = launch(nextStarted(main));
        // Items from a subscribed channel read "【channel】title"; the wait ends once the activity
        // item has arrived.
        waitUntil("messages", () -> texts(messages.getWindow().getDecorView()).contains("【读书会】读书会线下活动报名"));
        assertTrue(texts(messages.getWindow().getDecorView()).containsAll(Arrays.asList(
                "您已成功订阅频道「读书会」", "频道「亲子活动」拒绝了您的订阅申请", "【读书会】读书会：本周看点")));

        // A notice only shows its text; an activity opens its detail.
        clickRow(messages.getWindow().getDecorView(), "频道「亲子活动」拒绝了您的订阅申请");
        assertEquals("频道「亲子活动」拒绝了您的订阅申请", ShadowToast.getTextOfLatestToast());
        // An activity item opens the activity detail screen at its type=2 page.
        clickRow(messages.getWindow().getDecorView(), "【读书会】读书会线下活动报名");
        Activity detail = launch(nextStarted(messages));
        WebView page = detail.findViewById(R.id.wb_activity_or_news);
        waitUntil("activity page", () -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("type=2&act_id="));
        // The sign-up button is shown, as this user has not signed up.
        find(detail, TextView.class, "立即报名");
    }

    @Test
    public void channelTabLeftBeforeItsListArrives() {
        Drive.savedLogin(server, "13900001006", "频道用户");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Built with a controller instead of launch, so the screen can be taken down while its
        // request is pending.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, nextStarted(splash)).setup();
        synchronized (server.channels) { // the list is answered only once the screen is gone
            find(main.get(), TextView.class, "频道").performClick();
            Drive.idle(100);
            // The teardown happens inside the block, so the screen is destroyed before the channel
            // list's reply can be made.
            main.pause().stop().destroy();
        }
        // Once the lock is released the late reply arrives; settle fails the test if handling it
        // against the destroyed screen throws on the main thread.
        Drive.settle(1000);
    }
}
