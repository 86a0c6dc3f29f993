package com.google.firebase.iid;

/**
 * Stand-in for Firebase Instance ID: the messaging token of this install. No token service is
 * reachable here, so the token is null, as on a device that has not been given one yet.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
