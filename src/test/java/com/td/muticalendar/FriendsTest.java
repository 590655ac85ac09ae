/*
 * Drives the app's friend and group screens end to end under Robolectric. Each test starts an
 * AppServer, registers the other users and sets friendships only by posting to it, and saves one
 * user as the device's login. It then starts SplashActivity and follows the intents that the
 * message tab's rows start. Checks read the UI (visibility, texts, started intents, toasts,
 * dialogs), the server's state through posts or server.friends, and RongIMClient's conversation
 * list. setUp clears the broadcast singletons before any screen registers a receiver.
 */
package com.td.muticalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.td.muticalendar.seal.HomeWatcherReceiver;
import com.td.muticalendar.seal.broadcast.BroadcastManager;
import com.td.muticalendar.seal.ui.SearchFriendActivity;
import com.td.muticalendar.seal.ui.SelectFriendsActivity;
import com.td.muticalendar.server.Accounts;
import com.td.muticalendar.server.AppServer;
import com.td.muticalendar.ui.activity.MainActivity;
import com.td.muticalendar.ui.activity.MyFriendActivity;
import com.td.muticalendar.ui.activity.MyGroupActivity;
import com.td.muticalendar.ui.activity.NewFriendListActivity;
import com.td.muticalendar.ui.activity.SplashActivity;
import com.td.muticalendar.ui.activity.SubscribeInfoActivity;
import com.td.muticalendar.util.SettingPrefUtil;
import com.vondear.rxtools.RxSPTool;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
 * The message tab, searching and adding a friend, friend requests, the friend list and groups,
 * from the app's start against the server replacement. The other side of a friendship is driven through
 * server posts, or becomes the app's saved login for its own screens.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    /**
     * Replaced in setUp before each test; every helper below posts to this instance or reads its
     * stores directly.
     */
    private AppServer server;

    @Before
    public void setUp() throws ReflectiveOperationException {
        server = AppServer.start();
        // The broadcast singletons outlive a test and would hand receivers an earlier test's
        // Application (MessageFragment reads delete_id from the receiver's context).
        for (Field f : new Field[]{LocalBroadcastManager.class.getDeclaredField("mInstance"),
                BroadcastManager.class.getDeclaredField("instance")}) {
            // The fields are private statics, so they must be made accessible before reflection
            // can write them. Nulling them means LocalBroadcastManager.getInstance has no earlier
            // instance to return and builds one for the current Application.
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** A user registered and logged in through the server only. */
    private JsonObject other(String phone, String nickname) {
        // Three posts in a fixed order: request an SMS code, register with the code the server
        // recorded for that phone (matching passwords, empty invite code), then log in. The
        // returned login Data carries the token, id and idcard the other helpers read. The app
        // never sees this user unless switchTo saves it.
        post(server, "register/user/code", "phone", phone);
        post(server, "register/user/register", "nickname", nickname, "phone", phone, "code", server.accounts.smsCode(phone),
                "pwd", "password1", "rspwd", "password1", "invitecode", "");
        return post(server, "register/user/login", "phone", phone, "pwd", "password1").getAsJsonObject("Data");
    }

    /** Makes an already logged-in user the app's saved login (as Drive.savedLogin saves it). */
    private void switchTo(JsonObject user) {
        // The user's token is sent as user_id to get the chat token. The user JSON and that token
        // are then stored where the app reads its saved login, so the next messageTab start runs
        // as this user.
        String ryToken = post(server, "index/User/ryToken", "user_id", s(user, "token")).getAsJsonObject("Data").get("ry_token").getAsString();
        SettingPrefUtil.saveLoginUserInfo(RuntimeEnvironment.getApplication(), user.toString());
        RxSPTool.putString(RuntimeEnvironment.getApplication(), "loginToken", ryToken);
    }

    /** "from" asks "to" to be friends; with agree, "to" agrees. */
    private void ask(JsonObject from, JsonObject to, boolean agree) {
        // Requests go by idcard, not id. friendsAdd is sent as "from" with its token, and apply is
        // sent as "to" with no token. Without agree the request stays pending, which is what the
        // red dot and the 同意 button show.
        post(server, "home/Friends/friendsAdd", "userid", s(from, "idcard"), "friendsid", s(to, "idcard"), "token", s(from, "token"));
        if (agree) {
            post(server, "home/Friends/apply", "userid", s(to, "idcard"), "friendsid", s(from, "idcard"));
        }
    }

    /** The user's groups from syncGroup, as "name role". */
    private List<String> groups(JsonObject user) {
        List<String> list = new ArrayList<>();
        // Reads what syncGroup returns for this user and turns each entry into name plus role. The
        // tests below expect "周末 0" for the group's creator and "周末 1" for the ticked member.
        for (com.google.gson.JsonElement g : post(server, "index/User/syncGroup", "token", s(user, "token")).getAsJsonArray("Data")) {
            list.add(g.getAsJsonObject().get("name").getAsString() + " " + g.getAsJsonObject().get("role").getAsString());
        }
        return list;
    }

    private static boolean hasChat(String userId) {
        return has(Conversation.ConversationType.PRIVATE, userId);
    }

    private static boolean hasGroupChat(String groupId) {
        return has(Conversation.ConversationType.GROUP, groupId);
    }

    private static boolean has(Conversation.ConversationType type, String targetId) {
        // Lists the conversations of one type only and scans them for the target. Private chats
        // are keyed by the other user's numeric id and group chats by the group id, as the chat
        // URIs in the tests show.
        for (Conversation c : RongIMClient.getInstance().getConversationList(Collections.singletonList(type))) {
            if (c.getTargetId().equals(targetId)) {
                return true;
            }
        }
        return false;
    }

    private static String s(JsonObject user, String key) {
        // getAsString reads a JSON number or string alike, so id and idcard come back as text
        // whichever way the server encodes them.
        return user.get(key).getAsString();
    }

    private List<String> friendNames(JsonObject user) {
        List<String> names = new ArrayList<>();
        // Reads the friendship store in the server object by numeric id, with no HTTP round trip,
        // so a check sees exactly what the app's calls left on the server.
        for (Accounts.User u : server.friends.friendsOf(user.get("id").getAsInt())) {
            names.add(u.nickname);
        }
        return names;
    }

    /** Starts the app with its saved login and opens the message tab. */
    private static Activity messageTab() {
        // setup() runs create, start and resume on the splash screen. With a saved login it must
        // start MainActivity, which is then launched; the 100 ms idle gives the tab's work time to
        // run after the click.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity main = launch(nextStarted(splash));
        assertEquals(MainActivity.class, main.getClass());
        find(main, TextView.class, "消息").performClick();
        Drive.idle(100);
        return main;
    }

    /** Clicks the row (the bound parent) of a message-tab label and returns the started intent. */
    private static Intent row(Activity main, String label) {
        ((View) find(main, TextView.class, label).getParent()).performClick();
        // The click above goes to the label's parent because the row's listener sits on the bound
        // row view. The started intent is returned without being launched, so a caller can assert
        // its target or launch it.
        return nextStarted(main);
    }

    private static void clickItem(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.listview);
        // performItemClick needs a row view, so one is built fresh from the adapter with no
        // recycled view. The position is passed as both position and id, which reaches the list's
        // OnItemClickListener as a tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Clicks the button of a list row (删除 / 解散 / 退出) and confirms the dialog. */
    private static void clickRowButton(Activity activity, int position, String expectTitlePart) {
        ListView list = activity.findViewById(R.id.listview);
        // The button is found on a newly built row view, so its click runs the adapter's own
        // listener for that position. The dialog it raises is taken as the latest AlertDialog, its
        // title checked before the positive button confirms.
        list.getAdapter().getView(position, null, list).findViewById(R.id.tv_exit_group).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(org.robolectric.Shadows.shadowOf(dialog).getTitle().toString().contains(expectTitlePart));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static void assertStarted(Class<?> expected, Intent intent) {
        // Compared by class name because the intent's component holds its target as a string.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void messageTabShowsRequestsDotRowsAndConversations() {
        JsonObject friend = other("13900001102", "小乙");
        JsonObject asker = other("13900001103", "小丙");
        JsonObject me = Drive.savedLogin(server, "13900001101", "小甲");
        // One friendship already agreed and one request left pending, so the tab has a friend to
        // list and a request to flag.
        ask(friend, me, true);
        ask(asker, me, false);

        Activity main = messageTab();
        View dot = main.findViewById(R.id.widget_dot);
        // The dot depends on the tab loading the pending requests, so it is waited for rather than
        // checked at once.
        waitUntil("red dot for the waiting request", () -> dot.getVisibility() == View.VISIBLE);
        // These screens are started but not launched, so main stays the activity that later clicks
        // and nextStarted read.
        assertStarted(SubscribeInfoActivity.class, row(main, "订阅消息"));
        assertStarted(MyGroupActivity.class, row(main, "我的群组"));
        assertStarted(SearchFriendActivity.class, row(main, "添加好友"));

        // A private chat from the friend list.
        Intent friends = row(main, "我的好友");
        assertStarted(MyFriendActivity.class, friends);
        Activity list = launch(friends);
        waitUntil("friend list", () -> texts(list.getWindow().getDecorView()).contains("小乙"));
        // Row 0 is the only friend. The chat start is a URI intent whose path, targetId and title
        // carry the chat type, the friend's numeric id and the friend's nickname.
        clickItem(list, 0);
        Uri chat = nextStarted(list).getData();
        assertEquals("/conversation/private", chat.getPath());
        assertEquals(s(friend, "id"), chat.getQueryParameter("targetId"));
        assertEquals("小乙", chat.getQueryParameter("title"));

        // Opening the requests hides the dot.
        assertStarted(NewFriendListActivity.class, row(main, "新的朋友"));
        // The same dot view found earlier must now be GONE, so starting the requests screen hides
        // it on the running tab, without a restart.
        assertEquals(View.GONE, dot.getVisibility());

        // Next start: the chat is in the conversation list.
        Activity again = messageTab();
        waitUntil("conversation row", () -> texts(again.getWindow().getDecorView()).contains("小乙\n私聊"));
        TextView conversation = find(again, TextView.class, "小乙\n私聊");
        ListView conversations = (ListView) conversation.getParent();
        // Clicking the conversation row must start the very chat URI the friend list produced.
        conversations.performItemClick(conversation, conversations.getPositionForView(conversation), 0);
        assertEquals(chat, nextStarted(again).getData());
    }

    @Test
    public void searchAndAddFriend() {
        JsonObject target = other("13900001112", "小丁");
        JsonObject friend = other("13900001113", "小戊");
        JsonObject me = Drive.savedLogin(server, "13900001111", "小己");
        ask(friend, me, true);
        // Only the search screen is launched; the MainActivity that messageTab returned is not
        // kept.
        Activity search = launch(row(messageTab(), "添加好友"));
        EditText input = search.findViewById(R.id.et_search);
        View result = search.findViewById(R.id.search_result);
        TextView add = search.findViewById(R.id.tv_add);
        TextView status = search.findViewById(R.id.tv_status);

        // By idcard: found, not yet a friend; adding sends the request.
        input.setText(s(target, "idcard"));
        // The search runs on the icon click. A found user who is not yet a friend shows the result
        // panel with the add button visible.
        search.findViewById(R.id.iv_search).performClick();
        waitUntil("search result", () -> result.getVisibility() == View.VISIBLE);
        assertEquals("小丁", ((TextView) search.findViewById(R.id.search_name)).getText().toString());
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        waitUntil("request sent", () -> "好友请求已发送".equals(ShadowToast.getTextOfLatestToast()));
        // After the request is sent, the status text changes and the add button is hidden, so a
        // second tap is impossible from this result.
        assertEquals("已发送申请", status.getText().toString());
        assertEquals(View.GONE, add.getVisibility());
        // The target's own request list, read with the target's token, must hold exactly one
        // entry: the searching user, with status "1" right after sending.
        JsonArray requests = post(server, "home/Friends/applyList", "userid", s(target, "idcard"), "page", "1", "token", s(target, "token"))
                .getAsJsonArray("Data");
        assertEquals(1, requests.size());
        assertEquals("小己", requests.get(0).getAsJsonObject().get("nickname").getAsString());
        assertEquals("1", requests.get(0).getAsJsonObject().get("status").getAsString());

        // By phone: the same user; a repeat request shows the server's message.
        input.setText("13900001112");
        search.findViewById(R.id.iv_search).performClick();
        // Searching by phone shows the add button again for the same user. The server then refuses
        // the duplicate with its own message, and the status text is left as it was.
        waitUntil("search by phone", () -> result.getVisibility() == View.VISIBLE && add.getVisibility() == View.VISIBLE);
        add.performClick();
        waitUntil("repeat refused", () -> "已申请".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已发送申请", status.getText().toString());

        // A friend shows as such; my own id, an unknown id and a wrong length find nobody.
        input.setText(s(friend, "idcard"));
        search.findViewById(R.id.iv_search).performClick();
        // For an existing friend the status reads 我的好友 and no add button is offered.
        waitUntil("friend found", () -> "我的好友".contentEquals(status.getText()) && add.getVisibility() == View.GONE);
        input.setText(s(me, "idcard"));
        search.findViewById(R.id.iv_search).performClick();
        // Asserted with no wait, so searching one's own idcard must be refused and toasted before
        // the click returns.
        assertEquals("不能搜索自己哦", ShadowToast.getTextOfLatestToast());
        input.setText("00000000");
        search.findViewById(R.id.iv_search).performClick();
        waitUntil("unknown id", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        input.setText("1234");
        search.findViewById(R.id.iv_search).performClick();
        // A four-character query must leave the result panel hidden right after the click.
        assertEquals(View.GONE, result.getVisibility());
        // None of the later searches may have added a second request to the target's list.
        assertEquals(1, post(server, "home/Friends/applyList", "userid", s(target, "idcard"), "page", "1", "token", s(target, "token"))
                .getAsJsonArray("Data").size());
    }

    @Test
    public void agreeFriendRequest() {
        JsonObject asker = other("13900001122", "小庚");
        JsonObject waiting = other("13900001123", "小辛");
        JsonObject me = Drive.savedLogin(server, "13900001121", "小壬");
        // Two pending requests, the second one asked later; neither is agreed.
        ask(asker, me, false);
        ask(waiting, me, false);
        Activity requests = launch(row(messageTab(), "新的朋友"));
        ListView list = requests.findViewById(R.id.list_ship);
        waitUntil("requests", () -> list.getAdapter().getCount() == 2);
        // Newest first, both waiting.
        assertEquals("小辛", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.ship_name)).getText().toString());
        assertEquals("同意", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.ship_state)).getText().toString());
        // Tapping the state text on row 1 agrees. Each check builds a new row view through
        // getView, so it reads the adapter's current data, not a view drawn before the change.
        list.getAdapter().getView(1, null, list).findViewById(R.id.ship_state).performClick();
        waitUntil("agreed", () -> "已同意".contentEquals(((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.ship_state)).getText()));
        // Only the tapped request changes; row 0 must still offer 同意.
        assertEquals("同意", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.ship_state)).getText().toString());
        // The friendship is recorded for both users on the server.
        assertEquals(Collections.singletonList("小庚"), friendNames(me));
        assertEquals(Collections.singletonList("小壬"), friendNames(asker));

        // The friend shows in both users' friend lists; the asker has no request to answer.
        Activity mine = launch(new Intent(requests, MyFriendActivity.class));
        waitUntil("my friends", () -> texts(mine.getWindow().getDecorView()).contains("小庚"));
        // From here the asker is the saved login, so the next start and its rows show the asker's
        // data.
        switchTo(asker);
        Activity tab = messageTab();
        Activity theirs = launch(row(tab, "我的好友"));
        waitUntil("their friends", () -> texts(theirs.getWindow().getDecorView()).contains("小壬"));
        Activity none = launch(row(tab, "新的朋友"));
        // The asker sent a request but received none, so their requests screen shows its empty
        // view.
        waitUntil("no requests", () -> none.findViewById(R.id.tv_empty_request).getVisibility() == View.VISIBLE);
    }

    @Test
    public void friendListFilterChatDeleteAndNewGroup() {
        JsonObject first = other("13900001132", "小癸");
        JsonObject second = other("13900001133", "Ann");
        JsonObject me = Drive.savedLogin(server, "13900001131", "小子");
        ask(first, me, true);
        ask(second, me, true);
        Activity friends = launch(row(messageTab(), "我的好友"));
        ListView list = friends.findViewById(R.id.listview);
        // Both agreed friends must be in the adapter before rows are clicked.
        waitUntil("friends", () -> list.getAdapter().getCount() == 2);
        clickItem(friends, 1);
        assertEquals(s(second, "id"), nextStarted(friends).getData().getQueryParameter("targetId"));
        // Opening the chat registers a private conversation with the chat SDK, keyed by the
        // friend's numeric id.
        assertTrue(hasChat(s(second, "id")));

        // Filter by name (ignoring case), then delete the one shown: the friendship ends on both sides, the chat goes.
        EditText filter = friends.findViewById(R.id.et_search);
        filter.setText("an");
        friends.findViewById(R.id.iv_search).performClick();
        // After the icon click the adapter holds just the matching friend, so row 0 below is that
        // friend.
        assertEquals(1, list.getAdapter().getCount());
        // The delete dialog's title must name the friend being deleted.
        clickRowButton(friends, 0, "Ann");
        waitUntil("deleted", () -> friendNames(me).equals(Collections.singletonList("小癸")));
        assertTrue(friendNames(second).isEmpty());
        waitUntil("chat removed", () -> !hasChat(s(second, "id")));
        // Clearing the filter and searching again shows the full list, which now has one friend.
        filter.setText("");
        friends.findViewById(R.id.iv_search).performClick();
        assertEquals(1, list.getAdapter().getCount());

        // A new group from the friends: none chosen is refused; the group then exists for both.
        friends.findViewById(R.id.tv_create_group).performClick();
        // The create-group button starts the friend picker with createGroup set true.
        Intent select = nextStarted(friends);
        assertStarted(SelectFriendsActivity.class, select);
        assertTrue(select.getBooleanExtra("createGroup", false));
        Activity pick = launch(select);
        // The picker's ListView is reached through a friend's label, whose parent is the list
        // itself.
        ListView choices = (ListView) find(pick, TextView.class, "小癸").getParent();
        find(pick, android.widget.Button.class, "确定").performClick();
        // Confirming with nothing ticked is refused with a toast, before any group is made.
        assertEquals("请选择好友", ShadowToast.getTextOfLatestToast());
        // Ticks row 0 through the list's own check state, then fills the field that Drive.type
        // finds by 群名称.
        choices.setItemChecked(0, true);
        Drive.type(pick, "群名称", "周末");
        find(pick, android.widget.Button.class, "确定").performClick();
        // A created group finishes the picker. Its creator reads role 0 and the ticked friend role
        // 1.
        waitUntil("group created", pick::isFinishing);
        assertEquals("创建群组成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[周末 0]", groups(me).toString());
        assertEquals("[周末 1]", groups(first).toString());

        // A friend who has already left: the server's message.
        post(server, "home/Friends/delete", "userid", s(first, "idcard"), "friendsid", s(me, "idcard"));
        clickRowButton(friends, 0, "小癸");
        waitUntil("refused", () -> "你们不是好友".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("正在删除 closed", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void groupsChatDismissAndQuit() {
        JsonObject friend = other("13900001142", "小丑");
        JsonObject me = Drive.savedLogin(server, "13900001141", "小寅");
        ask(friend, me, true);
        // One group owned by me and two owned by the friend. The row buttons read 解散 for the owner
        // and 退出 for a member, in the order asserted below.
        post(server, "index/User/createGroup", "token", s(me, "token"), "users", s(friend, "id"), "group_name", "班级");
        post(server, "index/User/createGroup", "token", s(friend, "token"), "users", s(me, "id"), "group_name", "球队");
        post(server, "index/User/createGroup", "token", s(friend, "token"), "users", s(me, "id"), "group_name", "书友");
        Activity groups = launch(row(messageTab(), "我的群组"));
        ListView list = groups.findViewById(R.id.listview);
        waitUntil("groups", () -> list.getAdapter().getCount() == 3);
        assertEquals("[班级, 解散, 球队, 退出, 书友, 退出]", texts(list).toString());

        // A group chat; the owner dismisses the group, for everyone.
        clickItem(groups, 0);
        // The group chat URI's targetId is the group id, and opening it registers the conversation
        // with the chat SDK.
        Uri chat = nextStarted(groups).getData();
        assertEquals("/conversation/group", chat.getPath());
        assertEquals("班级", chat.getQueryParameter("title"));
        assertTrue(hasGroupChat(chat.getQueryParameter("targetId")));
        // The owner's dialog title names the group. After dismissing, the list reloads to two
        // rows, the group's conversation is gone, and the friend's sync no longer has the group.
        clickRowButton(groups, 0, "确认解散群组（班级）");
        waitUntil("dismissed", () -> "解散群组成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("list reloaded", () -> list.getAdapter().getCount() == 2);
        assertFalse(hasGroupChat(chat.getQueryParameter("targetId")));
        assertEquals("[球队 0, 书友 0]", groups(friend).toString());

        // A member quits; a group its owner has dismissed meanwhile gives the server's message.
        clickRowButton(groups, 0, "确认退出群组（球队）");
        waitUntil("quit", () -> "退出群组成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil("list reloaded", () -> list.getAdapter().getCount() == 1);
        assertEquals("[球队 0, 书友 0]", groups(friend).toString());
        assertEquals("[书友 1]", groups(me).toString());
        // Index 1 of the friend's sync is 书友, following the order asserted two lines above.
        String id = post(server, "index/User/syncGroup", "token", s(friend, "token")).getAsJsonArray("Data").get(1).getAsJsonObject().get("id").getAsString();
        // Dismissing 书友 on the server while this screen still lists it makes the quit confirm hit
        // a missing group.
        post(server, "index/User/dismissGroup", "token", s(friend, "token"), "id", id);
        clickRowButton(groups, 0, "书友");
        waitUntil("refused", () -> "群组不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unknownSearchEmptiedFriendListAndClosedMain() {
        JsonObject friend = other("13900001152", "小卯");
        JsonObject me = Drive.savedLogin(server, "13900001151", "小辰");
        ask(friend, me, true);
        // Built through an ActivityController, unlike messageTab, so the test can destroy
        // MainActivity at the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                nextStarted(Robolectric.buildActivity(SplashActivity.class).setup().get())).setup();
        Activity main = controller.get();
        find(main, TextView.class, "消息").performClick();
        Drive.idle(100);

        // The server's refusal of a search closes the loading dialog.
        Activity search = launch(row(main, "添加好友"));
        ((EditText) search.findViewById(R.id.et_search)).setText("00000000");
        search.findViewById(R.id.iv_search).performClick();
        waitUntil("unknown id", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the search's loading dialog, and it must be dismissed after the
        // refusal.
        assertFalse("loading closed", ShadowDialog.getLatestDialog().isShowing());

        // The friend ends the friendship: the reload empties the rows shown, filtered ones too.
        Activity friends = launch(row(main, "我的好友"));
        ListView list = friends.findViewById(R.id.listview);
        // Counts the rows laid out as child views, not the adapter's count, since the rows shown
        // are what must empty later.
        waitUntil("friend", () -> list.getChildCount() == 1);
        ((EditText) friends.findViewById(R.id.et_search)).setText("卯");
        friends.findViewById(R.id.iv_search).performClick();
        // The server drops the friendship, then the app's own update_friend broadcast makes the
        // friend list reload.
        post(server, "home/Friends/delete", "userid", s(friend, "idcard"), "friendsid", s(me, "idcard"));
        BroadcastManager.getInstance(friends).sendBroadcast("update_friend");
        waitUntil("no friend", () -> friends.findViewById(R.id.show_no_friend).getVisibility() == View.VISIBLE);
        // After the empty view appears, a further idle lets layout run before the list must have
        // no rows.
        Drive.idle(100);
        assertEquals(0, list.getChildCount());

        // Closing the main screen unregisters the message tab's home key receiver.
        controller.destroy();
        for (BroadcastReceiver r : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))) {
            assertFalse(r instanceof HomeWatcherReceiver);
        }
    }

    @Test
    public void failedQuitClosesLoading() {
        JsonObject friend = other("13900001162", "小巳");
        JsonObject me = Drive.savedLogin(server, "13900001161", "小午");
        ask(friend, me, true);
        post(server, "index/User/createGroup", "token", s(friend, "token"), "users", s(me, "id"), "group_name", "棋社");
        Activity groups = launch(row(messageTab(), "我的群组"));
        ListView list = groups.findViewById(R.id.listview);
        waitUntil("group", () -> list.getChildCount() == 1);

        // A failed call closes the loading dialog; the group stays.
        server.friends.leaveFails = true;
        try {
            clickRowButton(groups, 0, "确认退出群组（棋社）");
            waitUntil("loading closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.friends.leaveFails = false;
        }
        assertEquals("[棋社 1]", groups(me).toString());
    }
}
