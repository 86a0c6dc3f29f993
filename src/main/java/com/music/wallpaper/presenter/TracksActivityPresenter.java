package com.music.wallpaper.presenter;

public interface TracksActivityPresenter {
    /**
     * Loads tracks for playlist id; the implementation forwards key as token.
     */
    void tracksInPlaylist(int id, String key, int take, int page);

}
