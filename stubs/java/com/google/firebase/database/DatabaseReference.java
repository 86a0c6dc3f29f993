package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Realtime Database: a location in the in-memory tree.
 */
public class DatabaseReference extends Query {
    private static long lastPushKey;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, 0);
    }

    /**
     * The path may hold several segments, e.g. "uid/token".
     */
    public DatabaseReference child(String path) {
        List<String> childPath = new ArrayList<>(this.path);
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                childPath.add(segment);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    /**
     * A child with a new key; keys made later sort after earlier ones.
     */
    public DatabaseReference push() {
        return child(nextPushKey());
    }

    public String getKey() {
        return key();
    }

    /**
     * Replaces the value here: a String, Boolean, Number, Map or an object (stored by its fields);
     * null removes it.
     */
    public void setValue(Object value) {
        database.write(path, value);
    }

    /**
     * The time in microseconds, raised past the last key when keys are made faster, zero-padded so
     * that text order is time order.
     */
    private static synchronized String nextPushKey() {
        lastPushKey = Math.max(System.currentTimeMillis() * 1000, lastPushKey + 1);
        return String.format("%019d", lastPushKey);
    }
}
