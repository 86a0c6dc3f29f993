/*
 * Declares the request for one page of featured items by category.
 */
package com.music.wallpaper.presenter;

public interface FeaturedFragmentPresenter {

    void getFeatures(String category, String timeStamp, String hash, int take, int page);

}
