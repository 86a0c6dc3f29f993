package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database: receives each child that comes into a location or
 * query, the ones there at once, then each new one. Changed, removed and moved children are not
 * reported here (nothing in the app removes or changes a child it listens to).
 */
public interface ChildEventListener {
    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
