package com.chat.database;

import com.chat.rx.FirebaseObservableListeners;
import com.google.firebase.database.FirebaseDatabase;

/**
 * The messaging tokens under fcm/<uid>. CommunityFragment writes them itself after a sign-in
 * (setToken), so nothing here is kept.
 */
public class FirebaseCloudMessagingDatabase {

    public FirebaseCloudMessagingDatabase(FirebaseDatabase firebaseDatabase, FirebaseObservableListeners firebaseObservableListeners, String token) {
    }
}
