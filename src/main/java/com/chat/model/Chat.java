package com.chat.model;

import java.util.List;

/**
 * A run of messages, oldest first.
 */
public class Chat {
    private final List<Message> messages;

    public Chat(List<Message> messages) {
        this.messages = messages;
    }

    public List<Message> getMessages() {
        return messages;
    }
}
