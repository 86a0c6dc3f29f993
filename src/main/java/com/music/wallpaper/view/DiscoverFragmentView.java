package com.music.wallpaper.view;

import com.music.wallpaper.model.MergeHome;

/**
 * The interface Discover fragment view.
 */
public interface DiscoverFragmentView {


    /**
     * Gets home.
     *
     * @param homes the homes
     */
    void getHome(MergeHome homes);

    /**
     * Gets error.
     *
     * @param error the error
     */
    void getError(String error);
}
