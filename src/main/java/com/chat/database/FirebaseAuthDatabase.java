package com.chat.database;

import com.chat.model.Authentication;
import com.chat.model.User;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import rx.Emitter;
import rx.Observable;

public class FirebaseAuthDatabase {
    private final FirebaseAuth firebaseAuth;

    public FirebaseAuthDatabase(FirebaseAuth firebaseAuth) {
        this.firebaseAuth = firebaseAuth;
    }

    /**
     * Who is signed in when subscribed, then completes.
     */
    public Observable<Authentication> readAuthentication() {
        return Observable.fromCallable(() -> authentication(firebaseAuth.getCurrentUser()));
    }

    /**
     * Signs in with the id token of a Google sign-in. A refused sign-in gives a failed
     * Authentication, not an error.
     */
    public Observable<Authentication> loginWithGoogle(String idToken) {
        return Observable.create(emitter -> firebaseAuth.signInWithCredential(GoogleAuthProvider.getCredential(idToken, null))
                .addOnCompleteListener(task -> {
                    emitter.onNext(authentication(task.isSuccessful() ? task.getResult().getUser() : null));
                    emitter.onCompleted();
                }), Emitter.BackpressureMode.BUFFER);
    }

    private static Authentication authentication(FirebaseUser firebaseUser) {
        return new Authentication(firebaseUser == null ? null : new User(firebaseUser.getUid(), firebaseUser.getDisplayName()));
    }
}
