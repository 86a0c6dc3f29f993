package com.music.wallpaper.presenter;

public interface WallPhotoFragmentPresenter {
    /**
     * Loads wall photos; the implementation forwards category as its token.
     */
    void getWallPhoto(String category);
}
