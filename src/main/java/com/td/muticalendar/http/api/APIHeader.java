/*
 * Holds shared mutable statics: a login parameter map filled at class load and a phone string.
 */
package com.td.muticalendar.http.api;

import java.util.HashMap;

public class APIHeader {

    public static HashMap<String, Object> param_login = new HashMap<>();

    static {

        param_login.put("userid", 0);
        param_login.put("vcode", "0");
    }

    public static String phone = "00000000000";
}
