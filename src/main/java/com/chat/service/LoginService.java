package com.chat.service;

import com.chat.model.Authentication;

import rx.Observable;

public interface LoginService {
    /**
     * Who is signed in now, once.
     */
    Observable<Authentication> getAuthentication();

    /**
     * Who is signed in now, then each later successful sign-in.
     */
    Observable<Authentication> listenToAuthentication();

    /**
     * Signs in with a Google id token; a failure is an Authentication that is not a success.
     */
    Observable<Authentication> loginWithGoogle(String idToken);
}
