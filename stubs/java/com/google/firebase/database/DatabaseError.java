package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database: why a listener was cancelled. The in-memory database
 * has no access rules, so it cancels none.
 */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
