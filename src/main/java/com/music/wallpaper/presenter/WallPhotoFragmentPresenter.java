package com.music.wallpaper.presenter;

public interface WallPhotoFragmentPresenter {
    /**
     * Loads wall photos for the request token.
     */
    void getWallPhoto(String token);
}
