package com.music.wallpaper.presenter;

public interface DiscoverFragmentPresenter {
    /**
     * Loads the home screen; the implementation shown never reads category.
     */
    void getHome(String category);
}
