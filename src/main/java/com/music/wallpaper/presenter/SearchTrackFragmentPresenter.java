package com.music.wallpaper.presenter;

public interface SearchTrackFragmentPresenter {
    /**
     * Searches tracks by key; the implementation forwards hash as token.
     */
    void search(String key, String hash, int take, int page);
}
