/*
 * Reads and writes chat member records under users/<uid> through the shared listener wrapper. It
 * offers one lookup that errors when the record is absent, a live map of all members, and two
 * writes. saveUser replaces a member's whole record, while setUserLastSeen writes only its
 * lastSeen child.
 */
package com.chat.database;

import com.chat.model.User;
import com.chat.model.Users;
import com.chat.rx.FirebaseObservableListeners;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import rx.Observable;

/**
 * The users under users/<uid>.
 */
public class FirebaseUserDatabase {
    private final DatabaseReference users;
    private final FirebaseObservableListeners firebaseObservableListeners;

    public FirebaseUserDatabase(FirebaseDatabase firebaseDatabase, FirebaseObservableListeners firebaseObservableListeners) {
        this.users = firebaseDatabase.getReference("users");
        this.firebaseObservableListeners = firebaseObservableListeners;
    }

    /**
     * The user once; an error when there is no record for the uid.
     */
    public Observable<User> observeUser(String uid) {
        // A missing node reads as null and is turned into a NoSuchElementException, so subscribers
        // get an error instead of a null user.
        return firebaseObservableListeners.listenToSingleValueEvents(users.child(uid), snapshot -> snapshot.getValue(User.class))
                .flatMap(user -> user == null ? Observable.<User>error(new NoSuchElementException("No user " + uid)) : Observable.just(user));
    }

    /**
     * All users now and after every change.
     */
    public Observable<Users> observeUsers() {
        // Each change rebuilds the whole map from the snapshot, keyed by child key (the uid).
        // Members removed from the database therefore drop out of the next Users.
        return firebaseObservableListeners.listenToValueEvents(users, snapshot -> {
            Map<String, User> map = new HashMap<>();
            for (DataSnapshot child : snapshot.getChildren()) {
                map.put(child.getKey(), child.getValue(User.class));
            }
            return new Users(map);
        });
    }

    public void saveUser(User user) {
        // setValue replaces everything under users/<uid>, including any lastSeen written earlier.
        users.child(user.getUid()).setValue(user);
    }

    public void setUserLastSeen(String uid) {
        // The device clock in epoch milliseconds.
        users.child(uid).child("lastSeen").setValue(System.currentTimeMillis());
    }
}
