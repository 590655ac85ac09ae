// Stand-in for the FlowLayout library's TagAdapter: the tags of a TagFlowLayout, built by getView, with
// hooks for (de)selection and a preset selection.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    final Set<Integer> preSelected = new HashSet<>();
    Runnable onDataChanged;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Called when the tag at position becomes selected. */
    public void onSelected(int position, View view) {
    }

    /** Called when the tag at position is no longer selected. */
    public void unSelected(int position, View view) {
    }

    /** Positions selected whenever the layout (re)builds its tags; positions past the data are ignored. */
    public void setSelectedList(int... poses) {
        preSelected.clear();
        for (int pos : poses) {
            preSelected.add(pos);
        }
        notifyDataChanged();
    }

    /** The layout rebuilds its tags (and resets the selection to the preset one). */
    public void notifyDataChanged() {
        if (onDataChanged != null) {
            onDataChanged.run();
        }
    }
}
