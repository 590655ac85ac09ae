/*
 * Inflates item_group only when no recycled row is available and caches the row's three views in a
 * ViewHolder stored as its tag. Each bind then sets the name, the circle-cropped avatar and the
 * delete label and listener again, so recycled rows show only current data. updateListView
 * replaces the list reference and redraws.
 */
package com.td.muticalendar.seal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.td.muticalendar.http.imageloader.ImageLoader;
import com.td.muticalendar.http.imageloader.glide.ImageConfigImpl;
import com.td.muticalendar.storage.db.Friend;
import com.td.muticalendar.util.MyUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Binds friends to item_group rows: avatar, display name (or name) and a 删除 button that reports
 * the row to OnItemDeleteClick. The list is held by reference, not copied.
 */
public class FriendListAdapter extends BaseAdapter {
    private List<Friend> list;
    private Context mContext;
    private OnItemDeleteClick mOnItemDeleteClick;

    public FriendListAdapter(Context mContext, List<Friend> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void updateListView(List<Friend> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemDeleteClick(OnItemDeleteClick onItemDeleteClick) {
        mOnItemDeleteClick = onItemDeleteClick;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing; ListView asks getItem and getView only
        // for positions below this count.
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
        // New row: it is inflated against parent with attachToRoot false so that ListView attaches
        // it, and its views are looked up once and kept in the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group, parent, false);
            viewHolder.tvTitle = convertView.findViewById(R.id.tv_group_name);
            viewHolder.mImageView = convertView.findViewById(R.id.iv_group_uri);
            viewHolder.mTvDelete = convertView.findViewById(R.id.tv_exit_group);
            convertView.setTag(viewHolder);
        } else {
            // Recycled row: the cached views are reused, and every one of them is set again below.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Friend friend = list.get(position);
        String displayName = friend.getDisplayName();
        viewHolder.tvTitle.setText(TextUtils.isEmpty(displayName) ? friend.getName() : displayName);
        // The circle crop goes through ImageConfigImpl's transformation, which
        // GlideImageLoaderStrategy applies to the request options; the url is prefixed first
        // because portraits are stored as relative paths.
        ImageLoader.getInstance().loadImage(mContext,
                ImageConfigImpl.builder().transformation(new CropCircleTransformation()).url(MyUtil.addImageUrlHead(friend.getPortraitUri())).imageView(viewHolder.mImageView).build());
        viewHolder.mTvDelete.setText("删除");
        // A new listener on each bind captures this position and replaces the old one. A row
        // recycled from position 0 to position 12 therefore reports 12.
        viewHolder.mTvDelete.setOnClickListener(v -> {
            // The listener is optional, and its boolean result is ignored here.
            if (mOnItemDeleteClick != null) mOnItemDeleteClick.onDeleteClick(position, v);
        });
        return convertView;
    }

    /**
     * Static nested class, so it holds no reference to the adapter.
     */
    static final class ViewHolder {
        TextView tvTitle;
        ImageView mImageView;
        TextView mTvDelete;
    }

    /**
     * Receives the row position and the delete view that was clicked.
     */
    public interface OnItemDeleteClick {
        boolean onDeleteClick(int position, View view);
    }
}
