package com.chat.view;

import com.chat.model.Chat;
import com.chat.model.Message;
import com.chat.model.User;
import com.chat.model.Users;

/**
 * The group chat screen. user is the signed-in user, whose own messages look different.
 */
public interface GroupChatView {
    /**
     * Shows the latest page in place of what was shown.
     */
    void display(Chat chat, Users users, User user);

    /**
     * Adds a new message, sent by sender, at the bottom.
     */
    void addToDisplay(Message message, User sender, User user);

    /**
     * Adds an older page at the top.
     */
    void displayOldMessages(Chat chat, Users users, User user);
}
