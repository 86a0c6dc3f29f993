/*
 * Forwards each user call to the database layer: a single lookup that errors when the record is
 * missing, and the live member map that updates on every change.
 */
package com.chat.service;

import com.chat.database.FirebaseUserDatabase;
import com.chat.model.User;
import com.chat.model.Users;

import rx.Observable;

/**
 * The users as kept in the database.
 */
public class PersistedUserService implements UserService {
    private final FirebaseUserDatabase userDatabase;

    public PersistedUserService(FirebaseUserDatabase userDatabase) {
        this.userDatabase = userDatabase;
    }

    @Override
    public Observable<User> getUser(String uid) {
        return userDatabase.observeUser(uid);
    }

    @Override
    public Observable<Users> getAllUsers() {
        return userDatabase.observeUsers();
    }
}
