package com.chat.model;

/**
 * The result of reading or making a sign-in: the signed-in user, or none when it failed or
 * nobody is signed in.
 */
public class Authentication {
    private final User user;

    public Authentication(User user) {
        this.user = user;
    }

    public boolean isSuccess() {
        return user != null;
    }

    public User getUser() {
        return user;
    }
}
