/*
 * Holds one chat message as the list shows it: the message's row id, id, type, text, creation time
 * and author, plus the same details of the message it replies to. Every field is final and set
 * once by the constructor, so an instance never changes after it is filled, and the getters only
 * hand the values back.
 */
package com.it.faster_hands_studio.globalchat.model;

/**
 * One listed chat message, as MainActivity builds it from a stored MessageEntity.
 */
public class ChatMessage {

    /**
     * Row id of the stored message this instance was built from. It is an int, while the reply's
     * row id below is kept as a String.
     */
    private final int messageRowId;
    private final String messageId;
    /**
     * Holds the type as stored: the tests show Own, Other, replyByOwn or replyByOther here, not
     * the Normal or Reply that travel over the wire.
     */
    private final String messageType;
    private final String message;
    private final String messageCreatedOn;
    private final String createdByUserId;
    private final String createdByUserName;
    /**
     * The reply fields stay null on messages that answer nothing. replyMessageRowId holds the
     * replied row's id as text, or 0 when that message is not stored.
     */
    private final String replyMessageRowId;
    private final String replyMessageId;
    private final String replyMessage;
    private final String replyMessageCreatedOn;
    private final String replyMessageCreatedByUserId;
    private final String replyMessageCreatedByUserName;

    public ChatMessage(int messageRowId,
                       String messageId,
                       String messageType,
                       String message,
                       String messageCreatedOn,
                       String createdByUserId,
                       String createdByUserName,
                       String replyMessageRowId,
                       String replyMessageId,
                       String replyMessage,
                       String replyMessageCreatedOn,
                       String replyMessageCreatedByUserId,
                       String replyMessageCreatedByUserName) {
        this.messageRowId = messageRowId;
        this.messageId = messageId;
        this.messageType = messageType;
        this.message = message;
        this.messageCreatedOn = messageCreatedOn;
        this.createdByUserId = createdByUserId;
        this.createdByUserName = createdByUserName;
        this.replyMessageRowId = replyMessageRowId;
        this.replyMessageId = replyMessageId;
        this.replyMessage = replyMessage;
        this.replyMessageCreatedOn = replyMessageCreatedOn;
        this.replyMessageCreatedByUserId = replyMessageCreatedByUserId;
        this.replyMessageCreatedByUserName = replyMessageCreatedByUserName;
    }

    public int getMessageRowId() {
        return messageRowId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageCreatedOn() {
        return messageCreatedOn;
    }

    public String getCreatedByUserId() {
        return createdByUserId;
    }

    public String getCreatedByUserName() {
        return createdByUserName;
    }

    public String getReplyMessageRowId() {
        return replyMessageRowId;
    }

    public String getReplyMessageId() {
        return replyMessageId;
    }

    public String getReplyMessage() {
        return replyMessage;
    }

    public String getReplyMessageCreatedOn() {
        return replyMessageCreatedOn;
    }

    public String getReplyMessageCreatedByUserId() {
        return replyMessageCreatedByUserId;
    }

    public String getReplyMessageCreatedByUserName() {
        return replyMessageCreatedByUserName;
    }
}
