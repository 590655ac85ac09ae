// Stand-in for RxTools' RxRegTool: Chinese mobile number checks.
package com.vondear.rxtools;

import java.util.regex.Pattern;

public class RxRegTool {

    // 11 位，1 开头，第二位 3-9
    public static boolean isMobileExact(String string) {
        return string != null && Pattern.matches("^1[3-9]\\d{9}$", string);
    }

    // 简单校验：1 开头的 11 位数字
    public static boolean isMobile(String string) {
        return string != null && Pattern.matches("^1\\d{10}$", string);
    }
}
