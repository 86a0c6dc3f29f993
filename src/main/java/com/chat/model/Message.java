package com.chat.model;

/**
 * A chat message: a text, or a shared song (type "music", text the title, track the song as
 * JSON). The key is where it is stored; keys sort oldest first.
 */
public class Message {
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_MUSIC = "music";

    private String key;
    private String uid;
    private String text;
    private String type;
    private String track;

    public Message() {
    }

    public Message(String uid, String text, String type, String track) {
        this.uid = uid;
        this.text = text;
        this.type = type;
        this.track = track;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUid() {
        return uid;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getTrack() {
        return track;
    }
}
