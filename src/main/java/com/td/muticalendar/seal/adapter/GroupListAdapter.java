/*
 * Feeds a list of Groups to a ListView, with one item_group row per entry showing the group name
 * and a button whose text depends on the role. Rows are recycled through a ViewHolder stored as
 * the view tag. Each bind attaches a fresh click listener, which forwards the row's position to
 * whatever OnItemDeleteClick is set when the click happens. updateListView swaps the backing list
 * and asks the list to redraw.
 */
package com.td.muticalendar.seal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.td.muticalendar.storage.db.Groups;

import java.util.List;

/**
 * Binds groups to item_group rows: the name and a button that reports the row to
 * OnItemDeleteClick, labelled 解散 for the owner (role "0") and 退出 otherwise. The list is held by
 * reference, not copied.
 */
public class GroupListAdapter extends BaseAdapter {
    /**
     * May be null, in which case getCount reports zero rows.
     */
    private List<Groups> list;
    private Context mContext;
    private OnItemDeleteClick mOnItemDeleteClick;

    public GroupListAdapter(Context mContext, List<Groups> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Replaces the backing list and redraws; passing null empties the view.
     */
    public void updateListView(List<Groups> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemDeleteClick(OnItemDeleteClick onItemDeleteClick) {
        mOnItemDeleteClick = onItemDeleteClick;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group, parent, false);
            viewHolder.tvTitle = convertView.findViewById(R.id.tv_group_name);
            viewHolder.mTvExit = convertView.findViewById(R.id.tv_exit_group);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Groups groups = list.get(position);
        viewHolder.tvTitle.setText(groups.getName());
        viewHolder.mTvExit.setText("0".equals(groups.getRole()) ? "解散" : "退出");
        viewHolder.mTvExit.setOnClickListener(v -> {
            if (mOnItemDeleteClick != null) mOnItemDeleteClick.onDeleteClick(position, v);
        });
        return convertView;
    }

    static final class ViewHolder {
        TextView tvTitle;
        TextView mTvExit;
    }

    public interface OnItemDeleteClick {
        boolean onDeleteClick(int position, View view);
    }
}
