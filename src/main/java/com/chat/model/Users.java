package com.chat.model;

import java.util.Map;

/**
 * All chat members by uid.
 */
public class Users {
    private final Map<String, User> users;

    public Users(Map<String, User> users) {
        this.users = users;
    }

    /**
     * The member with this uid, or null when unknown.
     */
    public User getUser(String uid) {
        return users.get(uid);
    }
}
