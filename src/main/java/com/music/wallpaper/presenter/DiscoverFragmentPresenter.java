package com.music.wallpaper.presenter;

public interface DiscoverFragmentPresenter {
    /**
     * Loads the home screen; wallpaperToken goes with the request for its wallpaper box.
     */
    void getHome(String wallpaperToken);
}
