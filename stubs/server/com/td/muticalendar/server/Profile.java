// Part of the server replacement (see AppServer): profile, coins, contacts and feedback. Uploaded
// pictures are served back (AppServer.file) at public/uploads/...
package com.td.muticalendar.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.td.muticalendar.server.AppServer.FilePart;
import com.td.muticalendar.server.AppServer.Params;
import com.td.muticalendar.server.AppServer.Reply;
import com.td.muticalendar.server.Accounts.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Profile {
    /** The hobby tags users pick from (HobbyTagList.TagBean). */
    public static class Hobby {
        public final int hobby_id;
        public final String name;

        Hobby(int id, String name) {
            hobby_id = id;
            this.name = name;
        }
    }

    /** One feedback: its text and the paths of its pictures. */
    public static class Feedback {
        public final int userId;
        public final String content;
        public final List<String> images = new ArrayList<>();

        Feedback(int userId, String content) {
            this.userId = userId;
            this.content = content;
        }
    }

    public final List<Hobby> hobbies = Arrays.asList(new Hobby(1, "运动"), new Hobby(2, "音乐"), new Hobby(3, "阅读"),
            new Hobby(4, "旅行"), new Hobby(5, "美食"));
    /** Contact birthdays uploaded per user id (ContactBean: name, phone, birth). */
    public final Map<Integer, List<Map<String, String>>> contacts = new HashMap<>();
    public final List<Feedback> feedbacks = new ArrayList<>();
    private AppServer server;
    private Accounts accounts;
    private int uploads;

    void install(AppServer server) {
        this.server = server;
        accounts = server.accounts;
        server.on("register/my/hobbyList", this::hobbyList);
        server.on("register/my/perinformation", this::perinformation);
        server.on("index/User/money", this::money);
        server.on("register/my/bookSet", this::bookSet);
        server.on("register/my/suggest", this::suggest);
    }

    // token
    private Reply hobbyList(Params p) {
        return accounts.byToken(p.get("token")) == null ? Reply.expired() : Reply.ok("获取成功", hobbies);
    }

    // token, logo (file or ""), sex, nickname, datebirth, vocation, jobcontent, location, hobby_id, hobby_remark
    private synchronized Reply perinformation(Params p) {
        User u = accounts.byToken(p.get("token"));
        if (u == null) {
            return Reply.expired();
        }
        if (p.get("nickname").isEmpty()) {
            return Reply.fail("请输入昵称");
        }
        List<FilePart> logo = p.files.get("logo");
        if (logo != null) {
            u.image = store("avatar/" + u.id, logo.get(0));
        }
        u.sex = "1".equals(p.get("sex")) ? 1 : 2;
        u.nickname = p.get("nickname");
        u.datebirth = p.get("datebirth");
        u.vocation = p.get("vocation");
        u.jobcontent = p.get("jobcontent");
        u.location = p.get("location");
        u.hobby_id = p.get("hobby_id").isEmpty() ? 0 : Integer.parseInt(p.get("hobby_id"));
        u.hobby_remark = p.get("hobby_remark");
        return Reply.ok("修改成功", u);
    }

    // token, user_id
    private Reply money(Params p) {
        User u = accounts.byToken(p.get("token"));
        return u == null ? Reply.expired() : Reply.ok("获取成功", Collections.singletonMap("money", u.money));
    }

    // json = [{name, phone, birth}], token
    private synchronized Reply bookSet(Params p) {
        User u = accounts.byToken(p.get("token"));
        if (u == null) {
            return Reply.expired();
        }
        List<Map<String, String>> list = new Gson().fromJson(p.get("json"), new TypeToken<List<Map<String, String>>>() {
        }.getType());
        if (list == null || list.isEmpty()) {
            return Reply.fail("请选择联系人");
        }
        contacts.computeIfAbsent(u.id, k -> new ArrayList<>()).addAll(list);
        return Reply.ok("上传成功", null);
    }

    // content, token, image[] (files)
    private synchronized Reply suggest(Params p) {
        User u = accounts.byToken(p.get("token"));
        if (u == null) {
            return Reply.expired();
        }
        if (p.get("content").isEmpty()) {
            return Reply.fail("反馈内容不能为空");
        }
        Feedback f = new Feedback(u.id, p.get("content"));
        for (FilePart image : p.files.getOrDefault("image[]", Collections.emptyList())) {
            f.images.add(store("suggest/" + u.id, image));
        }
        feedbacks.add(f);
        return Reply.ok("感谢您的反馈", null);
    }

    /** Keeps the file under public/uploads/<folder>/ with its name's extension; returns its path. */
    private String store(String folder, FilePart file) {
        String name = file.filename.replaceAll(".*[/\\\\]", "");
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String path = "public/uploads/" + folder + "/" + (++uploads) + ext;
        server.file(path, file.contentType, file.bytes);
        return path;
    }
}
