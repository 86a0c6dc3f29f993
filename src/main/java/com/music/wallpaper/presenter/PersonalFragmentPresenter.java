/*
 * Declares loading a page of recent tracks, take items per page.
 */
package com.music.wallpaper.presenter;

public interface PersonalFragmentPresenter {
    void getRecentTracks(int take, int page);
}
