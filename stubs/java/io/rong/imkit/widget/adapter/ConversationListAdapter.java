// Stand-in for RongCloud IMKit's ConversationListAdapter: rows (title and kind) of the conversation list.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

public class ConversationListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Conversation> conversations = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    public void setConversations(List<Conversation> list) {
        conversations.clear();
        conversations.addAll(list);
        notifyDataSetChanged();
    }

    /** The conversation's title, else the cached user's name, else the target id. */
    public static String titleOf(Conversation c) {
        if (!TextUtils.isEmpty(c.getConversationTitle())) {
            return c.getConversationTitle();
        }
        UserInfo user = RongIM.getInstance().getUserInfo(c.getTargetId());
        return user != null && !TextUtils.isEmpty(user.getName()) ? user.getName() : c.getTargetId();
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public Conversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(parent.getContext());
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, parent.getResources().getDisplayMetrics());
            tv.setPadding(pad, pad, pad, pad);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        Conversation c = getItem(position);
        // Each row here is one TextView with the title and a line for group or private chat;
        // IMKit's own adapter draws its rows from a layout with portrait, latest message and time.
        tv.setText(titleOf(c) + (c.getConversationType() == Conversation.ConversationType.GROUP ? "\n群聊" : "\n私聊"));
        return tv;
    }
}
