/*
 * Same shape as FeatureResponse, typed for the getGenres call in APIRequests.
 */
package com.music.wallpaper.model.respone;

import com.music.wallpaper.model.Feature;

import java.util.ArrayList;

public class GenesResponse {
    private ArrayList<Feature> data;

    public ArrayList<Feature> getData() {
        return data;
    }
}
