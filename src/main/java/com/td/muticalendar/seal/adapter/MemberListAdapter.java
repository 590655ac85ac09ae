/*
 * Feeds a list view with group members, one row each, showing the name, a round-cropped portrait,
 * a role label and, in debug mode, the user id. getView inflates a row once, keeps its views in a
 * ViewHolder stored in the row's tag, and rebinds recycled rows from that holder. The list
 * reference is shared with the caller, and updateListView swaps it and asks for a redraw.
 */
package com.td.muticalendar.seal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.td.muticalendar.app.Constants;
import com.td.muticalendar.http.imageloader.ImageLoader;
import com.td.muticalendar.http.imageloader.glide.ImageConfigImpl;
import com.td.muticalendar.seal.SealUserInfoManager;
import com.td.muticalendar.storage.db.GroupMember;
import com.td.muticalendar.util.MyUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MemberListAdapter extends BaseAdapter {
    private List<GroupMember> list;
    private Context mContext;

    public MemberListAdapter(Context mContext, List<GroupMember> list) {
        this.mContext = mContext;
        this.list = list;
    }

    /**
     * Keeps the given list itself, so later changes the caller makes to it show up on the next
     * redraw.
     */
    public void updateListView(List<GroupMember> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so no rows are requested from getView.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end, or any position on a null list, give null instead of
        // throwing.
        return list != null && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final GroupMember member = list.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group, parent, false);
            viewHolder.tvTitle = convertView.findViewById(R.id.tv_group_name);
            viewHolder.mImageView = convertView.findViewById(R.id.iv_group_uri);
            viewHolder.mTvExit = convertView.findViewById(R.id.tv_exit_group);
            viewHolder.tvUserId = convertView.findViewById(R.id.tv_group_id);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvTitle.setText(member.getName());
        String portraitUri = SealUserInfoManager.getInstance().getPortraitUri(member);
        ImageLoader.getInstance().loadImage(mContext,
                ImageConfigImpl.builder() .transformation(new CropCircleTransformation()) .url( MyUtil.addImageUrlHead(portraitUri) ) .imageView(viewHolder.mImageView) .build());

        // Debug mode is the isDebug flag in the private config preferences; the id view is only
        // ever made visible here, so a recycled row keeps whatever visibility it had before.
        if (mContext.getSharedPreferences("config", mContext.MODE_PRIVATE).getBoolean("isDebug", false)) {
            viewHolder.tvUserId.setVisibility(View.VISIBLE);
            viewHolder.tvUserId.setText(list.get(position).getUserId());
        }

        // The role text is set fresh on every bind before the suffix below is added, so the
        // me-marker does not pile up on recycled rows.
        if (member.isLord()) {
            viewHolder.mTvExit.setText( "群主" );
            viewHolder.mTvExit.setTextColor(mContext.getResources().getColor( R.color.colorAccent ));
        } else  {
            viewHolder.mTvExit.setText( "组员" );
            viewHolder.mTvExit.setTextColor(mContext.getResources().getColor( R.color.gray ));
        }
        // Example: when a lord's id equals Constants.userId as text, the label reads 群主· 我.
        if(member.getUserId().equals( Constants.userId+"" )) {
            viewHolder.mTvExit.setText( viewHolder.mTvExit.getText().toString() + "\u00b7 我");
        }

        return convertView;
    }

    /**
     * Holds a row's views, found once when the row is inflated.
     */
    static final class ViewHolder {
        TextView tvTitle;
        TextView tvUserId;
        ImageView mImageView;
        TextView mTvExit;
    }
}
