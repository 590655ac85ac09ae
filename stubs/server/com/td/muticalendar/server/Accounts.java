// Part of the server replacement (see AppServer): accounts. SMS codes are not sent anywhere; the server prints
// them. Login hands out a new session token; the user's chat token is "<id>:<random>", the id being the chat
// user id.
package com.td.muticalendar.server;

import com.td.muticalendar.server.AppServer.Params;
import com.td.muticalendar.server.AppServer.Reply;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Accounts {
    private static final String MOBILE = "^1[3-9]\\d{9}$";

    /** The user as login returns it (LoginBean); transient fields stay on the server. */
    public static class User {
        public int id;
        public int idcard;
        public String token = "";
        public String nickname;
        public String image = "";
        public int money;
        public int sex;
        public String phone;
        public String datebirth = "";
        public String vocation = "";
        public String jobcontent = "";
        public String location = "";
        public String hobby_remark = "";
        public transient int hobby_id;
        public transient String pwd;
        public transient String ryToken;
        public transient String invitecode;
    }

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();

    void install(AppServer server) {
        server.on("register/user/code", this::code);
        server.on("register/user/register", this::register);
        server.on("register/user/login", this::login);
        server.on("index/User/ryToken", this::ryToken);
        server.on("register/user/forgetpwd", this::forgetpwd);
    }

    /** The last SMS code issued to the phone, or null. */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    /** The first user that matches, or null. */
    public synchronized User find(java.util.function.Predicate<User> match) {
        for (User u : users.values()) {
            if (match.test(u)) {
                return u;
            }
        }
        return null;
    }

    /** The user holding this session token, or null. */
    public synchronized User byToken(String token) {
        for (User u : users.values()) {
            if (!u.token.isEmpty() && u.token.equals(token)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User byPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    // phone
    private synchronized Reply code(Params p) {
        String phone = p.get("phone");
        if (!phone.matches(MOBILE)) {
            return Reply.fail("手机号有误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[server] 短信验证码 " + phone + ": " + code);
        return Reply.ok("验证码已发送", null);
    }

    // nickname, phone, code, pwd, rspwd, invitecode
    private synchronized Reply register(Params p) {
        String phone = p.get("phone");
        Reply refused = p.get("nickname").isEmpty() ? Reply.fail("请输入昵称")
                : !phone.matches(MOBILE) ? Reply.fail("手机号有误")
                : byPhone(phone) != null ? Reply.fail("该手机号已注册")
                : checkNewPassword(p, "pwd", "rspwd");
        if (refused != null) {
            return refused;
        }
        User u = new User();
        u.id = users.size() + 1;
        do {
            u.idcard = 10000000 + random.nextInt(90000000);
        } while (byIdcard(u.idcard) != null);
        u.phone = phone;
        u.nickname = p.get("nickname");
        u.pwd = p.get("pwd");
        u.invitecode = p.get("invitecode");
        users.put(u.id, u);
        codes.remove(phone);
        return Reply.ok("注册成功", null);
    }

    // phone, pwd
    private synchronized Reply login(Params p) {
        User u = byPhone(p.get("phone"));
        if (u == null) {
            return Reply.fail("该手机号未注册");
        }
        if (!u.pwd.equals(p.get("pwd"))) {
            return Reply.fail("密码错误");
        }
        u.token = UUID.randomUUID().toString().replace("-", "");
        return Reply.ok("登录成功", u);
    }

    // user_id = the session token
    private synchronized Reply ryToken(Params p) {
        User u = byToken(p.get("user_id"));
        if (u == null) {
            return Reply.expired();
        }
        if (u.ryToken == null) {
            u.ryToken = u.id + ":" + UUID.randomUUID().toString().replace("-", "");
        }
        return Reply.ok("获取成功", Collections.singletonMap("ry_token", u.ryToken));
    }

    // phone, code, newpwd, rsnewpwd
    private synchronized Reply forgetpwd(Params p) {
        User u = byPhone(p.get("phone"));
        Reply refused = u == null ? Reply.fail("该手机号未注册") : checkNewPassword(p, "newpwd", "rsnewpwd");
        if (refused != null) {
            return refused;
        }
        u.pwd = p.get("newpwd");
        codes.remove(u.phone);
        return Reply.ok("密码修改成功", null);
    }

    /** SMS code and the password typed twice; null when all is right. */
    private Reply checkNewPassword(Params p, String pwd, String again) {
        String code = codes.get(p.get("phone"));
        if (code == null || !code.equals(p.get("code"))) {
            return Reply.fail("验证码错误");
        }
        if (p.get(pwd).length() < 8) {
            return Reply.fail("密码最少8位数");
        }
        if (!p.get(pwd).equals(p.get(again))) {
            return Reply.fail("两次输入的密码不一致");
        }
        return null;
    }

    private User byIdcard(int idcard) {
        for (User u : users.values()) {
            if (u.idcard == idcard) {
                return u;
            }
        }
        return null;
    }
}
