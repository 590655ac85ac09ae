// Stand-in for RongCloud IMLib's Message: a message of a conversation. Holds no back reference to its
// Conversation, so Gson can serialize it.
package io.rong.imlib.model;

public class Message {
    /**
     * Only five fields are kept; IMLib's Message also carries the sender id, the direction, the
     * send status and more.
     */
    private String targetId;
    private Conversation.ConversationType conversationType;
    private MessageContent content;
    private int messageId;
    private long sentTime;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }
}
