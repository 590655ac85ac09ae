// Part of the server replacement (see AppServer): calendar home data: festivals, channel filter, weather.
// Festivals are the days of the calendar channels (the catalogue is Channels'), each on a month and day that
// recurs every year; a user's calendar channels are the channels they have subscribed to that have days.
// There is no weather service here: the seven-day forecast is made up from the city name and the day, and
// served as a small page per city.
package com.td.muticalendar.server;

import com.td.muticalendar.server.AppServer.Params;
import com.td.muticalendar.server.AppServer.Reply;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Calendars {
    private static final String[] WEATHER = {"晴", "多云", "阴", "小雨", "雷雨", "晴", "多云转晴"};
    private static final String[] WIND = {"东风3级", "南风2级", "西北风4级", "北风3级", "东南风2级"};

    /** A day of a calendar channel (ChannelInformationBean): datetimes (s) is the day this year; MMdd recurs. */
    public static class Festival {
        public final int channel_id;
        public final String name;
        public final String calendar_name;
        public final long datetimes;
        final transient String intro;

        Festival(Channels.Channel channel, String name, String mmdd, String intro) {
            channel_id = channel.id;
            this.name = name;
            calendar_name = channel.name;
            datetimes = seconds(Calendar.getInstance().get(Calendar.YEAR) + mmdd);
            this.intro = intro;
        }

        /** The festival's day (s) in the year of the given time (s). */
        public long in(long seconds) {
            return seconds(format(seconds, "yyyy") + format(datetimes, "MMdd"));
        }
    }

    private final List<Festival> festivals = new ArrayList<>();
    private AppServer server;

    void install(AppServer server) {
        this.server = server;
        server.on("index/Incident/calendarName", this::calendarName);
        server.on("index/Incident/homeChannel", this::homeChannel);
        server.on("index/Incident/myCalendar", this::myCalendar);
        server.on("index/Incident/characterInfo", this::characterInfo);
        server.on("index/user/getWeather1", this::weather);
    }

    /** The days of the festival channels of the catalogue (Channels), added on first use. */
    private List<Festival> all() {
        if (festivals.isEmpty()) {
            String[][] days = {
                    {"传统节日", "元旦", "0101", "新年的第一天。"}, {"传统节日", "劳动节", "0501", "国际劳动节，全国放假。"},
                    {"传统节日", "儿童节", "0601", "国际儿童节。"}, {"传统节日", "教师节", "0910", "感谢老师的节日。"},
                    {"传统节日", "国庆节", "1001", "中华人民共和国成立纪念日。"},
                    {"二十四节气", "立春", "0204", "二十四节气之首，春季开始。"}, {"二十四节气", "清明", "0405", "踏青扫墓的时节。"},
                    {"二十四节气", "夏至", "0621", "一年中白昼最长的一天。"}, {"二十四节气", "冬至", "1222", "一年中白昼最短的一天，北方吃饺子。"},
                    {"西方节日", "情人节", "0214", "西方的情人节。"}, {"西方节日", "万圣节", "1031", "西方的鬼节。"},
                    {"西方节日", "圣诞节", "1225", "纪念耶稣诞生的节日。"},
                    {"佛教节日", "浴佛节", "0508", "纪念释迦牟尼诞生，以香汤沐浴佛像。"},
            };
            for (String[] d : days) {
                festivals.add(new Festival(server.channels.byName(d[0]), d[1], d[2], d[3]));
            }
        }
        return festivals;
    }

    /** The festivals of the given channels (all when ids is null) on the day (yyyyMMdd; null = every day). */
    public synchronized List<Festival> festivals(List<String> ids, String day) {
        List<Festival> list = new ArrayList<>();
        for (Festival f : all()) {
            if ((ids == null || ids.contains("" + f.channel_id)) && (day == null || day.endsWith(format(f.datetimes, "MMdd")))) {
                list.add(f);
            }
        }
        return list;
    }

    // token
    private Reply calendarName(Params p) {
        if (server.accounts.byToken(p.get("token")) == null) {
            return Reply.expired();
        }
        return Reply.ok("获取成功", festivals(null, null));
    }

    // token, channel_id (comma ids), date (s, 00:00 of the day; absent = today)
    private Reply homeChannel(Params p) {
        if (server.accounts.byToken(p.get("token")) == null) {
            return Reply.expired();
        }
        long date = p.get("date").isEmpty() ? System.currentTimeMillis() / 1000 : Long.parseLong(p.get("date"));
        return Reply.ok("获取成功", festivals(Arrays.asList(p.get("channel_id").split(",")), format(date, "yyyyMMdd")));
    }

    // token: my calendar channels, the subscribed channels that have days
    private Reply myCalendar(Params p) {
        Accounts.User u = server.accounts.byToken(p.get("token"));
        if (u == null) {
            return Reply.expired();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Channels.Channel c : server.channels.subscribed(u.id)) {
            if (!festivals(Collections.singletonList("" + c.id), null).isEmpty()) {
                Map<String, Object> row = new HashMap<>();
                row.put("id", c.id);
                row.put("calendarname", c.name);
                row.put("image", c.image);
                list.add(row);
            }
        }
        return Reply.ok("获取成功", list);
    }

    // token, channel_id, name, datetimes: the page of a festival or person, as HTML
    private Reply characterInfo(Params p) {
        if (server.accounts.byToken(p.get("token")) == null) {
            return Reply.expired();
        }
        for (Festival f : festivals(null, null)) {
            if (p.get("channel_id").equals("" + f.channel_id) && f.name.equals(p.get("name"))) {
                return Reply.ok("获取成功", "<h3>" + f.name + "</h3><p>" + format(f.datetimes, "M月d日") + " "
                        + f.calendar_name + "</p><p>" + f.intro + "</p>");
            }
        }
        return Reply.fail("没有找到该人物信息");
    }

    // city: seven days from today, and the url of a page of them (served by AppServer)
    private Reply weather(Params p) {
        String city = p.get("city");
        if (city.isEmpty()) {
            return Reply.fail("请选择城市");
        }
        List<Map<String, String>> future = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        int seed = city.hashCode() & Integer.MAX_VALUE;
        for (int i = 0; i < 7; i++) {
            Map<String, String> f = new HashMap<>();
            int low = 5 + (seed + i * 3) % 15;
            f.put("date", format(day.getTimeInMillis() / 1000, "yyyyMMdd"));
            f.put("weather", WEATHER[(seed + i) % WEATHER.length]);
            f.put("temperature", low + "~" + (low + 8) + "℃");
            f.put("wind", WIND[(seed + i) % WIND.length]);
            future.add(f);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + city + "天气</title></head><body><h3>"
                + city + "</h3>");
        for (Map<String, String> f : future) {
            page.append("<p>").append(f.get("date")).append(" ").append(f.get("weather")).append(" ")
                    .append(f.get("temperature")).append(" ").append(f.get("wind")).append("</p>");
        }
        String path = "public/weather/" + seed + ".html";
        server.file(path, "text/html; charset=utf-8", page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        Map<String, Object> data = new HashMap<>();
        data.put("url", server.host() + path);
        data.put("future", future);
        return Reply.ok("获取成功", data);
    }

    private static String format(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(seconds * 1000);
    }

    private static long seconds(String yyyyMMdd) {
        try {
            return new SimpleDateFormat("yyyyMMdd").parse(yyyyMMdd).getTime() / 1000;
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
