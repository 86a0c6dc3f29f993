package com.chat.database;

import com.chat.model.Chat;
import com.chat.model.Message;
import com.chat.rx.FirebaseObservableListeners;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The group chat under global/<push key>; push keys sort oldest first.
 */
public class FirebaseGlobalDatabase {
    private final DatabaseReference messages;
    private final FirebaseObservableListeners firebaseObservableListeners;

    public FirebaseGlobalDatabase(FirebaseDatabase firebaseDatabase, FirebaseObservableListeners firebaseObservableListeners) {
        this.messages = firebaseDatabase.getReference("global");
        this.firebaseObservableListeners = firebaseObservableListeners;
    }

    /**
     * The last limit messages, once.
     */
    public Observable<Chat> observeLatestMessages(int limit) {
        return firebaseObservableListeners.listenToSingleValueEvents(messages.orderByKey().limitToLast(limit), toChat(null));
    }

    /**
     * The limit messages just before the one with this key, once.
     */
    public Observable<Chat> observeMessagesBefore(String key, int limit) {
        // endAt includes the key itself, so one more is read and that one dropped.
        return firebaseObservableListeners.listenToSingleValueEvents(messages.orderByKey().endAt(key).limitToLast(limit + 1), toChat(key));
    }

    /**
     * Each message that comes after the one with this key (all when null), as it arrives.
     */
    public Observable<Message> observeMessagesAfter(String key) {
        return firebaseObservableListeners.listenToAddChildEvents(messages.orderByKey().limitToLast(1), FirebaseGlobalDatabase::toMessage)
                .filter(message -> key == null || message.getKey().compareTo(key) > 0);
    }

    public void sendMessage(Message message) {
        messages.push().setValue(message);
    }

    private static Func1<DataSnapshot, Chat> toChat(String excludedKey) {
        return snapshot -> {
            List<Message> list = new ArrayList<>();
            for (DataSnapshot child : snapshot.getChildren()) {
                if (!child.getKey().equals(excludedKey)) {
                    list.add(toMessage(child));
                }
            }
            return new Chat(list);
        };
    }

    private static Message toMessage(DataSnapshot snapshot) {
        Message message = snapshot.getValue(Message.class);
        message.setKey(snapshot.getKey());
        return message;
    }
}
