// Stand-in for CalendarView's (com.haibin.calendarview) CalendarLayout: the vertical container that
// holds the CalendarView and the content below it. This stand-in never folds the calendar into a
// week row, so it is always expanded.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** 月视图是否展开 */
    public boolean isExpand() {
        return true;
    }
}
