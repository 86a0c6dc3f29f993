/*
 * Plain holder for four String fields of an album, with no constructor or parceling, so every
 * field starts null until its setter runs.
 */
package com.music.wallpaper.model;

public class WallpaperAlbum {
    private String id;
    /**
     * Kept as a String, so numeric use needs parsing, which throws on null or non-numeric text.
     */
    private String photos_num;
    private String tags;
    private String cover_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhotos_num() {
        return photos_num;
    }

    public void setPhotos_num(String photos_num) {
        this.photos_num = photos_num;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }
}
