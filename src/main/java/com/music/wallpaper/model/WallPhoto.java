/*
 * Wallpaper metadata as read from a list reply, exposed through getters only. Sizes are ints here,
 * while WallpaperDbModel keeps the same values as text, so copying one into a row needs a
 * conversion to String.
 */
package com.music.wallpaper.model;

/**
 * A wallpaper of the server's lists; url_thumb and url_image are full addresses.
 */
public class WallPhoto {
    private int id;
    private int width;
    private int height;
    private int file_size;
    private String file_type;
    private String url_image;
    private String url_thumb;

    public int getId() {
        return id;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFile_size() {
        return file_size;
    }

    public String getFile_type() {
        return file_type;
    }

    public String getUrl_image() {
        return url_image;
    }

    public String getUrl_thumb() {
        return url_thumb;
    }
}
