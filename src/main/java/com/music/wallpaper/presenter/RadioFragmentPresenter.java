/*
 * Declares loading a page of radio entries for a category.
 */
package com.music.wallpaper.presenter;

public interface RadioFragmentPresenter {
    void getTracks(String category, String timeStamp, String hash, int take, int page);
}
