package com.chat.service;

import com.chat.model.User;
import com.chat.model.Users;

import rx.Observable;

public interface UserService {
    /**
     * The user once; an error when the user has no record yet.
     */
    Observable<User> getUser(String uid);

    /**
     * All users now and after every change.
     */
    Observable<Users> getAllUsers();
}
