package com.music.wallpaper.view;

import com.music.wallpaper.model.Radio;

import java.util.ArrayList;

/**
 * The interface Radio fragment view.
 */
public interface RadioFragmentView {
    /**
     * Gets tracks.
     *
     * @param list the list
     */
    void getTracks(ArrayList<Radio> list);

    /**
     * Gets error.
     *
     * @param error the error
     */
    void getError(String error);
}
