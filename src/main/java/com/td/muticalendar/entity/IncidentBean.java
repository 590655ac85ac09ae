/*
 * Serializable event record with title, content, place, coordinates, timing, price, file, label
 * and type fields, nearly all reached through plain getters and setters. The one derived value is
 * getRemindFormat. It scales remind_time to milliseconds and picks a format by repetition: a fixed
 * label for 0, a date for 1 whose calendar depends on time_type1, and TimeFormatUtil patterns or
 * stringWeek for 2 to 5. The result is stored in remindFormat the first time it is built and
 * returned as is on later calls.
 */
package com.td.muticalendar.entity;

import com.td.muticalendar.ui.widget.lunar.data.ChineseCalendar;
import com.td.muticalendar.util.TimeFormatUtil;
import com.vondear.rxtools.RxTimeTool;

import java.io.Serializable;
import java.util.Date;

/**
 * Event with times in epoch seconds. format1 and remindFormat are public cache fields and are
 * not kept in sync with the other fields.
 */
public class IncidentBean implements Serializable {

    private int id;
    private String title;
    private String content;
    private double longitude;
    private double latitude;
    private long start_time;
    private long end_time;
    /**
     * Seconds; getRemindFormat multiplies it by 1000 before formatting, so 90 becomes 90000 ms.
     */
    private long remind_time;
    /**
     * getRemindFormat recognizes 0 through 5; any other value leaves the label null.
     */
    private int repetition;
    private String address;
    private String invite;
    private int price;
    private int price_status;
    private int types;
    private int bell;
    private int push_type;
    /**
     * For repetition 1, the value 1 selects SDF_NONE formatting and any other value selects the
     * ChineseCalendar date.
     */
    private int time_type1;
    private int time_type2;
    private int time_type3;
    private int label_id;
    private String file_id;
    private int create_id;
    private String file_name;
    private int energy_type;
    public String format1;
    public String remindFormat;

    public String getRemindFormat() {
        // The local shadows the field, so the stored seconds stay unchanged; because the field is
        // a long, the multiplication runs in 64 bits.
        long remind_time = this.remind_time * 1000; // 服务器给的是秒
        // Later calls skip all formatting and return the stored string; setting the public field
        // back to null is what forces a rebuild.
        if (remindFormat == null) {
            if (repetition == 0) {
                // Fixed label; remind_time is not consulted for repetition 0.
                remindFormat = "不提醒";
            } else if (repetition == 1) {
                if (time_type1 == 1) {
                    remindFormat = RxTimeTool.milliseconds2String(remind_time, TimeFormatUtil.SDF_NONE);
                } else {
                    // The same milliseconds become a Date so ChineseCalendar can supply the year,
                    // month and day names, which are joined with 年, 月 and 日 and followed by
                    // remind_time formatted with SDF_DAY.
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
        // Null for a repetition outside 0 to 5; since the cache test is on null, such calls repeat
        // the checks every time.
        return remindFormat;
    }

    public int getEnergy_type() {
        return energy_type;
    }

    public void setEnergy_type(int energy_type) {
        this.energy_type = energy_type;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public int getCreate_id() {
        return create_id;
    }

    public void setCreate_id(int create_id) {
        this.create_id = create_id;
    }

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public void setBell(int bell) {
        this.bell = bell;
    }

    public int getBell() {
        return bell;
    }

    public void setPush_type(int push_type) {
        this.push_type = push_type;
    }

    public int getPush_type() {
        return push_type;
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

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getRemind_time() {
        return remind_time;
    }

    /**
     * Does not clear remindFormat, so a label already built keeps showing the old time.
     */
    public void setRemind_time(long remind_time) {
        this.remind_time = remind_time;
    }

    public int getRepetition() {
        return repetition;
    }

    /**
     * Does not clear remindFormat, so an already built label keeps the old repetition's format.
     */
    public void setRepetition(int repetition) {
        this.repetition = repetition;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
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

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice_status() {
        return price_status;
    }

    public void setPrice_status(int price_status) {
        this.price_status = price_status;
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

    public int getLabel_id() {
        return label_id;
    }

    public void setLabel_id(int label_id) {
        this.label_id = label_id;
    }
}
