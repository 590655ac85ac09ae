/*
 * Click callback with no arguments for a type-selection action.
 */
package com.td.muticalendar.ui.widget.dialog;

public interface OnScheduleClickListener {
    /**
     * 选择类型点击事件
     */
    public void onClick();
}
