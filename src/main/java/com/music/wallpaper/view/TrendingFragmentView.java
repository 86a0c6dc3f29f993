package com.music.wallpaper.view;

import com.music.wallpaper.model.Track;

import java.util.ArrayList;

/**
 * The interface Trending fragment view.
 */
public interface TrendingFragmentView {


    /**
     * Gets tracks.
     *
     * @param list the list
     */
    void getTracks(ArrayList<Track> list);

    /**
     * Gets error.
     *
     * @param error the error
     */
    void getError(String error);
}
