/*
 * Playlist summary exposed through getters only; nothing here sets the fields, so a fresh instance
 * returns null text and zero counts.
 */
package com.music.wallpaper.model;

public class Playlist {
    private String title;
    private String artwork_url;
    private int track_count;
    private int likes_count;

    public String getTitle() {
        return title;
    }

    public String getArtwork_url() {
        return artwork_url;
    }

    public int getTrack_count() {
        return track_count;
    }

    public int getLikes_count() {
        return likes_count;
    }
}
