package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableMap;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Stand-in for Firebase Realtime Database: the children of a location, in key order, optionally
 * up to a key (endAt, inclusive) and only the last n (limitToLast). Listeners get the data at once
 * and after each write that changes their result, on the main thread; a removed listener gets
 * nothing more.
 */
public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    private final String endAt;
    private final int limit;

    Query(FirebaseDatabase database, List<String> path, String endAt, int limit) {
        this.database = database;
        this.path = path;
        this.endAt = endAt;
        this.limit = limit;
    }

    /**
     * Children are always in key order here.
     */
    public Query orderByKey() {
        return this;
    }

    public Query endAt(String key) {
        return new Query(database, path, key, limit);
    }

    public Query limitToLast(int limit) {
        return new Query(database, path, endAt, limit);
    }

    public void addValueEventListener(ValueEventListener listener) {
        database.register(new Registration(this, listener));
    }

    public void addChildEventListener(ChildEventListener listener) {
        database.register(new Registration(this, listener));
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        // Read when delivered, so nothing written in between is missed.
        database.post(() -> listener.onDataChange(new DataSnapshot(key(), read())));
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unregister(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.unregister(listener);
    }

    String key() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * A copy of what this query selects now, or null when it selects nothing.
     */
    Object read() {
        Object node = database.get(path);
        if (!(node instanceof NavigableMap) || (endAt == null && limit == 0)) {
            return FirebaseDatabase.normalise(node);
        }
        NavigableMap<String, Object> children = new TreeMap<>((NavigableMap<String, Object>) node);
        if (endAt != null) {
            children = new TreeMap<>(children.headMap(endAt, true));
        }
        while (limit > 0 && children.size() > limit) {
            children.pollFirstEntry();
        }
        return FirebaseDatabase.normalise(children);
    }

    /**
     * A listener on a query with the last result it was given.
     */
    static class Registration {
        final Query query;
        final Object listener;
        private Object value;
        private boolean delivered;

        Registration(Query query, Object listener) {
            this.query = query;
            this.listener = listener;
        }

        /**
         * Compares the query's result with the last one and posts what changed.
         */
        void update() {
            Object now = query.read();
            if (delivered && Objects.equals(now, value)) {
                return;
            }
            Object before = value;
            value = now;
            delivered = true;
            if (listener instanceof ValueEventListener) {
                query.database.post(() -> {
                    if (query.database.isRegistered(this)) {
                        ((ValueEventListener) listener).onDataChange(new DataSnapshot(query.key(), now));
                    }
                });
                return;
            }
            String previous = null;
            for (DataSnapshot child : new DataSnapshot(query.key(), now).getChildren()) {
                if (!(before instanceof NavigableMap) || !((NavigableMap<?, ?>) before).containsKey(child.getKey())) {
                    String previousChildName = previous;
                    query.database.post(() -> {
                        if (query.database.isRegistered(this)) {
                            ((ChildEventListener) listener).onChildAdded(child, previousChildName);
                        }
                    });
                }
                previous = child.getKey();
            }
        }
    }
}
