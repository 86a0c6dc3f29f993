package com.music.wallpaper.presenter;

public interface TracksActivityPresenter {
    /**
     * Loads tracks for playlist id.
     */
    void tracksInPlaylist(int id, String token, int take, int page);

}
