package com.music.wallpaper.util;

public class Constants {
    /**
     * Public folder of the downloaded tracks.
     */
    public static final String PATH_MP3 = "AnimeMusic";
    /**
     * Folder the wallpapers are downloaded into.
     */
    public static final String PATH_DOWNLOAD = "AnimeWallpaper";
    /**
     * Default cover, served by the app's server.
     */
    public static final String artWorkDefault = serverUrl() + "files/artwork.png";

    /**
     * The app's server: System property "server.url" when set, else the local default.
     */
    public static String serverUrl() {
        String url = System.getProperty("server.url", "http://localhost:8080/");
        return url.endsWith("/") ? url : url + "/";
    }
}
