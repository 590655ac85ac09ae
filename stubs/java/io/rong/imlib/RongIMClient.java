// Stand-in for RongCloud IMLib's RongIMClient: no chat server; conversations and messages live in memory
// in this process, and every call answers through its callback.
package io.rong.imlib;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();

    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private int nextMessageId = 1;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Only UNKNOWN is defined here, while IMLib's ErrorCode lists many codes.
     */
    public enum ErrorCode {
        UNKNOWN(-1);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    /** The stored conversation, created with the given title when absent; a non-empty title replaces the old one. */
    public Conversation obtainConversation(Conversation.ConversationType type, String targetId, String title) {
        Conversation conversation = conversations.get(key(type, targetId));
        if (conversation == null) {
            conversation = new Conversation(type, targetId, title);
            conversations.put(key(type, targetId), conversation);
        } else if (title != null && !title.isEmpty()) {
            conversation.setConversationTitle(title);
        }
        return conversation;
    }

    /** Stored conversations of the given types, newest first. */
    public List<Conversation> getConversationList(List<Conversation.ConversationType> types) {
        List<Conversation> list = new ArrayList<>();
        for (Conversation c : conversations.values()) {
            if (types.contains(c.getConversationType())) {
                list.add(0, c);
            }
        }
        return list;
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        // This answers at once on the calling thread; IMLib fetches the conversation from its
        // local store and answers later.
        callback.onSuccess(conversations.get(key(type, targetId)));
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        Conversation conversation = conversations.get(key(type, targetId));
        if (conversation != null) {
            // Only the latest message is dropped and the answer is always true; IMLib deletes the
            // conversation's stored messages.
            conversation.setLatestMessage(null);
        }
        if (callback != null) {
            callback.onSuccess(true);
        }
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed = conversations.remove(key(type, targetId)) != null;
        if (callback != null) {
            callback.onSuccess(removed);
        }
    }

    /** Stores the message as the latest of its conversation (created if absent). */
    public void sendMessage(Message message, IRongCallback.ISendMessageCallback callback) {
        message.setMessageId(nextMessageId++);
        message.setSentTime(System.currentTimeMillis());
        String k = key(message.getConversationType(), message.getTargetId());
        Conversation conversation = obtainConversation(message.getConversationType(), message.getTargetId(), null);
        conversation.setLatestMessage(message);
        // Re-insert so that the conversation counts as the newest.
        conversations.remove(k);
        conversations.put(k, conversation);
        if (callback != null) {
            // Both callbacks run at once within this call, and onError never runs; IMLib sends
            // through its server and reports success or an error code later.
            callback.onAttached(message);
            callback.onSuccess(message);
        }
    }
}
