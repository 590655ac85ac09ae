package com.td.muticalendar.util;

import android.content.Context;

/**
 * 应用内弹出选择面板（日程设置、日历频道）的基类，沿用 pickerview 的面板：
 * 子类先 initViews / init / initEvents，再把布局放进 contentContainer，show() 挂到 decorView 上。
 */
public class BasePickerView extends com.bigkoo.pickerview.view.BasePickerView {

    /**
     * Only passes the context on; all panel behaviour comes from the pickerview base class.
     */
    public BasePickerView(Context context) {
        super(context);
    }
}
