/*
 * Declares loading wallpapers for a single numeric id, without paging.
 */
package com.music.wallpaper.presenter;

public interface WallPaperAlbumFragmentPresenter {
    void getWallpaper(int id);
}
