/*
 * Robolectric tests that drive the app from a saved login through the main screen into the energy
 * tree, the address list, personal design and the shop's goods, chooser and order screens. Each
 * test seeds accounts, 福元 records or addresses on the in-process AppServer and then checks both
 * the views and the server's own state. Private helpers find, tap and fill views by their visible
 * text, because many rows have no stable id. Screens are reached in order: nextStarted takes the
 * intent the previous screen started and launch builds it.
 */
package com.td.muticalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.td.muticalendar.entity.ListBean;

import com.td.muticalendar.server.Accounts.User;
import com.td.muticalendar.server.AppServer;
import com.td.muticalendar.ui.activity.AddressListActivity;
import com.td.muticalendar.ui.activity.OrderDetailsActivity;
import com.td.muticalendar.ui.activity.OrderEnsureActivity;
import com.td.muticalendar.ui.activity.PersonalityDesignActivity;
import com.td.muticalendar.ui.activity.PictureDetailActivity;
import com.td.muticalendar.ui.activity.SplashActivity;
import com.td.muticalendar.ui.activity.TreeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.td.muticalendar.Drive.find;
import static com.td.muticalendar.Drive.idle;
import static com.td.muticalendar.Drive.launch;
import static com.td.muticalendar.Drive.nextStarted;
import static com.td.muticalendar.Drive.texts;
import static com.td.muticalendar.Drive.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The energy tree, addresses, personal design (rings, wallpapers) and the shop with its orders,
 * each reached from the app's start (saved login → main screen → the tab or row).
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * A new AppServer.start() result is taken before every test, so accounts, records and
     * addresses seeded in one test are read only through this field.
     */
    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
    }

    /** A saved login started into the main screen. */
    private Activity main(String phone, String nickname) {
        // The login is seeded before the splash is built, because the splash's setup reads it and
        // starts the main screen from it.
        Drive.savedLogin(server, phone, nickname);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return launch(nextStarted(splash));
    }

    /** The screen a row of the Mine tab opens. */
    private static Activity fromMine(Activity main, int row) {
        // The Mine tab is clicked by its label, and the short idle lets its page show before the
        // row id is looked up on the main activity.
        find(main, TextView.class, "我的").performClick();
        idle(100);
        main.findViewById(row).performClick();
        return launch(nextStarted(main));
    }

    /** The shown text view with exactly this text under the root, or null. */
    private static TextView shown(View root, String text) {
        // contentEquals compares characters exactly, so a styled CharSequence still matches plain
        // text. Hidden views never match, even if their text is equal.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        // The search is depth-first in child order, so the first shown match wins when a text
        // appears more than once, for example in several list rows.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps that text: the click goes to the nearest view that handles it, as a finger's would. */
    private static void tap(View root, String text) {
        View v = shown(root, text);
        // On failure the message lists every text under the root, to show what was on screen
        // instead.
        assertNotNull("no \"" + text + "\" in " + texts(root), v);
        // Labels often have no listener themselves, so the walk climbs to the row or button that
        // does. If none has one, the walk stops at the root view and clicks that.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    @Test
    public void treeShowsBarsRankingAndRecords() {
        // The friend's account is created first so it exists in the ranking alongside the main
        // user.
        Drive.savedLogin(server, "13900001202", "树友");
        User friend = server.accounts.byPhone("13900001202");
        // Moves the friend's 80 back 40 days (40 × 86400), so it counts in the total ranking but
        // not today's.
        server.shop.record(friend, "上月签到", 1, 3, 2, 80).happen_time -= 40 * 86400;
        Activity main = main("13900001201", "树主");
        User me = server.accounts.byPhone("13900001201");
        server.shop.record(me, "签到", 1, 1, 1, 50);
        server.shop.record(me, "运动", 1, 2, 3, 30);
        // Money is 50, not 80: the 30 from 运动 shows as 健康能量 in the records below, not as 福元.
        assertEquals(50, me.money);

        Activity tree = fromMine(main, R.id.ll_tree);
        assertTrue(tree instanceof TreeActivity);
        waitUntil("tree", () -> texts(tree.getWindow().getDecorView()).contains("Lv1：树主的能量树"));
        List<String> shown = texts(tree.getWindow().getDecorView());
        // The three bars read 50, 30 and 0 out of 100, one for each kind of energy recorded.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("福元：50", "50/100", "30/100", "0/100")));
        // Day ranking: only today's 福元 count.
        View ranking = tree.findViewById(R.id.list_fy);
        waitUntil("day ranking", () -> texts(ranking).contains("树主"));
        // The friend's 80 is older than today, so today's 50 ranks first.
        assertTrue(texts(ranking).indexOf("树主") < texts(ranking).indexOf("树友"));

        // Total ranking: the friend's earlier 80 comes first.
        tap(tree.getWindow().getDecorView(), "日福元");
        // Tapping the 日福元 label opens a selection dialog. The idle lets it lay out before its
        // option is tapped.
        Dialog select = ShadowDialog.getLatestDialog();
        idle(100);
        tap(select.getWindow().getDecorView(), "总福元");
        select.findViewById(R.id.btn_ok).performClick();
        // In total terms the friend's 80 beats 50, so the order flips.
        waitUntil("total ranking", () -> texts(ranking).indexOf("树友") >= 0
                && texts(ranking).indexOf("树友") < texts(ranking).indexOf("树主"));
        // The label itself now reads 总福元, which shows the chosen range.
        find(tree, TextView.class, "总福元");

        tree.findViewById(R.id.tv_record).performClick();
        View records = tree.findViewById(R.id.list_record);
        waitUntil("records", () -> texts(records).contains("+50智慧能量（福元）"));
        assertTrue(texts(records).toString(), texts(records).containsAll(Arrays.asList("签到", "运动", "+30健康能量")));
    }

    /** The user's addresses as the server holds them: consignee, address, status. */
    private List<String> addresses(User u) {
        List<String> list = new ArrayList<>();
        // Reads the list back from the server with the user's id and token. In the tests, status 2
        // marks the default address and 1 any other.
        for (JsonElement e : Drive.post(server, "home/Address/addressList", "userid", "" + u.id, "token", u.token).getAsJsonArray("Data")) {
            JsonObject a = e.getAsJsonObject();
            list.add(a.get("consignee").getAsString() + " " + a.get("address").getAsString() + " " + a.get("status").getAsInt());
        }
        return list;
    }

    /** Fills and saves the address form that is open. */
    private static void saveAddress(String name, String phone, String address) {
        // The address form is a popup window, not a dialog, so the latest popup's content is used.
        // A form must already be open.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.et_name)).setText(name);
        ((EditText) pop.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) pop.findViewById(R.id.et_address)).setText(address);
        // Saving goes through tap, so the click lands on the form's own button.
        tap(pop, "保存");
    }

    @Test
    public void addressesAddEditDefaultAndDelete() {
        Activity main = main("13900001211", "收货人");
        User me = server.accounts.byPhone("13900001211");
        // Opened from Mine, the list is for managing addresses, not for picking one.
        Activity list = fromMine(main, R.id.ll_order_address);
        assertTrue(list instanceof AddressListActivity);
        RecyclerView rows = list.findViewById(R.id.list_address);

        tap(list.getWindow().getDecorView(), "新增收货地址");
        saveAddress("张三", "13912345678", "北京市朝阳区一号");
        waitUntil("first address", () -> texts(rows).contains("张三"));
        tap(list.getWindow().getDecorView(), "新增收货地址");
        saveAddress("李四", "13987654321", "上海市浦东新区二号");
        waitUntil("second address", () -> texts(rows).contains("李四"));
        // Both new addresses start as non-default (status 1), in the order they were added.
        assertEquals(Arrays.asList("张三 北京市朝阳区一号 1", "李四 上海市浦东新区二号 1"), addresses(me));

        // Rows are indexed by their place in the list: row 1 is 李四's.
        tap(rows.getChildAt(1), "默认地址");
        waitUntil("default", () -> addresses(me).contains("李四 上海市浦东新区二号 2"));

        tap(rows.getChildAt(0), "编辑");
        // Editing keeps the first row's status at 1; only the address text changes.
        saveAddress("张三", "13912345678", "北京市海淀区三号");
        waitUntil("edit", () -> addresses(me).contains("张三 北京市海淀区三号 1"));
        waitUntil("edited row", () -> texts(rows).contains("北京市海淀区三号"));

        tap(rows.getChildAt(0), "删除");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After deletion only 李四 remains, and it is still the default.
        waitUntil("delete", () -> addresses(me).equals(Arrays.asList("李四 上海市浦东新区二号 2")));
        waitUntil("deleted row", () -> !texts(rows).contains("张三"));

        // Opened from Mine, a tap on a row picks nothing and the list stays.
        rows.getChildAt(0).performClick();
        idle(100);
        assertFalse(list.isFinishing());
    }

    @Test
    public void personalDesignRingsAndWallpapers() {
        Activity main = main("13900001231", "设计师");
        Activity design = fromMine(main, R.id.ll_exclusive_design);
        waitUntil("rings", () -> texts(design.getWindow().getDecorView()).containsAll(Arrays.asList("清晨", "晨钟", "流水")));
        View row = (View) find(design, TextView.class, "晨钟").getParent();
        // The ring list's adapter holds five rings, though only three names are waited for.
        assertEquals(5, ((RecyclerView) row.getParent()).getAdapter().getItemCount());
        row.findViewById(R.id.iv_download).performClick();
        TextView progress = row.findViewById(R.id.tv_progress);
        waitUntil("download", () -> "100%".contentEquals(progress.getText()));
        // The download is written as 8.wav under the app's external ringtones directory, and its
        // size is checked in bytes.
        File ring = new File(design.getExternalFilesDir(Environment.DIRECTORY_RINGTONES), "8.wav");
        assertEquals(8044, ring.length());

        tap(design.getWindow().getDecorView(), "壁纸");
        // Tapping the 壁纸 label switches the tab layout to index 1.
        assertEquals(1, ((CommonTabLayout) design.findViewById(R.id.tab)).getCurrentTab());
        waitUntil("wallpapers", () -> texts(design.getWindow().getDecorView()).containsAll(Arrays.asList("风景", "节日")));
        // The wallpaper grid is found inside the row holding the 节日 heading, since each group has
        // its own grid.
        RecyclerView grid = ((View) find(design, TextView.class, "节日").getParent()).findViewById(R.id.rlv_wallpaper);
        assertEquals(3, grid.getAdapter().getItemCount());
        grid.getChildAt(1).performClick();
        Intent full = nextStarted(design);
        assertEquals(PictureDetailActivity.class.getName(), full.getComponent().getClassName());
        // The picture screen gets the wallpaper as a serialized ListBean extra, with a relative
        // url.
        assertEquals("public/uploads/wallpaper/5.png", ((ListBean) full.getSerializableExtra("picture")).getUrl());
        Activity picture = launch(full);
        picture.findViewById(R.id.iv_pic).performClick();
        // A click on the picture asks before setting the wallpaper.
        assertEquals("设为壁纸？", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    /** A drag on the refresh layout: down then up by dy pixels and release. */
    private static void drag(View layout, float dy) {
        // Events go straight to the layout's onTouchEvent, skipping dispatch and child
        // interception. Down at y 500 at time 0, move at 10 and up at 20 both at 500 + dy. A
        // negative dy drags upward and a positive one pulls down.
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, 500 + dy, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, 500 + dy, 0));
    }

    /** From the shop tab: the goods grid, then the detail of the goods at this position. */
    private static Activity goodsDetail(Activity main, int position) {
        tap(main.getWindow().getDecorView(), "商城");
        idle(100);
        RecyclerView goods = main.findViewById(R.id.rlv_goods);
        // The first page holds ten goods; the position must be among the rows laid out.
        waitUntil("goods", () -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 10);
        goods.getChildAt(position).findViewById(R.id.iv_goods).performClick();
        return launch(nextStarted(main));
    }

    /** 立即兑换 once the styles have arrived (goodsType answers apart from goodsInfo): the chooser's view. */
    private static View openChooser(Activity detail) {
        // The tap is retried inside the wait, because until the styles have arrived a tap on 立即兑换
        // opens no chooser.
        waitUntil("chooser", () -> {
            tap(detail.getWindow().getDecorView(), "立即兑换");
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** In the detail: 立即兑换, the style, count taps on "+", 立即兑换 in the chooser; the order form's intent. */
    private static Intent choose(Activity detail, String style, int adds) {
        // Each "+" tap raises the count by one from the starting 1, so adds = 1 orders two.
        View pop = openChooser(detail);
        tap(pop, style);
        for (int i = 0; i < adds; i++) {
            tap(pop, "+");
        }
        tap(pop, "立即兑换");
        return nextStarted(detail);
    }

    @Test
    public void shopGoodsToOrderAndOrderList() {
        Activity main = main("13900001221", "买家");
        User me = server.accounts.byPhone("13900001221");
        // 500 福元 covers one order of 100 with 400 left.
        server.shop.record(me, "签到", 1, 1, 1, 500);
        Drive.post(server, "home/Address/address", "userid", "" + me.id, "consignee", "王五", "phone", "13911112222",
                "address", "上海市黄浦区四号", "status", "1");
        // 赵六 is stored with status 2, so the order form should start on this address rather than
        // 王五.
        Drive.post(server, "home/Address/address", "userid", "" + me.id, "consignee", "赵六", "phone", "13933334444",
                "address", "杭州市西湖区五号", "status", "2");

        tap(main.getWindow().getDecorView(), "商城");
        idle(100);
        RecyclerView goods = main.findViewById(R.id.rlv_goods);
        View refresh = main.findViewById(R.id.trf_layout);
        waitUntil("first page", () -> goods.getAdapter() != null && goods.getAdapter().getItemCount() == 10);
        // Dragging up loads the next page: 10 goods become 12. Dragging down refreshes back to the
        // first page's 10.
        drag(refresh, -400);
        waitUntil("more", () -> goods.getAdapter().getItemCount() == 12);
        drag(refresh, 400);
        waitUntil("refresh", () -> goods.getAdapter().getItemCount() == 10);

        Activity detail = goodsDetail(main, 0);
        waitUntil("detail", () -> texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("福字挂历", "20福元")));
        Intent form = choose(detail, "礼盒款", 1);
        assertEquals(OrderDetailsActivity.class.getName(), form.getComponent().getClassName());
        Activity order = launch(form);
        View orderView = order.getWindow().getDecorView();
        waitUntil("default address", () -> texts(orderView).contains("赵六"));
        // 礼盒款 costs 50 each where the detail shows 20, and 2 × 50 gives the 100 total.
        assertTrue(texts(orderView).toString(), texts(orderView).containsAll(Arrays.asList("福字挂历", "礼盒款", "50福元", "100福元")));

        // Another address from the list (request 1002, result 2002).
        order.findViewById(R.id.ll_select_address).performClick();
        Intent pick = nextStarted(order);
        Activity list = launch(pick);
        RecyclerView rows = list.findViewById(R.id.list_address);
        waitUntil("addresses", () -> texts(rows).contains("王五"));
        tap(rows, "王五");
        // When opened from the order form, a tap on a row picks it and finishes the list.
        assertTrue(list.isFinishing());
        // Robolectric does not hand the result back by itself, so the list's result code and
        // intent are passed to the order screen here.
        shadowOf(order).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        waitUntil("picked address", () -> texts(orderView).contains("上海市黄浦区四号"));

        tap(orderView, "提交订单");
        Intent done = nextStarted(order);
        assertEquals(OrderEnsureActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // 500 − 100 = 400 is taken on the server once the order is accepted.
        assertEquals(400, me.money);
        find(launch(done), TextView.class, "兑换成功");

        Activity orders = fromMine(main, R.id.ll_order_list);
        // The order list shows the style and the order's total.
        waitUntil("orders", () -> texts(orders.getWindow().getDecorView()).contains("款式：礼盒款，共 100 福元"));
    }

    @Test
    public void orderRules() {
        Activity main = main("13900001241", "穷买家");
        User me = server.accounts.byPhone("13900001241");
        // This user has no 福元 and no address, so both refusals can be reached.
        Activity detail = goodsDetail(main, 1);
        waitUntil("detail", () -> texts(detail.getWindow().getDecorView()).contains("生肖台历"));

        // The chooser needs a style, and counts from 1 up to the style's stock only (礼盒款: 3); a
        // button greyed at either end (unclickable: a finger's tap does nothing) takes taps again
        // after a step the other way.
        View pop = openChooser(detail);
        tap(pop, "立即兑换");
        // Without a chosen style the chooser refuses and stays open.
        assertEquals("请选择商品样式/数量", ShadowToast.getTextOfLatestToast());
        tap(pop, "礼盒款");
        StringBuilder counts = new StringBuilder();
        for (String key : new String[]{"-", "+", "-", "+", "+", "+", "-", "+"}) {
            View button = shown(pop, key);
            // The key is clicked only when clickable, to act as a finger would, since performClick
            // would fire regardless.
            if (button.isClickable()) {
                button.performClick();
            }
            counts.append(((TextView) pop.findViewById(R.id.tv_count)).getText());
        }
        // Trace: "-" at 1 is greyed, so 1; then 2, 1, 2, 3; "+" at the stock of 3 is greyed, so 3;
        // then 2 and 3.
        assertEquals("12123323", counts.toString());
        // Three of this style cost 180, so 60 each.
        assertEquals("180福元", ((TextView) pop.findViewById(R.id.tv_pays)).getText().toString());
        tap(pop, "立即兑换");
        Activity order = launch(nextStarted(detail));
        View orderView = order.getWindow().getDecorView();

        // No address yet: refused in the app.
        idle(500);
        tap(orderView, "提交订单");
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        // Too few 福元: refused by the server, nothing spent or taken from stock.
        Drive.post(server, "home/Address/address", "userid", "" + me.id, "consignee", "孙七", "phone", "13955556666",
                "address", "广州市天河区六号", "status", "2");
        // 100 福元 is less than the 180 order, so the server's refusal can be checked.
        server.shop.record(me, "签到", 1, 1, 1, 100);
        // A copy of the same intent gives a fresh order screen that loads the newly added default
        // address.
        Activity again = launch(new Intent(order.getIntent()));
        waitUntil("address", () -> texts(again.getWindow().getDecorView()).contains("孙七"));
        tap(again.getWindow().getDecorView(), "提交订单");
        waitUntil("refusal", () -> "福元不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals(100, me.money);
        // The server's order list for this user is still empty.
        assertEquals(0, Drive.post(server, "home/Shop/orderList", "token", me.token).getAsJsonArray("Data").size());

        // The address form checks its fields before anything is sent.
        Activity list = fromMine(main, R.id.ll_order_address);
        tap(list.getWindow().getDecorView(), "新增收货地址");
        // An empty name is refused before any request; the form stays open for the next try.
        saveAddress("", "13912345678", "深圳");
        assertEquals("收件人不能为空", ShadowToast.getTextOfLatestToast());
        saveAddress("周八", "1234", "深圳");
        // The phone check refuses a four-digit number.
        assertEquals("手机号有误", ShadowToast.getTextOfLatestToast());
        idle(200);
        // The idle gives any stray request time to land; the server still holds only 孙七's address.
        assertEquals(Arrays.asList("孙七 广州市天河区六号 2"), addresses(me));
    }

    @Test
    public void refusedRankingLeavesNoRowsShown() {
        Activity main = main("13900001251", "排行者");
        Activity tree = fromMine(main, R.id.ll_tree);
        RecyclerView ranking = tree.findViewById(R.id.list_fy);
        waitUntil("day ranking", () -> texts(ranking).contains("排行者"));
        // From now on the shop refuses ranking requests with this message.
        server.shop.rankingRefusal = "排行暂不可用";
        try {
            tap(tree.getWindow().getDecorView(), "日福元");
            Dialog select = ShadowDialog.getLatestDialog();
            idle(100);
            tap(select.getWindow().getDecorView(), "周福元");
            select.findViewById(R.id.btn_ok).performClick();
            waitUntil("refusal", () -> "排行暂不可用".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The finally restores the shop, even if the wait fails, so later requests in this
            // test get answers again.
            server.shop.rankingRefusal = null;
        }
        idle(100);
        // The refusal clears the rows shown earlier instead of leaving the old ranking.
        assertEquals(0, ranking.getChildCount());
    }

    @Test
    public void designLeftBeforeItsListsArrive() {
        Activity main = main("13900001261", "急性子");
        find(main, TextView.class, "我的").performClick();
        idle(100);
        main.findViewById(R.id.ll_exclusive_design).performClick();
        Intent design = nextStarted(main);
        // The shop's monitor is held while the screen is built and torn down.
        synchronized (server.shop) { // the rings and wallpapers are answered only once the screen is gone
            Robolectric.buildActivity(PersonalityDesignActivity.class, design).setup().pause().stop().destroy();
        }
        // Settling lets the held answers arrive after the screen is destroyed. The test passes if
        // nothing throws.
        Drive.settle(1000);
    }

    @Test
    public void anotherStyleTakesPlusAgain() {
        Activity detail = goodsDetail(main("13900001271", "挑款式"), 2);
        waitUntil("detail", () -> texts(detail.getWindow().getDecorView()).contains("节气书签"));
        View pop = openChooser(detail);
        tap(pop, "礼盒款");
        for (int i = 0; i < 3; i++) {
            // Three taps on "+" are needed here before the button is greyed.
            tap(pop, "+"); // the stock is 3: the third tap greys "+"
        }
        assertFalse(shown(pop, "+").isClickable());
        // Choosing another style makes "+" clickable again.
        tap(pop, "标准款");
        assertTrue(shown(pop, "+").isClickable());
        tap(pop, "+");
        // The count restarts at 1 for the new style, so one tap gives 2.
        assertEquals("2", ((TextView) pop.findViewById(R.id.tv_count)).getText().toString());
    }
}
