/*
 * Passes every group chat call straight to the database layer and adds nothing. Pages are read
 * once, newer messages stream live, and each send pushes a new child under global.
 */
package com.chat.service;

import com.chat.database.FirebaseGlobalDatabase;
import com.chat.model.Chat;
import com.chat.model.Message;

import rx.Observable;

/**
 * The group chat as kept in the database.
 */
public class PersistedGlobalService implements GlobalService {
    private final FirebaseGlobalDatabase globalDatabase;

    public PersistedGlobalService(FirebaseGlobalDatabase globalDatabase) {
        this.globalDatabase = globalDatabase;
    }

    @Override
    public Observable<Chat> getLatestMessages(int pageSize) {
        return globalDatabase.observeLatestMessages(pageSize);
    }

    @Override
    public Observable<Chat> getMessagesBefore(String key, int pageSize) {
        // The returned page leaves out the message with this key, because the database layer reads
        // one extra and drops it.
        return globalDatabase.observeMessagesBefore(key, pageSize);
    }

    @Override
    public Observable<Message> getMessagesAfter(String key) {
        return globalDatabase.observeMessagesAfter(key);
    }

    @Override
    public void sendMessage(Message message) {
        globalDatabase.sendMessage(message);
    }
}
