package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database: receives the value at a location, at once and after
 * each change of it.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
