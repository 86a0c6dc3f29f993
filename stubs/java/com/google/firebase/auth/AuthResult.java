package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth: the result of a successful sign-in.
 */
public interface AuthResult {
    FirebaseUser getUser();
}
