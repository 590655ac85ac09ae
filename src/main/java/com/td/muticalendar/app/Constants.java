/*
 * Collects preference key names, an ordered list of item type labels, paired request and result
 * codes for activity results, and mutable static fields holding the current user id, id card and
 * token. Because those fields are plain statics shared by the whole process, they start at zero or
 * empty, and every reader sees the last value written.
 */
package com.td.muticalendar.app;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    //参数
    public static final String SP_IS_LOGIN = "isLogin";
    public static final String SP_LUNAR = "lunar";
    public static final String SP_CALENDAR_VIEW = "calendarView";
    public static final String SP_IS_FIRST = "isFirst";
    public static final String SP_TOKEN = "token";
    public static final String SP_CHANNEL = "channel";
    public static final String SP_IDCARD = "idcard";
    public static final String SP_HINT_FORDE = "hintForde";
    public static final String SP_HINT_HEALTH = "hintHealth";
    public static final String SP_HINT_WISDOM = "hintWisdom";
    public static String DEFAULT_AVATAR = "http://avatar-host.example//public/uploads/goods/20180616/01817d216d0987b6c0b0d58f63f99292.png";
    public static String UPDATE_EVENT = "update_event";
    public static String UPDATE_FESTIVAL = "update_festival";
    /**
     * Filled once by the static block below, so labels sit at indexes 0 to 2 in the order added.
     */
    public static final List<String> typeList = new ArrayList<>();
    public static int userId = 0;
    public static int idCard = 0;
    public static int PAGE_SIZE = 20;
    public static String userToken = "";

    static {
        typeList.add("日程");
        typeList.add("出行");
        typeList.add("入住");
    }

    /**
     * Each request code 100N pairs with the result code 200N that has the same last digit, e.g.
     * 1002 with 2002.
     */
    public static final int REQUEST_CODE_USER_INFO_UPDATE = 1001;
    public static final int RESULT_CODE_USER_INFO_UPDATE = 2001;

    public static final int REQUEST_CODE_SELECT_ADDRESS = 1002;
    public static final int RESULT_CODE_ADDRESS_UPDATE = 2002;

    public static final int REQUEST_CODE_CREATE_SCHEME = 1003;
    public static final int RESULT_CODE_SCHEME_UPDATE = 2003;

    public static final int REQUEST_CODE_SELECT_MAP = 1004;
    public static final int RESULT_CODE_SELECT_MAP = 2004;

    public static final int REQUEST_CODE_INVITE_FRIEND = 1005;
    public static final int RESULT_CODE_INVITE_FRIEND = 2005;

    public static final int REQUEST_CODE_CHOOSE_FILE = 1006;
    public static final int RESULT_CODE_CHOOSE_FILE = 2006;
}
