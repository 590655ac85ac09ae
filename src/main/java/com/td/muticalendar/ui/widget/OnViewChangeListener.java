/*
 * Callback interface that receives the index of the view that has just become current.
 */
package com.td.muticalendar.ui.widget;

public interface OnViewChangeListener {
    void onViewChange(int curViewIndex);
}
