/*
 * Mutable holder for one stored chat message, with a getter and setter per column. The tests
 * insert it through AppDatabase's messageDao and read it back with getMessagesFromOffset, and
 * MainActivity's list shows it. Next to the message itself it keeps a copy of the replied-to
 * message's id, text, time and author.
 */
package com.it.faster_hands_studio.globalchat.roomdatabase;

public class MessageEntity {

    /**
     * Left at 0 when a caller fills a new entity. Rows received into an empty database come back
     * numbered 1, 2, 3, 4 in arrival order.
     */
    private int messageRowId;

    private String messageId;

    /**
     * The tests store Own, Other, replyByOwn and replyByOther here. Which one is chosen follows
     * from the wire type and from whether the sender is the logged-in user.
     */
    private String messageType;

    /**
     * May hold backslash escapes, as in quoted \"text\". The list, the reply preview and the
     * clipboard show the text with those backslashes removed.
     */
    private String message;

    private String messageCreatedOn;

    private String createdByUserId;

    private String createdByUserName;

    /**
     * Stored as text, not an int: the replied message's row id, or 0 when that message id is not
     * in the table. It is null on messages that reply to nothing.
     */
    private String replyMessageRowId;

    private String replyMessageId;

    private String replyMessage;

    private String replyMessageCreatedOn;

    private String replyMessageCreatedByUserId;

    private String replyMessageCreatedByUserName;

    public int getMessageRowId() {
        return messageRowId;
    }

    public void setMessageRowId(int messageRowId) {
        this.messageRowId = messageRowId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessageCreatedOn(String messageCreatedOn) {
        this.messageCreatedOn = messageCreatedOn;
    }

    public String getMessageCreatedOn() {
        return messageCreatedOn;
    }

    public void setCreatedByUserId(String createdByUserId) {
        this.createdByUserId = createdByUserId;
    }

    public String getCreatedByUserId() {
        return createdByUserId;
    }

    public void setCreatedByUserName(String createdByUserName) {
        this.createdByUserName = createdByUserName;
    }

    public String getCreatedByUserName() {
        return createdByUserName;
    }

    public void setReplyMessageRowId(String replyMessageRowId) {
        this.replyMessageRowId = replyMessageRowId;
    }

    public String getReplyMessageRowId() {
        return replyMessageRowId;
    }

    public void setReplyMessageId(String replyMessageId) {
        this.replyMessageId = replyMessageId;
    }

    public String getReplyMessageId() {
        return replyMessageId;
    }

    public void setReplyMessage(String replyMessage) {
        this.replyMessage = replyMessage;
    }

    public String getReplyMessage() {
        return replyMessage;
    }

    public void setReplyMessageCreatedOn(String replyMessageCreatedOn) {
        this.replyMessageCreatedOn = replyMessageCreatedOn;
    }

    public String getReplyMessageCreatedOn() {
        return replyMessageCreatedOn;
    }

    public void setReplyMessageCreatedByUserId(String replyMessageCreatedByUserId) {
        this.replyMessageCreatedByUserId = replyMessageCreatedByUserId;
    }

    public String getReplyMessageCreatedByUserId() {
        return replyMessageCreatedByUserId;
    }

    public void setReplyMessageCreatedByUserName(String replyMessageCreatedByUserName) {
        this.replyMessageCreatedByUserName = replyMessageCreatedByUserName;
    }

    public String getReplyMessageCreatedByUserName() {
        return replyMessageCreatedByUserName;
    }
}
