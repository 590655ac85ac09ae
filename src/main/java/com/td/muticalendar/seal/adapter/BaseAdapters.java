/*
 * Implements the count, item and id parts of BaseAdapter over dataSet and leaves getView to
 * subclasses. dataSet starts as an empty list, so getCount is 0 before any data is added. Item ids
 * are positions, so they are not stable when dataSet changes.
 */
package com.td.muticalendar.seal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over dataSet; subclasses inflate their rows with mInflater in getView.
 */
public abstract class BaseAdapters<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> dataSet = new ArrayList<>();

    public BaseAdapters(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
