// Part of the server replacement (see AppServer): calendar events: create, edit, list, invitations, participants, sign-in.
// An event belongs to its creator and to the invitees, friends of the creator named by user id (server.friends).
// Times are epoch seconds. An invitee's status: 1 invited, 2 accepted, 3 refused, 4 accepted and to sign in,
// 5 signed in. Coins (User.money): an event that gives (price_status 1) holds price × invited-and-unanswered
// invitees from the creator; accepting pays the held price to the invitee, refusing gives it back. An event
// that charges (price_status 2) takes the price from an invitee when they accept and pays it to the creator.
package com.td.muticalendar.server;

import com.td.muticalendar.server.Accounts.User;
import com.td.muticalendar.server.AppServer.FilePart;
import com.td.muticalendar.server.AppServer.Params;
import com.td.muticalendar.server.AppServer.Reply;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Events {
    /** Labels (TagList.TagBean) and the energy type (1 wisdom, 2 health, 3 virtue) each gives its events. */
    private static final String[] LABELS = {"工作", "学习", "运动", "家庭"};
    private static final int[] ENERGY = {1, 1, 2, 3};
    private static final String[] TEXTS = {"title", "content", "address", "longitude", "latitude", "file_id", "invite", "registerId"};
    private static final String[] NUMBERS = {"start_time", "end_time", "remind_time", "repetition", "label_id", "types",
            "price", "price_status", "time_type1", "time_type2", "time_type3", "is_sms", "bell"};

    static class Invitee {
        final User user;
        int status = 1;
        /** The invitee's own reminder (set by editing as a non-creator), or null. */
        Map<String, Object> reminder;

        Invitee(User user) {
            this.user = user;
        }
    }

    static class Event {
        final int id;
        final User creator;
        final String qrcode;
        Map<String, Object> fields;
        Map<Integer, Invitee> invitees = new LinkedHashMap<>();

        Event(int id, User creator) {
            this.id = id;
            this.creator = creator;
            qrcode = "incident:" + id + ":" + UUID.randomUUID().toString().replace("-", "");
        }

        long num(String key) {
            return (Long) fields.get(key);
        }
    }

    private AppServer server;
    private final Map<Integer, Event> events = new LinkedHashMap<>();
    private final List<FilePart> files = new ArrayList<>();
    private int nextId = 1;

    void install(AppServer server) {
        this.server = server;
        server.on("index/Incident/labelList", this::labelList);
        server.on("index/Incident/uploadFile", this::uploadFile);
        server.on("index/Incident/addIncident", p -> save(p, null));
        server.on("index/Incident/editorIncident", p -> save(p, p.get("id")));
        server.on("index/Incident/deleteIncident", this::delete);
        server.on("index/Incident/incidentInfo", this::info);
        server.on("index/Incident/agree", p -> answer(p, true));
        server.on("index/Incident/disagree", p -> answer(p, false));
        server.on("index/Incident/getList", this::getList);
        server.on("index/Incident/sign", this::sign);
        server.on("index/Incident/number", this::number);
        server.on("index/Incident/homeIncident", this::homeIncident);
        server.on("index/Incident/incidentList", this::incidentList);
    }

    /** The events as the user sees them (incidentInfo's fields), newest first. */
    public synchronized List<Map<String, Object>> eventsOf(User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Event e : events.values()) {
            if (listed(e, user)) {
                list.add(0, view(e, user));
            }
        }
        return list;
    }

    // token
    private Reply labelList(Params p) {
        if (server.accounts.byToken(p.get("token")) == null) {
            return Reply.expired();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < LABELS.length; i++) {
            Map<String, Object> tag = new LinkedHashMap<>();
            tag.put("id", i + 1);
            tag.put("name", LABELS[i]);
            list.add(tag);
        }
        return Reply.ok("获取成功", list);
    }

    // token, file (one or more file parts): the attachments, as [{id, name}]
    private synchronized Reply uploadFile(Params p) {
        if (server.accounts.byToken(p.get("token")) == null) {
            return Reply.expired();
        }
        List<FilePart> parts = p.files.get("file");
        if (parts == null) {
            return Reply.fail("请选择附件");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (FilePart f : parts) {
            files.add(f);
            Map<String, Object> file = new LinkedHashMap<>();
            file.put("id", files.size());
            file.put("name", f.filename);
            list.add(file);
        }
        return Reply.ok("上传成功", list);
    }

    // token, the fields of TEXTS and NUMBERS; editorIncident also id
    private synchronized Reply save(Params p, String id) {
        User me = server.accounts.byToken(p.get("token"));
        if (me == null) {
            return Reply.expired();
        }
        Event e = id == null ? null : event(id);
        if (id != null && e == null) {
            return Reply.fail("事件不存在");
        }
        Map<String, Object> fields = new HashMap<>();
        for (String key : TEXTS) {
            fields.put(key, p.get(key).equals("null") ? "" : p.get(key));
        }
        try {
            for (String key : NUMBERS) {
                fields.put(key, Long.parseLong(p.get(key)));
            }
        } catch (NumberFormatException ex) {
            return Reply.fail("参数有误");
        }
        if (e != null && e.creator != me) {
            // 受邀人修改的只是自己的提醒
            Invitee invitee = e.invitees.get(me.id);
            if (invitee == null) {
                return Reply.fail("没有权限修改该事件");
            }
            invitee.reminder = new HashMap<>();
            invitee.reminder.put("remind_time", fields.get("remind_time"));
            invitee.reminder.put("repetition", fields.get("repetition"));
            return Reply.ok("修改成功", "" + e.id);
        }
        if (p.get("title").trim().isEmpty() || p.get("content").trim().isEmpty()) {
            return Reply.fail("标题和内容不能为空");
        }
        long label = (Long) fields.get("label_id");
        if (label < 1 || label > LABELS.length) {
            return Reply.fail("请选择标签");
        }
        Map<Integer, Invitee> invitees = new LinkedHashMap<>();
        for (String friend : p.get("invite").split(",")) {
            if (friend.isEmpty()) {
                continue;
            }
            Invitee old = e == null ? null : e.invitees.get(Integer.parseInt(friend));
            User u = null;
            for (User f : server.friends.friendsOf(me.id)) {
                if (friend.equals("" + f.id)) {
                    u = f;
                }
            }
            if (old == null && u == null) {
                return Reply.fail("只能邀请好友");
            }
            invitees.put(Integer.parseInt(friend), old != null ? old : new Invitee(u));
        }
        long held = e == null ? 0 : held(e);
        Event next = new Event(e == null ? nextId : e.id, me);
        next.fields = fields;
        next.invitees = invitees;
        if (me.money + held < held(next)) {
            return Reply.fail("福元余额不足");
        }
        me.money += held - held(next);
        if (e == null) {
            e = next;
            events.put(nextId++, e);
        } else {
            e.fields = fields;
            e.invitees = invitees;
        }
        return Reply.ok(id == null ? "创建成功" : "修改成功", "" + e.id);
    }

    // token, id: the creator deletes the event, an invitee leaves it
    private synchronized Reply delete(Params p) {
        User me = server.accounts.byToken(p.get("token"));
        if (me == null) {
            return Reply.expired();
        }
        Event e = event(p.get("id"));
        if (e == null || (e.creator != me && !e.invitees.containsKey(me.id))) {
            return Reply.fail("事件不存在");
        }
        if (e.creator == me) {
            me.money += held(e);
            events.remove(e.id);
        } else {
            if (e.num("price_status") == 1 && e.invitees.get(me.id).status == 1) {
                e.creator.money += (int) e.num("price");
            }
            e.invitees.remove(me.id);
        }
        return Reply.ok("删除成功", null);
    }

    // id, token
    private synchronized Reply info(Params p) {
        User me = server.accounts.byToken(p.get("token"));
        if (me == null) {
            return Reply.expired();
        }
        Event e = event(p.get("id"));
        if (e == null || (e.creator != me && !e.invitees.containsKey(me.id))) {
            return Reply.fail("事件不存在");
        }
        return Reply.ok("获取成功", view(e, me));
    }

    // incident_id, token, registerId
    private synchronized Reply answer(Params p, boolean agree) {
        User me = server.accounts.byToken(p.get("token"));
        if (me == null) {
            return Reply.expired();
        }
        Event e = event(p.get("incident_id"));
        Invitee invitee = e == null ? null : e.invitees.get(me.id);
        if (invitee == null) {
            return Reply.fail("你没有被邀请参加该事件");
        }
        if (invitee.status != 1) {
            return Reply.fail("已经答复过该邀请");
        }
        int price = (int) e.num("price");
        long priceStatus = e.num("price_status");
        if (agree && priceStatus == 2) {
            if (me.money < price) {
                return Reply.fail("福元余额不足");
            }
            me.money -= price;
            e.creator.money += price;
        } else if (priceStatus == 1) {
            (agree ? me : e.creator).money += price;
        }
        invitee.status = !agree ? 3 : e.num("types") == 0 ? 2 : 4;
        return Reply.ok(agree ? "已接受邀请" : "已拒绝邀请", "");
    }

    // token, id: the invitees and their status; qrcode for QR sign-in
    private synchronized Reply getList(Params p) {
        User me = server.accounts.byToken(p.get("token"));
        if (me == null) {
            return Reply.expired();
        }
        Event e = event(p.get("id"));
        if (e == null || (e.creator != me && !e.invitees.containsKey(me.id))) {
            return Reply.fail("事件不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Invitee i : e.invitees.values()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("image", i.user.image);
            row.put("nickname", i.user.nickname);
            row.put("status", i.status);
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        if (e.num("types") == 2) {
            data.put("qrcode", e.qrcode);
        }
        return Reply.ok("获取成功", data);
    }

    // token, incident_id, types (1 at the place, 2 by the event's QR code), qrcode
    private synchronized Reply sign(Params p) {
        User me = server.accounts.byToken(p.get("token"));
        if (me == null) {
            return Reply.expired();
        }
        Event e = event(p.get("incident_id"));
        Invitee invitee = e == null ? null : e.invitees.get(me.id);
        if (invitee == null || invitee.status < 4) {
            return Reply.fail("你不需要参加该事件的签到");
        }
        if (invitee.status == 5) {
            return Reply.fail("你已经签到过了");
        }
        if (p.get("types").equals("2") && !e.qrcode.equals(p.get("qrcode"))) {
            return Reply.fail("不是该事件的签到二维码");
        }
        invitee.status = 5;
        return Reply.ok("签到成功", "");
    }

    // token, user_id: all my events
    private Reply number(Params p) {
        User me = server.accounts.byToken(p.get("token"));
        return me == null ? Reply.expired() : Reply.ok("获取成功", eventsOf(me));
    }

    // token, user_id, energy_type (comma types or ""), date (s, 00:00 of the day; absent = today): the day's events
    private Reply homeIncident(Params p) {
        User me = server.accounts.byToken(p.get("token"));
        if (me == null) {
            return Reply.expired();
        }
        return Reply.ok("获取成功", onDay(filter(eventsOf(me), p.get("energy_type")), date(p)));
    }

    // token, user_id, date (s), energy_type, channel_id: the events and festivals (in date's year) to mark, and the day's events
    private Reply incidentList(Params p) {
        User me = server.accounts.byToken(p.get("token"));
        if (me == null) {
            return Reply.expired();
        }
        List<Map<String, Object>> incidents = filter(eventsOf(me), p.get("energy_type"));
        List<Map<String, Object>> calendar = new ArrayList<>();
        for (Calendars.Festival f : server.calendars.festivals(Arrays.asList(p.get("channel_id").split(",")), null)) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("datetimes", f.in(date(p)));
            c.put("name", f.name);
            c.put("content", f.calendar_name);
            calendar.add(c);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("calendar", calendar);
        data.put("incident", incidents);
        data.put("today_incident", onDay(incidents, date(p)));
        return Reply.ok("获取成功", data);
    }

    /** The date parameter (s), now when absent. */
    private static long date(Params p) {
        return p.get("date").isEmpty() ? System.currentTimeMillis() / 1000 : Long.parseLong(p.get("date"));
    }

    private Event event(String id) {
        try {
            return events.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Coins a giving event holds back for the invitees who haven't answered. */
    private static int held(Event e) {
        if (e.num("price_status") != 1) {
            return 0;
        }
        int waiting = 0;
        for (Invitee i : e.invitees.values()) {
            waiting += i.status == 1 ? 1 : 0;
        }
        return (int) e.num("price") * waiting;
    }

    /** In the user's lists: their own events and those they were invited to and haven't refused. */
    private static boolean listed(Event e, User user) {
        Invitee i = e.invitees.get(user.id);
        return e.creator == user || (i != null && i.status != 3);
    }

    /** The event as the user sees it (EventInfo, IncidentBean and EventInformationBean read from it). */
    private Map<String, Object> view(Event e, User user) {
        Map<String, Object> m = new LinkedHashMap<>(e.fields);
        int label = (int) e.num("label_id") - 1;
        List<String> names = new ArrayList<>();
        for (Invitee i : e.invitees.values()) {
            names.add(i.user.nickname);
        }
        Invitee me = e.invitees.get(user.id);
        if (me != null && me.reminder != null) {
            m.putAll(me.reminder);
        }
        m.put("id", e.id);
        m.put("user_id", e.creator.id);
        m.put("create_id", e.creator.id);
        m.put("user_name", e.creator.nickname);
        m.put("label_name", LABELS[label]);
        m.put("energy_type", ENERGY[label]);
        m.put("push_type", e.num("is_sms"));
        m.put("file_name", fileNames((String) e.fields.get("file_id")));
        m.put("invite_name", String.join(",", names));
        m.put("is_agree", me == null ? 0 : me.status);
        m.put("isend", e.num("end_time") < System.currentTimeMillis() / 1000 ? 2 : 1);
        return m;
    }

    private String fileNames(String ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (id.matches("\\d+") && Integer.parseInt(id) <= files.size()) {
                names.add(files.get(Integer.parseInt(id) - 1).filename);
            }
        }
        return String.join(",", names);
    }

    private static List<Map<String, Object>> filter(List<Map<String, Object>> list, String energyTypes) {
        List<Map<String, Object>> kept = new ArrayList<>();
        for (Map<String, Object> m : list) {
            if (energyTypes.isEmpty() || Arrays.asList(energyTypes.split(",")).contains("" + m.get("energy_type"))) {
                kept.add(m);
            }
        }
        return kept;
    }

    /** The events whose days from start to end include the day of the time (s). */
    private static List<Map<String, Object>> onDay(List<Map<String, Object>> list, long time) {
        LocalDate day = day(time);
        List<Map<String, Object>> kept = new ArrayList<>();
        for (Map<String, Object> m : list) {
            if (!day.isBefore(day((Long) m.get("start_time"))) && !day.isAfter(day((Long) m.get("end_time")))) {
                kept.add(m);
            }
        }
        return kept;
    }

    private static LocalDate day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
