/*
 * Shows incoming friend requests, one DataBean per row, with a nickname, a round portrait and a
 * state button. The button's text and look follow the request's numeric status. Taps go to the
 * listener set through setOnItemButtonClick, together with the row position and that status. Rows
 * reuse a ViewHolder stored in the view's tag and draw on the inherited mInflater, dataSet and
 * mContext.
 */
package com.td.muticalendar.seal.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.td.muticalendar.R;
import com.td.muticalendar.http.imageloader.ImageLoader;
import com.td.muticalendar.http.imageloader.glide.ImageConfigImpl;
import com.td.muticalendar.seal.SealUserInfoManager;
import com.td.muticalendar.seal.response.UserRelationshipResponse;
import com.td.muticalendar.util.MyUtil;

import io.rong.imlib.model.UserInfo;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class NewFriendListAdapter extends BaseAdapters {

    /**
     * Null until setOnItemButtonClick is called; taps before that do nothing.
     */
    OnItemButtonClick mOnItemButtonClick;

    public NewFriendListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if ( convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.rs_ada_user_ship, parent, false);
            holder.mName = convertView.findViewById( R.id.ship_name );
            holder.mMessage = convertView.findViewById( R.id.ship_message );
            holder.mHead = convertView.findViewById( R.id.new_header );
            holder.mState = convertView.findViewById( R.id.ship_state );
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every dataSet entry must be a UserRelationshipResponse.DataBean, or this cast throws
        // ClassCastException.
        final UserRelationshipResponse.DataBean bean = (UserRelationshipResponse.DataBean) dataSet.get(position);
        holder.mName.setText( bean.getNickname() );

        // The portrait stays null when the status is null. Otherwise the numeric id is turned into
        // text and the image string is parsed into a Uri, so SealUserInfoManager can resolve the
        // address from a UserInfo.
        String portraitUri = null;
        if (bean != null && bean.getStatus() != null) {
            portraitUri = SealUserInfoManager.getInstance().getPortraitUri(new UserInfo(bean.getId()+"",bean.getNickname(),Uri.parse(bean.getImage())));
        }

        ImageLoader.getInstance().loadImage( mContext,
                ImageConfigImpl.builder().transformation(new CropCircleTransformation()).url( MyUtil.addImageUrlHead(portraitUri) ).imageView(holder.mHead).build());

        // A new listener is attached on every bind, so a recycled row reports its current
        // position. The status is parsed again at click time; a null status reports 0.
        holder.mState.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                if(mOnItemButtonClick != null) {
                    mOnItemButtonClick.onButtonClick(position,v, bean.getStatus() == null ? 0 : Integer.parseInt( bean.getStatus() ));
                }
            }
        } );

        // status must be a decimal string or null (taken as 0), or Integer.parseInt throws
        // NumberFormatException. Only 1 and 2 restyle the button, so for other values a recycled
        // row keeps its earlier look.
        switch (bean.getStatus() == null ? 0 : Integer.parseInt( bean.getStatus() )) {
            case 1:
                // Status 1 shows a clickable 同意 button in white on the blue selector.
                holder.mState.setText( "同意" );
                holder.mState.setTextColor( mContext.getResources().getColor(R.color.white));
                holder.mState.setBackgroundDrawable( mContext.getResources().getDrawable(R.drawable.selector_blue) );
                holder.mState.setClickable( true );

                break;
            case 2:
                // Status 2 shows an unclickable 已同意 label with its background removed.
                holder.mState.setText( "已同意" );
                holder.mState.setBackgroundDrawable( null );
                holder.mState.setTextColor( mContext.getResources().getColor(R.color.round_corner_progress_bar_background_default));
                holder.mState.setClickable( false );
                break;
        }

        return convertView;
    }

    class ViewHolder {
        TextView mName;
        TextView mMessage;
        ImageView mHead;
        TextView mState;
    }

    /**
     * Replaces any earlier listener; passing null turns taps off.
     */
    public void setOnItemButtonClick(OnItemButtonClick onItemButtonClick) {
        mOnItemButtonClick = onItemButtonClick;
    }

    /**
     * Receives the row position, the tapped view and the status, parsed the same way as in
     * getView; the boolean it returns is ignored by getView.
     */
    public interface OnItemButtonClick {
        boolean onButtonClick(int position, android.view.View view, int stats);
    }

}
