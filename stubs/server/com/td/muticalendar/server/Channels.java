// Part of the server replacement (see AppServer): channels and subscription messages.
// The catalogue (channels and their news/activities, each with a web page) is seeded at start, since the app
// publishes none.
// Each user has a status per channel: 0 may apply, 1 under review, 2 approved but unpaid, 3 rejected,
// 4 subscribed. Applying to a channel without review subscribes at once (or leaves it unpaid when it has a
// price); review() is the channel owner's decision. Signing up for an activity joins its group chat.
package com.td.muticalendar.server;

import com.td.muticalendar.server.Accounts.User;
import com.td.muticalendar.server.AppServer.Params;
import com.td.muticalendar.server.AppServer.Reply;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Keeps channels, their content items, each user's per-channel status and notice messages in
 * memory, and answers the app's channel requests through handlers that install() registers with
 * the server by path. install() must store the server before seed() runs, because seeding writes
 * each image and item page through it. Seeding builds the twelve channels in list order, so
 * channel ids run 1 to 12 and content ids follow creation order; activity-type channels also get a
 * second item. Every handler first resolves the token to a user and returns the expired reply when
 * that fails. Handlers and public queries are synchronized on the instance, so they share the maps
 * one call at a time, and Calendars finds its festival channels by name through byName().
 */
public class Channels {
    private static final int PAGE = 10;

    /** A channel as the list shows it (ChannelBean without the per-user status). */
    public static class Channel {
        public int id;
        public String name;
        public String introduce;
        public int number;
        public String price;
        public String image;
        public int group_id;
        transient int type; // 1 节日, 2 资讯, 3 活动 (the type filter)
        transient boolean review;
        transient long created;
        transient final List<Content> contents = new ArrayList<>();
    }

    /** A news (type 1) or activity (type 2) item of a channel (ChannelContentBean). */
    public static class Content {
        public int id;
        public int type;
        public String title;
        public String content;
        public String image;
        public String video = "";
        public long create_time; // s
        public long update_time; // ms
        transient Channel channel;
        transient final Set<Integer> signed = new HashSet<>();
    }

    private AppServer server;
    private final Map<Integer, Channel> channels = new LinkedHashMap<>();
    private final Map<Integer, Content> contents = new HashMap<>();
    private final Map<Integer, Map<Integer, Integer>> status = new HashMap<>(); // user id -> channel id -> status
    private final Map<Integer, List<Map<String, Object>>> notices = new HashMap<>(); // user id -> type 3 messages

    void install(AppServer server) {
        this.server = server;
        seed();
        server.on("register/channel/channellist", this::channellist);
        server.on("register/channel/sousuo", this::sousuo);
        server.on("register/channel/tijiao", this::tijiao);
        server.on("register/channel/xiangqing", this::xiangqing);
        server.on("register/channel/activity1", p -> activity(p, 1));
        server.on("register/channel/activity2", p -> activity(p, 2));
        server.on("register/channel/sign", this::sign);
        server.on("register/channel/activityGroup", this::activityGroup);
        server.on("home/Friends/subscribe", this::subscribe);
    }

    private void seed() {
        Object[][] list = {
                // name, introduce, type, price, review, subscribers, days since creation
                {"传统节日", "春节、端午、中秋等传统节日提醒", 1, "0", false, 520, 300},
                {"二十四节气", "立春到大寒，节气习俗与养生", 1, "0", false, 410, 280},
                {"西方节日", "情人节、圣诞节等节日提醒", 1, "0", false, 150, 90},
                {"佛教节日", "浴佛节、盂兰盆节等节日与法会", 1, "5", true, 60, 40},
                {"健康养生", "四季养生小知识", 2, "0", false, 330, 200},
                {"科技资讯", "每日科技要闻", 2, "3", false, 240, 20},
                {"财经早报", "财经要闻与市场分析", 2, "20", true, 95, 60},
                {"亲子活动", "周末亲子手工与郊游", 3, "0", true, 180, 10},
                {"户外徒步", "城市周边徒步线路", 3, "8", true, 120, 30},
                {"读书会", "每月共读一本书", 3, "0", false, 75, 5},
                {"摄影沙龙", "摄影交流与外拍", 3, "30", true, 40, 2},
                {"美食探店", "本地美食推荐", 2, "0", false, 260, 120},
        };
        long now = System.currentTimeMillis() / 1000;
        for (Object[] row : list) {
            Channel c = new Channel();
            c.id = channels.size() + 1;
            c.name = (String) row[0];
            c.introduce = (String) row[1];
            c.type = (Integer) row[2];
            c.price = (String) row[3];
            c.review = (Boolean) row[4];
            c.number = (Integer) row[5];
            c.created = now - (Integer) row[6] * 86400L;
            c.image = server.png("public/uploads/channel/" + c.id + ".png", 120, 120, c.id);
            c.group_id = 9000 + c.id;
            channels.put(c.id, c);
            addContent(c, 1, c.name + "：本周看点", "本周" + c.name + "频道精选内容。", now - 3 * 86400);
            if (c.type == 3) {
                addContent(c, 2, c.name + "线下活动报名", "本周六上午九点集合，欢迎报名参加。", now - 86400);
            }
        }
    }

    private void addContent(Channel c, int type, String title, String text, long time) {
        Content item = new Content();
        item.id = contents.size() + 1;
        item.type = type;
        item.title = title;
        item.content = text;
        item.image = server.png("public/uploads/channel/content" + item.id + ".png", 120, 120, item.id + 2);
        item.create_time = time;
        item.update_time = time * 1000;
        item.channel = c;
        c.contents.add(item);
        contents.put(item.id, item);
        server.file(page(item), "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** The item's web page (shown in the detail screen and shared), served by AppServer. */
    private static String page(Content item) {
        return "public/share/act" + item.id + ".html";
    }

    /** The user's status in the channel (0 when never applied). */
    public synchronized int status(int userId, int channelId) {
        Integer s = status.computeIfAbsent(userId, k -> new HashMap<>()).get(channelId);
        return s == null ? 0 : s;
    }

    /** The channels the user subscribed to (status 4 or 5). */
    public synchronized List<Channel> subscribed(int userId) {
        List<Channel> list = new ArrayList<>();
        for (Channel c : channels.values()) {
            if (status(userId, c.id) >= 4) {
                list.add(c);
            }
        }
        return list;
    }

    public synchronized Channel byName(String name) {
        for (Channel c : channels.values()) {
            if (c.name.equals(name)) {
                return c;
            }
        }
        return null;
    }

    public synchronized boolean signedUp(int userId, int actId) {
        Content c = contents.get(actId);
        return c != null && c.signed.contains(userId);
    }

    /** The channel owner passes or rejects an application under review. */
    public synchronized void review(int userId, int channelId, boolean pass) {
        Channel c = channels.get(channelId);
        if (status(userId, channelId) == 1) {
            setStatus(userId, c, pass ? afterPass(c) : 3);
            if (!pass) {
                notice(userId, "频道「" + c.name + "」拒绝了您的订阅申请");
            }
        }
    }

    private static int afterPass(Channel c) {
        return Double.parseDouble(c.price) > 0 ? 2 : 4;
    }

    private void setStatus(int userId, Channel c, int s) {
        status.computeIfAbsent(userId, k -> new HashMap<>()).put(c.id, s);
        if (s == 4) {
            c.number++;
            notice(userId, "您已成功订阅频道「" + c.name + "」");
        }
    }

    private void notice(int userId, String title) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", 0);
        m.put("type", 3);
        m.put("title", title);
        m.put("at", System.currentTimeMillis());
        notices.computeIfAbsent(userId, k -> new ArrayList<>()).add(m);
    }

    // token, price, type, order (dropdown positions; 0 = all), page. The dropdowns read price: 1 免费, 2 1-10元,
    // 3 10元以上; type: 1 节日, 2 资讯, 3 活动; order: 1 最新, 2 最热.
    private synchronized Reply channellist(Params p) {
        User u = server.accounts.byToken(p.get("token"));
        if (u == null) {
            return Reply.expired();
        }
        String price = p.get("price"), type = p.get("type");
        List<Channel> list = filter(c -> {
            double cost = Double.parseDouble(c.price);
            return (price.equals("1") ? cost == 0 : price.equals("2") ? cost > 0 && cost <= 10 : !price.equals("3") || cost > 10)
                    && (type.isEmpty() || type.equals("0") || type.equals("" + c.type));
        });
        if (p.get("order").equals("1")) {
            list.sort(Comparator.comparingLong((Channel c) -> c.created).reversed());
        } else if (p.get("order").equals("2")) {
            list.sort(Comparator.comparingInt((Channel c) -> c.number).reversed());
        }
        return page(u, list, p);
    }

    // token, content, page
    private synchronized Reply sousuo(Params p) {
        User u = server.accounts.byToken(p.get("token"));
        if (u == null) {
            return Reply.expired();
        }
        String text = p.get("content").trim();
        return page(u, filter(c -> c.name.contains(text) || c.introduce.contains(text)), p);
    }

    private List<Channel> filter(Predicate<Channel> keep) {
        List<Channel> list = new ArrayList<>();
        for (Channel c : channels.values()) {
            if (keep.test(c)) {
                list.add(c);
            }
        }
        return list;
    }

    /** One page of rows, each the channel with this user's status. */
    private Reply page(User u, List<Channel> list, Params p) {
        int page = Math.max(1, Integer.parseInt(p.get("page").isEmpty() ? "1" : p.get("page")));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Channel c : list.subList(Math.min(list.size(), (page - 1) * PAGE), Math.min(list.size(), page * PAGE))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", c.id);
            row.put("name", c.name);
            row.put("introduce", c.introduce);
            row.put("number", c.number);
            row.put("price", c.price);
            row.put("image", c.image);
            row.put("group_id", c.group_id);
            row.put("status", status(u.id, c.id));
            rows.add(row);
        }
        return Reply.ok("获取成功", rows);
    }

    // token, channel_id
    private synchronized Reply tijiao(Params p) {
        User u = server.accounts.byToken(p.get("token"));
        if (u == null) {
            return Reply.expired();
        }
        Channel c = channels.get(Integer.valueOf(p.get("channel_id")));
        if (c == null) {
            return Reply.fail("频道不存在");
        }
        if (status(u.id, c.id) != 0) {
            return Reply.fail("您已申请过该频道");
        }
        setStatus(u.id, c, c.review ? 1 : afterPass(c));
        int s = status(u.id, c.id);
        return Reply.ok(s == 1 ? "申请已提交，请等待频道主审核" : s == 2 ? "请支付后订阅" : "订阅成功",
                Collections.singletonMap("status", s));
    }

    // token, channel_id (without it: the content of all my channels)
    private synchronized Reply xiangqing(Params p) {
        User u = server.accounts.byToken(p.get("token"));
        if (u == null) {
            return Reply.expired();
        }
        List<Content> list = new ArrayList<>();
        if (p.get("channel_id").isEmpty()) {
            for (Channel c : subscribed(u.id)) {
                list.addAll(c.contents);
            }
        } else {
            Channel c = channels.get(Integer.valueOf(p.get("channel_id")));
            if (c == null || status(u.id, c.id) < 4) {
                return Reply.fail("请先订阅该频道");
            }
            list.addAll(c.contents);
        }
        list.sort(Comparator.comparingLong((Content c) -> c.create_time).reversed());
        return Reply.ok("获取成功", list);
    }

    // token, act_id: the page of a news item (1) or an activity (2)
    private synchronized Reply activity(Params p, int type) {
        User u = server.accounts.byToken(p.get("token"));
        if (u == null) {
            return Reply.expired();
        }
        Content c = contents.get(Integer.valueOf(p.get("act_id")));
        if (c == null || c.type != type) {
            return Reply.fail("内容不存在");
        }
        String host = server.host();
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("share_url", host + page(c) + "?type=" + type + "&act_id=" + c.id);
        detail.put("image", host + c.image);
        if (type == 2) {
            detail.put("is_sign", c.signed.contains(u.id) ? 1 : 0);
        }
        return Reply.ok("获取成功", detail);
    }

    // token, act_id
    private synchronized Reply sign(Params p) {
        User u = server.accounts.byToken(p.get("token"));
        if (u == null) {
            return Reply.expired();
        }
        Content c = contents.get(Integer.valueOf(p.get("act_id")));
        if (c == null || c.type != 2) {
            return Reply.fail("活动不存在");
        }
        if (!c.signed.add(u.id)) {
            return Reply.fail("您已报名该活动");
        }
        return Reply.ok("报名成功", "");
    }

    // id = channel id, token: the group chats of the activities I signed up for
    private synchronized Reply activityGroup(Params p) {
        User u = server.accounts.byToken(p.get("token"));
        if (u == null) {
            return Reply.expired();
        }
        Channel c = channels.get(Integer.valueOf(p.get("id")));
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Content item : c == null ? new ArrayList<Content>() : c.contents) {
            if (item.signed.contains(u.id)) {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("group_id", 9500 + item.id);
                g.put("title", item.title);
                groups.add(g);
            }
        }
        return Reply.ok("获取成功", groups);
    }

    // userid, token: news and activities of my channels and notices, newest first
    private synchronized Reply subscribe(Params p) {
        User u = server.accounts.byToken(p.get("token"));
        if (u == null) {
            return Reply.expired();
        }
        List<Map<String, Object>> list = new ArrayList<>(notices.getOrDefault(u.id, new ArrayList<>()));
        for (Channel c : subscribed(u.id)) {
            for (Content item : c.contents) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", item.id);
                m.put("type", item.type);
                m.put("title", "【" + c.name + "】" + item.title);
                m.put("at", item.create_time * 1000);
                list.add(m);
            }
        }
        list.sort(Comparator.comparingLong((Map<String, Object> m) -> (Long) m.get("at")).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (Map<String, Object> m : list) {
            Map<String, Object> row = new LinkedHashMap<>(m);
            row.put("create_time", format.format(new Date((Long) row.remove("at"))));
            out.add(row);
        }
        return Reply.ok("获取成功", out);
    }
}
