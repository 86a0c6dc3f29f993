/*
 * Reply body that wraps one page of WallPhoto items in its data field.
 */
package com.music.wallpaper.model.respone;

import com.music.wallpaper.model.WallPhoto;

import java.util.ArrayList;

public class WallpaperResponse {
    private ArrayList<WallPhoto> data;

    public ArrayList<WallPhoto> getData() {
        return data;
    }
}
