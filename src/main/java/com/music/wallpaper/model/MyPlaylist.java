/*
 * Plain data holder for one user playlist, with a getter and setter for every field.
 */
package com.music.wallpaper.model;

/**
 * A user playlist row of MyPlaylistHelper. time is the Unix second of the last change.
 */
public class MyPlaylist {
    /**
     * Row key; it is 0 for an object made with the empty constructor until setId is called.
     */
    private int id;
    private String title;
    private String artwork_url;
    private int playback_count;
    /**
     * The four-argument constructor does not set this field, so it stays 0 until setTime is
     * called.
     */
    private int time;

    public MyPlaylist() {
    }

    /**
     * Builds a playlist from its stored columns and leaves time at 0.
     */
    public MyPlaylist(int id, String title, String artwork_url, int playback_count) {
        this.id = id;
        this.title = title;
        this.artwork_url = artwork_url;
        this.playback_count = playback_count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtwork_url() {
        return artwork_url;
    }

    public void setArtwork_url(String artwork_url) {
        this.artwork_url = artwork_url;
    }

    public int getPlayback_count() {
        return playback_count;
    }

    public void setPlayback_count(int playback_count) {
        this.playback_count = playback_count;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
