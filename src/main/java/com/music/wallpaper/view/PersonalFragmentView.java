package com.music.wallpaper.view;

/**
 * The interface Personal fragment view.
 */
public interface PersonalFragmentView {
    /**
     * Gets recent tracks.
     */
    void getRecentTracks();

    /**
     * Gets error.
     *
     * @param error the error
     */
    void getError(String error);
}
