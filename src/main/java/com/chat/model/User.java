/*
 * A plain member record holding a uid and a display name. The no-argument constructor lets the
 * database build one from a snapshot.
 */
package com.chat.model;

/**
 * A chat member, as stored under users/<uid>.
 */
public class User {
    private String uid;
    private String name;

    public User() {
    }

    public User(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }
}
