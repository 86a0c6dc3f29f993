/*
 * Holds a single path, exposed read-only through getPath.
 */
package com.music.wallpaper.model;

public class Wallpaper {
    private String path;

    public String getPath() {
        return path;
    }
}
