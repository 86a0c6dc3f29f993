package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Auth: one signed-in user per process, kept in memory. Signs in from a
 * Google id token (the token is not checked with Google, which is out of reach) and refuses an
 * empty one, as Firebase refuses a credential without a token.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.idToken == null || credential.idToken.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("The Google id token is empty"));
        }
        FirebaseUser user = FirebaseUser.fromIdToken(credential.idToken);
        currentUser = user;
        AuthResult result = () -> user;
        return Tasks.forResult(result);
    }
}
