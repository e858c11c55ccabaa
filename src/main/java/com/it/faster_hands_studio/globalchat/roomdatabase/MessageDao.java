/*
 * Declares the message queries the app uses: loads by row id, by offset or by range, a varargs
 * insert, a lookup of a row id by message id, and a count.
 */
package com.it.faster_hands_studio.globalchat.roomdatabase;

import java.util.List;

public interface MessageDao {
    List<MessageEntity> getMessagesByRowId(int rowId);

    List<MessageEntity> getMessagesFromOffset(int offset);

    List<MessageEntity> getMessagesRange(int firstId, int lastId);

    void insertMessages(MessageEntity... messages);

    int getRowIdByMessageId(String messageId);

    int countMessages();
}
