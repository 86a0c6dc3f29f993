/*
 * Declares loading wallpapers for an id, take items after skipping skip.
 */
package com.music.wallpaper.presenter;

public interface WallPaperFragmentPresenter {
    void getWallpaper(int id, int take, int skip);
}
