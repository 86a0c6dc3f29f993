/*
 * Groups five responses in one object; rank and suggest share the TrackResponse type and differ
 * only by field. With no constructor, every field is null until its setter runs, and each getter
 * returns the reference that was stored.
 */
package com.music.wallpaper.model;

import com.music.wallpaper.model.respone.FeatureResponse;
import com.music.wallpaper.model.respone.GenesResponse;
import com.music.wallpaper.model.respone.TrackResponse;
import com.music.wallpaper.model.respone.WallpaperResponse;

public class MergeHome {
    private WallpaperResponse wallpaper;
    private FeatureResponse feature;
    /**
     * Spelled grenre here and in its accessors, so a rename changes getGrenre and setGrenre for
     * every caller.
     */
    private GenesResponse grenre;
    private TrackResponse rank;
    private TrackResponse suggest;

    public WallpaperResponse getWallpaper() {
        return wallpaper;
    }

    public void setWallpaper(WallpaperResponse wallpaper) {
        this.wallpaper = wallpaper;
    }

    public FeatureResponse getFeature() {
        return feature;
    }

    public void setFeature(FeatureResponse feature) {
        this.feature = feature;
    }

    public GenesResponse getGrenre() {
        return grenre;
    }

    public void setGrenre(GenesResponse grenre) {
        this.grenre = grenre;
    }

    public TrackResponse getRank() {
        return rank;
    }

    public void setRank(TrackResponse rank) {
        this.rank = rank;
    }

    public TrackResponse getSuggest() {
        return suggest;
    }

    public void setSuggest(TrackResponse suggest) {
        this.suggest = suggest;
    }
}
