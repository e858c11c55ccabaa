package com.it.faster_hands_studio.globalchat.roomdatabase;

import java.util.List;

public interface MessageDao {
    List<Message2> getMessagesSince(int lastId);

    List<Message2> getMessagesBefore(int lastId);

    List<Message2> getMessagesRange(int firstId, int lastId);

    void insertMessages(Message2... messages);

    int getRowIdByMessageId(String messageId);

    int countMessages();
}
