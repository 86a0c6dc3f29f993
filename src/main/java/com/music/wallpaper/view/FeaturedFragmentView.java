package com.music.wallpaper.view;

import com.music.wallpaper.model.Feature;

import java.util.ArrayList;

/**
 * The interface Featured fragment view.
 */
public interface FeaturedFragmentView {


    /**
     * Gets tracks.
     *
     * @param list the list
     */
    void getTracks(ArrayList<Feature> list);

    /**
     * Gets error.
     *
     * @param error the error
     */
    void getError(String error);

}
