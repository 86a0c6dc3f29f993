/*
 * Declares loading a page of trending tracks for a category.
 */
package com.music.wallpaper.presenter;

public interface TrendingFragmentPresenter {
    void getTracks(String category, String timeStamp, String hash, int take, int page);
}
