// Stand-in for RxTools' RxDataTool: string checks.
package com.vondear.rxtools;

public class RxDataTool {

    // null 或空串
    public static boolean isNullString(String str) {
        return str == null || str.length() == 0;
    }
}
