// Stand-in for RxTools' RxTimeTool: conversions between milliseconds, Date and formatted strings.
package com.vondear.rxtools;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class RxTimeTool {

    public static String milliseconds2String(long milliseconds, DateFormat format) {
        return format.format(new Date(milliseconds));
    }

    public static Date milliseconds2Date(long milliseconds) {
        return new Date(milliseconds);
    }

    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }

    // 解析失败返回 -1
    public static long string2Milliseconds(String time, DateFormat format) {
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
