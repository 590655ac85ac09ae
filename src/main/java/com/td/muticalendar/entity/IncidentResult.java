/*
 * Serializable incident record with int-second times, string coordinates and several int flags,
 * exposed through plain getters and setters. getRemindFormat derives a display label from
 * remind_time and repetition: a fixed label for 0, a date for 1 whose calendar depends on
 * time_type1, and TimeFormatUtil patterns or stringWeek for 2 to 5. The label is cached in the
 * public remindFormat field once built and is returned unchanged afterwards.
 */
package com.td.muticalendar.entity;

import com.td.muticalendar.ui.widget.lunar.data.ChineseCalendar;
import com.td.muticalendar.util.TimeFormatUtil;
import com.vondear.rxtools.RxTimeTool;

import java.io.Serializable;
import java.util.Date;

public class IncidentResult implements Serializable {

    private int id;
    private String title;
    private String content;
    /**
     * Coordinates are kept as text; this class never parses them.
     */
    private String longitude;
    private String latitude;
    private int start_time;
    private int end_time;
    private String invite;
    private int types;
    private int type;
    private int energy_type;
    private int isend;
    private String address;
    private String desc;
    private int user_id;
    /**
     * Seconds as an int; getRemindFormat widens it to long before scaling to milliseconds.
     */
    private int remind_time;
    /**
     * Values 0 to 5 produce a label in getRemindFormat; others leave it null.
     */
    private int repetition;
    /**
     * For repetition 1, the value 1 selects SDF_NONE formatting and any other value selects the
     * ChineseCalendar date.
     */
    private int time_type1;
    private int time_type2;
    private int time_type3;
    private String schedule_id;
    private int belong;
    private int isfile;

    public String format1;
    public String remindFormat;

    public String getRemindFormat() {
        // The L suffix forces long multiplication: in int arithmetic 3,000,000 seconds times 1000
        // is 3,000,000,000, above Integer.MAX_VALUE of 2,147,483,647, and would wrap to a negative
        // number.
        long remind_time = this.remind_time * 1000L; // 服务器给的是秒
        // Later calls skip all formatting and return the stored string until the public field is
        // set back to null.
        if (remindFormat == null) {
            if (repetition == 0) {
                // Fixed label; remind_time is not consulted for repetition 0.
                remindFormat = "不提醒";
            } else if (repetition == 1) {
                if (time_type1 == 1) {
                    // The int remind_time holds seconds; it is turned into milliseconds above.
                    remindFormat = RxTimeTool.milliseconds2String(remind_time, TimeFormatUtil.SDF_NONE);
                } else {
                    // The milliseconds become a Date so ChineseCalendar can supply the year, month
                    // and day names, which are joined with 年, 月 and 日 and followed by the SDF_DAY
                    // text of the same time.
                    Date date = RxTimeTool.milliseconds2Date(remind_time);
                    ChineseCalendar c = new ChineseCalendar(date);
                    remindFormat = new StringBuffer().append(c.getChinese(ChineseCalendar.CHINESE_YEAR)).append("年").append(c.getChinese(ChineseCalendar.CHINESE_MONTH)).append("月")
                            .append(c.getChinese(ChineseCalendar.CHINESE_DATE)).append("日").append(RxTimeTool.milliseconds2String(remind_time, TimeFormatUtil.SDF_DAY)).toString();
                }
            } else if (repetition == 2) {
                remindFormat = RxTimeTool.milliseconds2String(remind_time, TimeFormatUtil.SDF_DAY);
            } else if (repetition == 3) {
                // stringWeek receives milliseconds, not the stored seconds.
                remindFormat = TimeFormatUtil.stringWeek(remind_time);
            } else if (repetition == 4) {
                remindFormat = RxTimeTool.milliseconds2String(remind_time, TimeFormatUtil.SDF_MONTH);
            } else if (repetition == 5) {
                remindFormat = RxTimeTool.milliseconds2String(remind_time, TimeFormatUtil.SDF_YEAR);
            }
        }
        // Null for a repetition outside 0 to 5; because the cache test is on null, such calls
        // repeat the checks every time.
        return remindFormat;
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public String getInvite() {
        return invite;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

    public int getTypes() {
        return types;
    }

    public void setTypes(int types) {
        this.types = types;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEnergy_type() {
        return energy_type;
    }

    public void setEnergy_type(int energy_type) {
        this.energy_type = energy_type;
    }

    public int getIsend() {
        return isend;
    }

    public void setIsend(int isend) {
        this.isend = isend;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getRemind_time() {
        return remind_time;
    }

    /**
     * Does not clear remindFormat, so a label already built keeps the old time.
     */
    public void setRemind_time(int remind_time) {
        this.remind_time = remind_time;
    }

    public int getRepetition() {
        return repetition;
    }

    /**
     * Does not clear remindFormat, so a label already built keeps the old repetition's format.
     */
    public void setRepetition(int repetition) {
        this.repetition = repetition;
    }

    public int getTime_type1() {
        return time_type1;
    }

    /**
     * Does not clear remindFormat, so a cached repetition 1 label keeps its earlier calendar
     * choice.
     */
    public void setTime_type1(int time_type1) {
        this.time_type1 = time_type1;
    }

    public int getTime_type2() {
        return time_type2;
    }

    public void setTime_type2(int time_type2) {
        this.time_type2 = time_type2;
    }

    public int getTime_type3() {
        return time_type3;
    }

    public void setTime_type3(int time_type3) {
        this.time_type3 = time_type3;
    }

    public String getSchedule_id() {
        return schedule_id;
    }

    public void setSchedule_id(String schedule_id) {
        this.schedule_id = schedule_id;
    }

    public int getBelong() {
        return belong;
    }

    public void setBelong(int belong) {
        this.belong = belong;
    }

    public int getIsfile() {
        return isfile;
    }

    public void setIsfile(int isfile) {
        this.isfile = isfile;
    }
}
