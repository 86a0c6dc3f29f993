/*
 * Reply body for getSuggest; data holds the Track list of one page.
 */
package com.music.wallpaper.model.respone;

import com.music.wallpaper.model.Track;

import java.util.ArrayList;

public class TrackResponse {
    private ArrayList<Track> data;

    public ArrayList<Track> getData() {
        return data;
    }
}
