package com.music.wallpaper.presenter;

public interface SearchTrackFragmentPresenter {
    /**
     * Searches tracks for keyword, take at a time from offset.
     */
    void search(String key, String keyword, int take, int offset);
}
