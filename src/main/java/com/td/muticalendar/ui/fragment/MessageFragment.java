/*
 * Hosts the IM kit's conversation list as a child fragment, and shows a dot when a friend-related
 * broadcast arrives. initLazyData adds the list and registers a receiver for the system
 * close-dialogs broadcast on the host activity. It also subscribes two named actions through
 * BroadcastManager: one toggles the dot, and the other removes a private conversation whose id is
 * stored in shared preferences. onDestroy drops both actions and unregisters the receiver.
 */
package com.td.muticalendar.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.td.muticalendar.BR;
import com.td.muticalendar.R;
import com.td.muticalendar.databinding.FragmentMessageBinding;
import com.td.muticalendar.seal.HomeWatcherReceiver;
import com.td.muticalendar.seal.broadcast.BroadcastManager;
import com.td.muticalendar.ui.vm.MessageViewModel;
import com.vondear.rxtools.RxSPTool;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class MessageFragment extends BaseLazyFragment<FragmentMessageBinding, MessageViewModel> {
    /**
     * Built once by initConversationList and reused on later calls.
     */
    private ConversationListFragment mConversationListFragment = null;
    /**
     * Set before registration is tried, so it stays non-null even if registerReceiver threw.
     */
    private HomeWatcherReceiver mHomeKeyReceiver = null;

    @Override
    public void initParam() {
        getArguments();
    }

    @Override
    public int initContentView() {
        return R.layout.fragment_message;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public MessageViewModel initViewModel() {
        return new MessageViewModel(this, binding);
    }

    @Override
    protected void initLazyData() {
        Fragment fg = initConversationList();
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.container, fg);
        // commitAllowingStateLoss does not throw when the activity state was already saved, but
        // the add can then be lost on restore.
        ft.commitAllowingStateLoss();
        // Registered on the activity rather than the fragment, so onDestroy unregisters through
        // getActivity.
        registerHomeKeyReceiver(getActivity());
        BroadcastManager.getInstance(context).addAction("update_friend_send", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The dot shows when the incoming intent has a non-empty action, and hides
                // otherwise.
                if (!TextUtils.isEmpty(action)){
                    updateUI(true);
                }else {
                    updateUI(false);
                }
            }
        });
        BroadcastManager.getInstance(context).addAction("update_friend_delete", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                intent.getAction();
                // The id to remove comes from the "delete_id" preference, not from the intent.
                String delete_id = RxSPTool.getString(context,"delete_id");
                // An empty stored id skips the removal.
                if (!delete_id.isEmpty()){
                    // Removes the private conversation with that target id. Neither the success
                    // result nor the error code is acted on.
                    RongIM.getInstance().getRongIMClient().removeConversation(Conversation.ConversationType.PRIVATE,delete_id, new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }


            }
        });
    }
    //会话列表界面
    private Fragment initConversationList() {
        // The first call builds the list fragment and later calls return the cached instance.
        if (mConversationListFragment == null) {
            ConversationListFragment listFragment = new ConversationListFragment();
            listFragment.setAdapter(new ConversationListAdapter(RongContext.getInstance()));
            Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName)
                    .buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                    .build();
            listFragment.setUri(uri);
            mConversationListFragment = listFragment;
            return listFragment;
        } else {
            return mConversationListFragment;
        }
    }
    private void registerHomeKeyReceiver(Context context) {
        // The null check stops a second call from registering another receiver.
        if (mHomeKeyReceiver == null) {
            mHomeKeyReceiver = new HomeWatcherReceiver();
            // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when system dialogs are asked to close,
            // such as on a home key press.
            final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            try {
                // A registration error is printed and swallowed, and the field stays set.
                context.registerReceiver(mHomeKeyReceiver, homeFilter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void updateUI(boolean haveFriend){
        if (haveFriend){
            // VISIBLE shows the dot; GONE also removes the space it takes in the layout.
            binding.widgetDot.setVisibility(View.VISIBLE);
        }else {
            binding.widgetDot.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The two broadcast actions are removed, and the home key receiver is unregistered
            // from the host activity it was registered on.
            BroadcastManager.getInstance(context).destroy("update_friend_send");
            BroadcastManager.getInstance(context).destroy("update_friend_delete");
            // If registration had failed, unregisterReceiver throws IllegalArgumentException,
            // which the catch below prints.
            if (mHomeKeyReceiver != null) getActivity().unregisterReceiver(mHomeKeyReceiver);

        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }
    }
}
