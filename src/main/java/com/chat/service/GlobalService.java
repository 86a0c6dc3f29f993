package com.chat.service;

import com.chat.model.Chat;
import com.chat.model.Message;

import rx.Observable;

public interface GlobalService {
    /**
     * The latest page of the group chat, once.
     */
    Observable<Chat> getLatestMessages(int pageSize);

    /**
     * The page just before the message with this key, once; empty when there is none.
     */
    Observable<Chat> getMessagesBefore(String key, int pageSize);

    /**
     * Messages newer than the one with this key (all when null), as they arrive.
     */
    Observable<Message> getMessagesAfter(String key);

    void sendMessage(Message message);
}
