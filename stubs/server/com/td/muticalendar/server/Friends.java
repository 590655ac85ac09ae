// Part of the server replacement (see AppServer): friends, friend requests and groups.
// Users are server.accounts' users: home/Friends/* name them by idcard (userid, friendsid, the searched
// idcard), answer with the user id as "id" (the chat user id); groups name their members by user id.
package com.td.muticalendar.server;

import com.td.muticalendar.server.Accounts.User;
import com.td.muticalendar.server.AppServer.Params;
import com.td.muticalendar.server.AppServer.Reply;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Friends {
    /** A friend request: from and to are user ids; status "1" waiting, "2" agreed. */
    static class Request {
        final int from;
        final int to;
        String status = "1";

        Request(int from, int to) {
            this.from = from;
            this.to = to;
        }
    }

    /** A group: the owner (role "0") and the other members (role "1"), by user id. */
    static class Group {
        final String id;
        final String name;
        final int owner;
        final Set<Integer> members = new LinkedHashSet<>();

        Group(String id, String name, int owner) {
            this.id = id;
            this.name = name;
            this.owner = owner;
        }
    }

    private Accounts accounts;
    private final List<Request> requests = new ArrayList<>();
    private final Map<Integer, Set<Integer>> friends = new HashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private int nextGroup = 1001;
    /** While set, quitGroup and dismissGroup fail with HTTP 500 (no envelope reaches the app). */
    public volatile boolean leaveFails;

    void install(AppServer server) {
        accounts = server.accounts;
        server.on("home/Friends/searchid", this::searchid);
        server.on("home/Friends/friendsAdd", this::friendsAdd);
        server.on("home/Friends/applyList", this::applyList);
        server.on("home/Friends/apply", this::apply);
        server.on("home/Friends/friendsList", this::friendsList);
        server.on("home/Friends/delete", this::delete);
        server.on("index/User/createGroup", this::createGroup);
        server.on("index/User/syncGroup", this::syncGroup);
        server.on("index/User/dismissGroup", p -> leaveGroup(p, true));
        server.on("index/User/quitGroup", p -> leaveGroup(p, false));
    }

    /** The friends of the user with this user id (User.id), in the order they became friends. */
    public synchronized List<User> friendsOf(int userId) {
        List<User> list = new ArrayList<>();
        for (int id : friends.getOrDefault(userId, new LinkedHashSet<>())) {
            list.add(user(u -> u.id == id));
        }
        return list;
    }

    // idcard (an idcard or a phone number), token
    private synchronized Reply searchid(Params p) {
        User me = accounts.byToken(p.get("token"));
        if (me == null) {
            return Reply.expired();
        }
        String key = p.get("idcard");
        User u = user(x -> key.equals("" + x.idcard) || key.equals(x.phone));
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        Map<String, Object> data = row(u);
        data.put("status", areFriends(me.id, u.id) ? 0 : 1);
        return Reply.ok("查询成功", data);
    }

    // userid (my idcard), friendsid (the idcard asked), token
    private synchronized Reply friendsAdd(Params p) {
        User me = accounts.byToken(p.get("token"));
        if (me == null) {
            return Reply.expired();
        }
        User to = byIdcard(p.get("friendsid"));
        if (to == null) {
            return Reply.fail("用户不存在");
        }
        if (to.id == me.id) {
            return Reply.fail("不能添加自己为好友");
        }
        if (areFriends(me.id, to.id)) {
            return Reply.fail("你们已经是好友");
        }
        Request old = request(me.id, to.id);
        if (old != null && old.status.equals("1")) {
            return Reply.fail("已申请");
        }
        requests.remove(old);
        requests.add(new Request(me.id, to.id));
        return Reply.ok("申请成功", null);
    }

    // userid, page, token: the requests sent to me, newest first
    private synchronized Reply applyList(Params p) {
        User me = accounts.byToken(p.get("token"));
        if (me == null) {
            return Reply.expired();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Request r : requests) {
            if (r.to == me.id) {
                Map<String, Object> row = row(user(u -> u.id == r.from));
                row.put("status", r.status);
                list.add(0, row);
            }
        }
        return Reply.ok("获取成功", list);
    }

    // userid (my idcard), friendsid (the asker's idcard); no token
    private synchronized Reply apply(Params p) {
        User me = byIdcard(p.get("userid"));
        User from = byIdcard(p.get("friendsid"));
        Request r = me == null || from == null ? null : request(from.id, me.id);
        if (r == null || !r.status.equals("1")) {
            return Reply.fail("没有该好友申请");
        }
        r.status = "2";
        friends.computeIfAbsent(me.id, k -> new LinkedHashSet<>()).add(from.id);
        friends.computeIfAbsent(from.id, k -> new LinkedHashSet<>()).add(me.id);
        return Reply.ok("已同意", null);
    }

    // userid, token, page, limit
    private synchronized Reply friendsList(Params p) {
        User me = accounts.byToken(p.get("token"));
        if (me == null) {
            return Reply.expired();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (User u : friendsOf(me.id)) {
            list.add(row(u));
        }
        int limit = p.get("limit").isEmpty() ? list.size() : Integer.parseInt(p.get("limit"));
        int from = p.get("page").isEmpty() ? 0 : (Integer.parseInt(p.get("page")) - 1) * limit;
        return Reply.ok("获取成功", list.subList(Math.min(from, list.size()), Math.min(from + limit, list.size())));
    }

    // userid (my idcard), friendsid (the friend's idcard); no token. Ends the friendship both ways.
    private synchronized Reply delete(Params p) {
        User me = byIdcard(p.get("userid"));
        User other = byIdcard(p.get("friendsid"));
        if (me == null || other == null || !areFriends(me.id, other.id)) {
            return Reply.fail("你们不是好友");
        }
        friends.get(me.id).remove(other.id);
        friends.get(other.id).remove(me.id);
        return Reply.ok("删除成功", null);
    }

    // token, users ("3, 5": user ids), group_name
    private synchronized Reply createGroup(Params p) {
        User me = accounts.byToken(p.get("token"));
        if (me == null) {
            return Reply.expired();
        }
        if (p.get("users").trim().isEmpty()) {
            return Reply.fail("请选择好友");
        }
        Group g = new Group("" + nextGroup++, p.get("group_name"), me.id);
        g.members.add(me.id);
        for (String id : p.get("users").split(",")) {
            g.members.add(Integer.parseInt(id.trim()));
        }
        groups.put(g.id, g);
        return Reply.ok("创建成功", g.id);
    }

    // token: my groups {id, name, role}
    private synchronized Reply syncGroup(Params p) {
        User me = accounts.byToken(p.get("token"));
        if (me == null) {
            return Reply.expired();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.members.contains(me.id)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", g.id);
                row.put("name", g.name);
                row.put("role", g.owner == me.id ? "0" : "1");
                list.add(row);
            }
        }
        return Reply.ok("获取成功", list);
    }

    // token, id: the owner dismisses the group, a member quits it
    private synchronized Reply leaveGroup(Params p, boolean dismiss) {
        if (leaveFails) {
            throw new IllegalStateException("leaveFails");
        }
        User me = accounts.byToken(p.get("token"));
        if (me == null) {
            return Reply.expired();
        }
        Group g = groups.get(p.get("id"));
        if (g == null || !g.members.contains(me.id)) {
            return Reply.fail("群组不存在");
        }
        if (dismiss != (g.owner == me.id)) {
            return Reply.fail(dismiss ? "只有群主可以解散群组" : "群主不能退出群组");
        }
        if (dismiss) {
            groups.remove(g.id);
        } else {
            g.members.remove(me.id);
        }
        return Reply.ok(dismiss ? "解散成功" : "退出成功", null);
    }

    private boolean areFriends(int a, int b) {
        return friends.getOrDefault(a, new LinkedHashSet<>()).contains(b);
    }

    private Request request(int from, int to) {
        for (Request r : requests) {
            if (r.from == from && r.to == to) {
                return r;
            }
        }
        return null;
    }

    /** A user as the friend calls show one: id (chat user id), idcard, nickname, image. */
    private static Map<String, Object> row(User u) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", u.id);
        row.put("idcard", u.idcard);
        row.put("nickname", u.nickname);
        row.put("image", u.image);
        return row;
    }

    private User byIdcard(String idcard) {
        return user(u -> idcard.equals("" + u.idcard));
    }

    /** The first of server.accounts' users that matches, or null. */
    private User user(java.util.function.Predicate<User> match) {
        return accounts.find(match);
    }
}
