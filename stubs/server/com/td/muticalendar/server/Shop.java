// Part of the server replacement (see AppServer): energy tree, addresses, rings and wallpapers, goods and orders.
// The tree is a per-user ledger of records (RecordBean): energy records (includes 1 or 3) fill the wisdom,
// health and virtue bars by colour, coin records (includes 1 or 2) change the user's 福元 (User.money). Other
// areas add records through record(); an order spends 福元 and is recorded the same way. The goods, rings and
// wallpapers are seeded at start, their pictures and sound files served as plain files by AppServer.
package com.td.muticalendar.server;

import com.td.muticalendar.server.Accounts.User;
import com.td.muticalendar.server.AppServer.Params;
import com.td.muticalendar.server.AppServer.Reply;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


public class Shop {
    private static final int PAGE = 10;

    /** RecordBean: status 1 gain, 2 spend; color 1 wisdom, 2 health, 3 virtue; includes 1 energy and coins, 2 coins, 3 energy. */
    public static class Record {
        public long happen_time; // s
        public String recode_title;
        public int status;
        public int color;
        public int includes;
        public int num;
    }

    /** AddressBean; status 2 the default, 1 the others. */
    public static class Address {
        public int id;
        public String consignee;
        public String phone;
        public String address;
        public int status;
    }

    public static class Goods {
        public int id;
        public String name;
        public String image;
        public int sales;
        public final List<Style> styles = new ArrayList<>();
    }

    /** A style of a goods item (OrderBean); in an order type_price is the total paid, type_inventory the count. */
    public static class Style {
        public String name;
        public String type;
        public int type_price;
        public int type_inventory;
        public String type_image;
    }

    private AppServer server;
    private final Map<Integer, List<Record>> ledgers = new LinkedHashMap<>(); // user id -> records, oldest first
    private final Map<Integer, User> ledgerUsers = new HashMap<>();
    private final Map<String, List<Address>> addresses = new HashMap<>(); // userid -> addresses
    private int lastAddressId;
    private final List<Goods> goods = new ArrayList<>();
    private final Map<Integer, List<Style>> orders = new HashMap<>(); // user id -> orders, newest first
    private final Map<String, List<Map<String, Object>>> bells = new HashMap<>(); // type -> groups
    /** While set, the ranking answers this refusal instead of its rows. */
    public volatile String rankingRefusal;

    void install(AppServer server) {
        this.server = server;
        seed();
        server.on("index/Tree/myTree", this::myTree);
        server.on("index/Tree/treeList", this::treeList);
        server.on("index/Tree/record", this::record);
        server.on("home/Address/addressList", this::addressList);
        server.on("home/Address/address", this::address);
        server.on("home/Address/delete", this::deleteAddress);
        server.on("home/Address/defaults", this::defaults);
        server.on("register/my/bellList", this::bellList);
        server.on("home/Shop/goodsList", this::goodsList);
        server.on("home/Shop/goodsInfo", p -> goodsCall(p, false));
        server.on("home/Shop/goodsType", p -> goodsCall(p, true));
        server.on("home/Shop/order", this::order);
        server.on("home/Shop/orderList", this::orderList);
    }

    private void seed() {
        String[] names = {"福字挂历", "生肖台历", "节气书签", "平安香囊", "能量手串", "檀木梳", "保温杯", "帆布袋", "手账本", "钥匙扣",
                "马克杯", "抱枕"};
        for (int i = 0; i < names.length; i++) {
            Goods g = new Goods();
            g.id = i + 1;
            g.name = names[i];
            g.image = server.png("public/uploads/goods/" + g.id + ".png", 120, 120, i);
            String[] types = {"标准款", "礼盒款"};
            for (int t = 0; t < types.length; t++) {
                Style s = new Style();
                s.name = g.name;
                s.type = types[t];
                s.type_price = 20 + 10 * i + 30 * t;
                s.type_inventory = t == 0 ? 99 : 3;
                s.type_image = server.png("public/uploads/goods/" + g.id + "_" + t + ".png", 120, 120, i + t + 3);
                g.styles.add(s);
            }
            goods.add(g);
        }
        server.png("public/uploads/tree/tree.png", 200, 200, 2);
        String[][] walls = {{"风景", "山间", "湖畔", "晚霞"}, {"节日", "春节", "中秋", "元宵"}};
        String[][] rings = {{"经典铃声", "清晨", "晨钟", "流水"}, {"节日铃声", "新春", "团圆"}};
        int n = 0;
        for (String[] group : walls) {
            List<Map<String, String>> list = new ArrayList<>();
            for (String name : Arrays.copyOfRange(group, 1, group.length)) {
                list.add(item(name, server.png("public/uploads/wallpaper/" + ++n + ".png", 90, 160, n)));
            }
            bells.computeIfAbsent("1", k -> new ArrayList<>()).add(group(group[0], list));
        }
        for (String[] group : rings) {
            List<Map<String, String>> list = new ArrayList<>();
            for (String name : Arrays.copyOfRange(group, 1, group.length)) {
                list.add(item(name, wav("public/uploads/bell/" + ++n + ".wav", 300 + 40 * n)));
            }
            bells.computeIfAbsent("2", k -> new ArrayList<>()).add(group(group[0], list));
        }
    }

    private static Map<String, String> item(String name, String url) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("url", url);
        return m;
    }

    private static Map<String, Object> group(String name, Object list) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("list", list);
        return m;
    }

    /** A one-second tone (8 kHz, 8-bit mono WAV), served at the path. */
    private String wav(String path, int hz) {
        int samples = 8000;
        byte[] b = new byte[44 + samples];
        String[] tags = {"RIFF", "WAVE", "fmt ", "data"};
        int[] at = {0, 8, 12, 36};
        for (int i = 0; i < tags.length; i++) {
            System.arraycopy(tags[i].getBytes(), 0, b, at[i], 4);
        }
        int[][] ints = {{4, 36 + samples, 4}, {16, 16, 4}, {20, 1, 2}, {22, 1, 2}, {24, 8000, 4}, {28, 8000, 4},
                {32, 1, 2}, {34, 8, 2}, {40, samples, 4}}; // offset, value, size (little-endian)
        for (int[] v : ints) {
            for (int k = 0; k < v[2]; k++) {
                b[v[0] + k] = (byte) (v[1] >> (8 * k));
            }
        }
        for (int i = 0; i < samples; i++) {
            b[44 + i] = (byte) (128 + 60 * Math.sin(2 * Math.PI * hz * i / 8000));
        }
        server.file(path, "audio/wav", b);
        return path;
    }

    // ---- energy tree ----

    /** Adds a record to the user's tree; coin records change the user's 福元 by num. */
    public synchronized Record record(User u, String title, int status, int color, int includes, int num) {
        Record r = new Record();
        r.happen_time = System.currentTimeMillis() / 1000;
        r.recode_title = title;
        r.status = status;
        r.color = color;
        r.includes = includes;
        r.num = num;
        ledger(u).add(r);
        if (includes == 1 || includes == 2) {
            u.money += status == 1 ? num : -num;
        }
        return r;
    }

    private List<Record> ledger(User u) {
        ledgerUsers.put(u.id, u);
        return ledgers.computeIfAbsent(u.id, k -> new ArrayList<>());
    }

    /** The energy of the colour: gains minus spends. */
    private int energy(User u, int color) {
        int sum = 0;
        for (Record r : ledger(u)) {
            if (r.color == color && (r.includes == 1 || r.includes == 3)) {
                sum += r.status == 1 ? r.num : -r.num;
            }
        }
        return sum;
    }

    /** One level per 100 energy of the fullest bar. */
    private int level(User u) {
        return 1 + Math.max(energy(u, 1), Math.max(energy(u, 2), energy(u, 3))) / 100;
    }

    // token
    private synchronized Reply myTree(Params p) {
        User u = server.accounts.byToken(p.get("token"));
        if (u == null) {
            return Reply.expired();
        }
        Map<String, Object> tree = new LinkedHashMap<>();
        tree.put("name", u.nickname + "的能量树");
        tree.put("image", "public/uploads/tree/tree.png");
        tree.put("level", level(u));
        tree.put("number", 100 * level(u));
        tree.put("money", u.money);
        tree.put("wisdom", energy(u, 1));
        tree.put("health", energy(u, 2));
        tree.put("forde", energy(u, 3));
        return Reply.ok("获取成功", tree);
    }

    // token, type: 1 day, 2 week, 3 month, 4 total. The 福元 each user gained in the period, most first.
    private synchronized Reply treeList(Params p) {
        User me = server.accounts.byToken(p.get("token"));
        if (me == null) {
            return Reply.expired();
        }
        if (rankingRefusal != null) {
            return Reply.fail(rankingRefusal);
        }
        ledger(me);
        Calendar from = Calendar.getInstance();
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        switch (p.get("type")) {
            case "1":
                break;
            case "2":
                from.setFirstDayOfWeek(Calendar.MONDAY);
                from.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                break;
            case "3":
                from.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case "4":
                from.setTimeInMillis(0);
                break;
            default:
                return Reply.fail("排行类型有误");
        }
        long since = from.getTimeInMillis() / 1000;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User u : ledgerUsers.values()) {
            int gained = 0;
            for (Record r : ledgers.get(u.id)) {
                if (r.status == 1 && (r.includes == 1 || r.includes == 2) && r.happen_time >= since) {
                    gained += r.num;
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("image", u.image);
            row.put("nickname", u.nickname);
            row.put("level", level(u));
            row.put("total_money", gained);
            rows.add(row);
        }
        rows.sort((a, b) -> (Integer) b.get("total_money") - (Integer) a.get("total_money"));
        return Reply.ok("获取成功", rows);
    }

    // token; newest first
    private synchronized Reply record(Params p) {
        User u = server.accounts.byToken(p.get("token"));
        if (u == null) {
            return Reply.expired();
        }
        List<Record> list = new ArrayList<>(ledger(u));
        Collections.reverse(list);
        return Reply.ok("获取成功", list);
    }

    // ---- addresses (the user is the posted userid = the login's id) ----

    // userid, token
    private synchronized Reply addressList(Params p) {
        if (server.accounts.byToken(p.get("token")) == null) {
            return Reply.expired();
        }
        return Reply.ok("获取成功", addresses.getOrDefault(p.get("userid"), new ArrayList<>()));
    }

    // userid, consignee, phone, address, status; id when editing
    private synchronized Reply address(Params p) {
        if (p.get("consignee").isEmpty() || p.get("phone").isEmpty() || p.get("address").isEmpty()) {
            return Reply.fail("请填写完整的收货信息");
        }
        List<Address> list = addresses.computeIfAbsent(p.get("userid"), k -> new ArrayList<>());
        Address a;
        if (p.get("id").isEmpty()) {
            a = new Address();
            a.id = ++lastAddressId;
            list.add(a);
        } else {
            a = find(list, p.get("id"));
            if (a == null) {
                return Reply.fail("地址不存在");
            }
        }
        a.consignee = p.get("consignee");
        a.phone = p.get("phone");
        a.address = p.get("address");
        a.status = "2".equals(p.get("status")) ? 2 : 1;
        if (a.status == 2) {
            makeDefault(list, a);
        }
        return Reply.ok("保存成功", null);
    }

    // id
    private synchronized Reply deleteAddress(Params p) {
        for (List<Address> list : addresses.values()) {
            Address a = find(list, p.get("id"));
            if (a != null) {
                list.remove(a);
                return Reply.ok("删除成功", null);
            }
        }
        return Reply.fail("地址不存在");
    }

    // id, status 2, userid
    private synchronized Reply defaults(Params p) {
        List<Address> list = addresses.getOrDefault(p.get("userid"), new ArrayList<>());
        Address a = find(list, p.get("id"));
        if (a == null) {
            return Reply.fail("地址不存在");
        }
        makeDefault(list, a);
        return Reply.ok("设置成功", null);
    }

    private static Address find(List<Address> list, String id) {
        for (Address a : list) {
            if (String.valueOf(a.id).equals(id)) {
                return a;
            }
        }
        return null;
    }

    private static void makeDefault(List<Address> list, Address a) {
        for (Address other : list) {
            other.status = other == a ? 2 : 1;
        }
    }

    // ---- rings (type 2) and wallpapers (type 1) ----

    // type, token
    private synchronized Reply bellList(Params p) {
        if (server.accounts.byToken(p.get("token")) == null) {
            return Reply.expired();
        }
        List<Map<String, Object>> groups = bells.get(p.get("type"));
        return groups == null ? Reply.fail("类型有误") : Reply.ok("获取成功", groups);
    }

    // ---- goods and orders ----

    // page, content (search words), token
    private synchronized Reply goodsList(Params p) {
        if (server.accounts.byToken(p.get("token")) == null) {
            return Reply.expired();
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Goods g : goods) {
            if (g.name.contains(p.get("content"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", g.id);
                row.put("name", g.name);
                row.put("price", g.styles.get(0).type_price + "福元");
                row.put("image", g.image);
                found.add(row);
            }
        }
        int page = p.get("page").isEmpty() ? 1 : Integer.parseInt(p.get("page"));
        int from = Math.min(found.size(), (page - 1) * PAGE);
        return Reply.ok("获取成功", found.subList(from, Math.min(found.size(), from + PAGE)));
    }

    // id, token: the detail (ShopDetailBean) or its styles
    private synchronized Reply goodsCall(Params p, boolean styles) {
        if (server.accounts.byToken(p.get("token")) == null) {
            return Reply.expired();
        }
        for (Goods g : goods) {
            if (String.valueOf(g.id).equals(p.get("id"))) {
                if (styles) {
                    return Reply.ok("获取成功", g.styles);
                }
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("name", g.name);
                detail.put("price", g.styles.get(0).type_price);
                detail.put("sales", g.sales);
                detail.put("image", g.image);
                return Reply.ok("获取成功", detail);
            }
        }
        return Reply.fail("商品不存在");
    }

    // token, userid, name, type, count, price, consignee, phone, address. The price is the server's own.
    private synchronized Reply order(Params p) {
        User u = server.accounts.byToken(p.get("token"));
        if (u == null) {
            return Reply.expired();
        }
        Goods g = null;
        Style style = null;
        for (Goods each : goods) {
            for (Style s : each.styles) {
                if (s.name.equals(p.get("name")) && s.type.equals(p.get("type"))) {
                    g = each;
                    style = s;
                }
            }
        }
        int count = p.get("count").matches("\\d{1,6}") ? Integer.parseInt(p.get("count")) : 0;
        if (style == null) {
            return Reply.fail("商品不存在");
        }
        if (count < 1) {
            return Reply.fail("数量有误");
        }
        if (p.get("consignee").isEmpty() || p.get("phone").isEmpty() || p.get("address").isEmpty()) {
            return Reply.fail("请选择收货地址");
        }
        if (style.type_inventory < count) {
            return Reply.fail(style.name + "库存不足");
        }
        int total = count * style.type_price;
        if (u.money < total) {
            return Reply.fail("福元不足");
        }
        style.type_inventory -= count;
        g.sales += count;
        record(u, "兑换" + style.name, 2, 0, 2, total);
        Style order = new Style();
        order.name = style.name;
        order.type = style.type;
        order.type_price = total;
        order.type_inventory = count;
        order.type_image = style.type_image;
        orders.computeIfAbsent(u.id, k -> new ArrayList<>()).add(0, order);
        return Reply.ok("兑换成功", null);
    }

    // token, userid
    private synchronized Reply orderList(Params p) {
        User u = server.accounts.byToken(p.get("token"));
        if (u == null) {
            return Reply.expired();
        }
        return Reply.ok("获取成功", orders.getOrDefault(u.id, new ArrayList<>()));
    }
}
