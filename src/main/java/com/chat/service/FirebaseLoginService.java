/*
 * Combines who is signed in at subscribe time with a hot stream of later successful Google
 * sign-ins. Only sign-ins made through loginWithGoogle on this instance reach the subject. They
 * reach it only when the Observable returned by loginWithGoogle is subscribed, since doOnNext runs
 * per emission.
 */
package com.chat.service;

import com.chat.database.FirebaseAuthDatabase;
import com.chat.database.FirebaseCloudMessagingDatabase;
import com.chat.database.FirebaseUserDatabase;
import com.chat.model.Authentication;

import rx.Observable;
import rx.subjects.PublishSubject;

public class FirebaseLoginService implements LoginService {
    private final FirebaseAuthDatabase authDatabase;
    /**
     * A hot subject: a listener receives only the sign-ins pushed after it subscribed, and nothing
     * is replayed.
     */
    private final PublishSubject<Authentication> logins = PublishSubject.create();

    public FirebaseLoginService(FirebaseAuthDatabase authDatabase, FirebaseCloudMessagingDatabase cloudMessagingDatabase, FirebaseUserDatabase userDatabase) {
        this.authDatabase = authDatabase;
    }

    @Override
    public Observable<Authentication> getAuthentication() {
        return authDatabase.readAuthentication();
    }

    @Override
    public Observable<Authentication> listenToAuthentication() {
        // readAuthentication emits one item and completes, so concat then passes on each sign-in
        // pushed afterwards.
        return authDatabase.readAuthentication().concatWith(logins);
    }

    @Override
    public Observable<Authentication> loginWithGoogle(String idToken) {
        return authDatabase.loginWithGoogle(idToken).doOnNext(authentication -> {
            // Failed sign-ins still reach the caller but are not broadcast to listeners.
            if (authentication.isSuccess()) {
                logins.onNext(authentication);
            }
        });
    }
}
