package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth: makes a credential from the id token of a Google sign-in.
 */
public class GoogleAuthProvider {

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
