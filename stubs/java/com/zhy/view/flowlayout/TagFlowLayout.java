// Stand-in for the FlowLayout library's TagFlowLayout: a FlowLayout of the TagAdapter's tags. A tap toggles
// the tag's selection (the tag view's selected state and the adapter's onSelected/unSelected), then tells
// the OnSelectListener and after it the OnTagClickListener. setClickable(false) stops tag taps. The
// attribute max_select (declared in the app's res/values) limits the selection: at 1 a tap moves it, at
// more a tap past the limit selects nothing; -1 (the default) has no limit.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.td.muticalendar.R;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private final Set<Integer> selected = new HashSet<>();
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;
    private final int maxSelect;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        maxSelect = a.getInt(R.styleable.TagFlowLayout_max_select, -1);
        a.recycle();
        setClickable(true);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.onDataChanged = this::buildTags;
        buildTags();
    }

    /** Positions of the selected tags. */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    @SuppressWarnings("unchecked")
    private void buildTags() {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.getItem(i));
            addView(tag);
            tag.setOnClickListener(v -> onTagTapped(position, tag));
            if (adapter.preSelected.contains(i)) {
                setTagSelected(position, tag, true);
            }
        }
    }

    private void setTagSelected(int position, View tag, boolean select) {
        tag.setSelected(select);
        if (select) {
            selected.add(position);
            adapter.onSelected(position, tag);
        } else {
            selected.remove(position);
            adapter.unSelected(position, tag);
        }
    }

    private void onTagTapped(int position, View tag) {
        if (!isClickable()) {
            return;
        }
        boolean select = !selected.contains(position);
        if (select && maxSelect == 1 && selected.size() == 1) {
            int previous = selected.iterator().next();
            setTagSelected(previous, getChildAt(previous), false);
        } else if (select && maxSelect > 0 && selected.size() >= maxSelect) {
            return;
        }
        setTagSelected(position, tag, select);
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selected));
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(tag, position, this);
        }
    }
}
