package com.music.wallpaper.network;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Builds the wallpaper request tokens: URL-safe Base64 of the fields joined with "|", which the
 * server decodes into its type or keyword, offset and limit.
 */
public class NetworkOparator {

    /**
     * type is "random", "newest" or "views".
     */
    public static String generateTokenWallpaperAnime(String type, int offset, int limit) {
        return encode(type + "|" + offset + "|" + limit);
    }

    public static String generateTokenSearchWallpaper(String keyword, int offset, int limit) {
        return encode("search|" + keyword + "|" + offset + "|" + limit);
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
