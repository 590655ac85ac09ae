package com.td.muticalendar.ui.widget.dialog;

/**
 * Generic callback; the dialogs here use it raw and pass back a row index or the entered text.
 */
public interface OnDialogClickListener<T> {
    /**
     * 点击事件
     * @param t  返回数据
     */
    public void onClick(T t);
}
