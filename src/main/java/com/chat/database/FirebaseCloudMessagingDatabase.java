package com.chat.database;

import com.chat.rx.FirebaseObservableListeners;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * The messaging tokens under fcm/<uid>.
 */
public class FirebaseCloudMessagingDatabase {
    private final DatabaseReference fcm;
    private final String token;

    /**
     * Nothing here is listened to, so firebaseObservableListeners is not kept.
     */
    public FirebaseCloudMessagingDatabase(FirebaseDatabase firebaseDatabase, FirebaseObservableListeners firebaseObservableListeners, String token) {
        this.fcm = firebaseDatabase.getReference("fcm");
        this.token = token;
    }

    /**
     * Stores this device's token for the user and turns messages on ("true", a string).
     */
    public void enableToken(String uid) {
        fcm.child(uid).child("token").setValue(token);
        fcm.child(uid).child("enabled").setValue("true");
    }
}
