/*
 * Maps a mark type to its calendar color resource. Each row holds one color id, read as
 * themeColorArr[type][0]. Types outside 0 to 10 have no row.
 */
package com.td.muticalendar.util;

import com.td.muticalendar.R;

public class ThemeUtil {
    /**
     * 日历标记颜色（颜色资源 id），行号为类型：0 普通事件，1 智慧，2 健康，3 福德，10 日历频道（节日）。
     * 4-9 暂无类型，用事件颜色。
     */
    public static final int[][] themeColorArr = {
            {R.color.color_c_6},
            {R.color.tree_wisdom},
            {R.color.tree_health},
            {R.color.tree_ford},
            {R.color.color_c_6},
            {R.color.color_c_6},
            {R.color.color_c_6},
            {R.color.color_c_6},
            {R.color.color_c_6},
            {R.color.color_c_6},
            {R.color.color_c_5},
    };
}
