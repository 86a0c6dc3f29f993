package com.music.wallpaper.view;

import com.music.wallpaper.model.Track;

import java.util.ArrayList;

/**
 * The interface Tracks activity view.
 */
public interface TracksActivityView {

    /**
     * Tracks in playlist.
     *
     * @param list the list
     */
    void tracksInPlaylist(ArrayList<Track> list);

    /**
     * Gets error.
     *
     * @param error the error
     */
    void getError(String error);
}
