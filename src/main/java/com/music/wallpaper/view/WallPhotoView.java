package com.music.wallpaper.view;

import com.music.wallpaper.model.WallPhoto;

import java.util.ArrayList;

/**
 * The interface Wall photo view.
 */
public interface WallPhotoView {


    /**
     * Gets wall photos.
     *
     * @param wallPhotos the wall photos
     */
    void getWallPhotos(ArrayList<WallPhoto> wallPhotos);

    /**
     * Gets error.
     *
     * @param error the error
     */
    void getError(String error);
}
