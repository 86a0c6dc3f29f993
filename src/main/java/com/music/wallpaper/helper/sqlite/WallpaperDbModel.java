/*
 * Holds one wallpaper row as plain fields and has no database logic of its own. Three constructors
 * cover the ways a row is built: the row id, wallpaper id and local path only; the server metadata
 * without a local file; and that metadata plus the local path, which chains to the eight-argument
 * form. It is Serializable, so it can be passed as a serializable extra.
 */
package com.music.wallpaper.helper.sqlite;

import java.io.Serializable;

/**
 * A row of the downloaded or favourite wallpaper tables. Every value but the row id is text.
 */
public class WallpaperDbModel implements Serializable {
    /**
     * Row key; it stays 0 until setId or the three-argument constructor sets it.
     */
    private int id;
    private String wallpaper_id;
    private String width;
    private String height;
    private String file_type;
    private String file_size;
    private String url_image;
    private String url_thumb;
    /**
     * Kept as text like every other value, so its format is whatever the caller stored.
     */
    private String time;
    private String url_local_file;

    public WallpaperDbModel() {
    }

    /**
     * Leaves every metadata field null; only the key, the wallpaper id and the local path are set.
     */
    public WallpaperDbModel(int id, String wallpaper_id, String url_local_file) {
        this.id = id;
        this.wallpaper_id = wallpaper_id;
        this.url_local_file = url_local_file;
    }

    /**
     * id stays 0 and url_local_file stays null, so an object built this way has no local file yet.
     */
    public WallpaperDbModel(String wallpaper_id, String width, String height, String file_type,
                            String file_size, String url_image, String url_thumb, String time) {
        this.wallpaper_id = wallpaper_id;
        this.width = width;
        this.height = height;
        this.file_type = file_type;
        this.file_size = file_size;
        this.url_image = url_image;
        this.url_thumb = url_thumb;
        this.time = time;
    }

    public WallpaperDbModel(String wallpaper_id, String width, String height, String file_type,
                            String file_size, String url_image, String url_thumb, String time,
                            String url_local_file) {
        // Chaining keeps the eight assignments in one place, so this constructor only adds the
        // local path.
        this(wallpaper_id, width, height, file_type, file_size, url_image, url_thumb, time);
        this.url_local_file = url_local_file;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWallpaper_id() {
        return wallpaper_id;
    }

    public void setWallpaper_id(String wallpaper_id) {
        this.wallpaper_id = wallpaper_id;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getUrl_image() {
        return url_image;
    }

    public void setUrl_image(String url_image) {
        this.url_image = url_image;
    }

    public String getUrl_thumb() {
        return url_thumb;
    }

    public void setUrl_thumb(String url_thumb) {
        this.url_thumb = url_thumb;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUrl_local_file() {
        return url_local_file;
    }

    public void setUrl_local_file(String url_local_file) {
        this.url_local_file = url_local_file;
    }
}
