/*
 * Static helpers that each log one Firebase Analytics event, putting the item into a Bundle under
 * the standard ITEM_ID key, plus ITEM_NAME for songs.
 */
package com.music.wallpaper.tracking;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * One analytics event per tracked action.
 */
public class FBEventTracking {

    public static void trackSong(FirebaseAnalytics firebaseAnalytics, String id, String title) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, title);
        firebaseAnalytics.logEvent("play_song", bundle);
    }

    public static void trackViewWallpaper(FirebaseAnalytics firebaseAnalytics, String thumbUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, thumbUrl);
        // The thumbnail address serves as the item id, so views of one wallpaper count together
        // only while that address stays the same.
        firebaseAnalytics.logEvent("view_wallpaper", bundle);
    }

    public static void trackSetUpWallpaper(FirebaseAnalytics firebaseAnalytics, String filePath) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, filePath);
        // Logs the local file path, so the same wallpaper saved under two paths counts as two
        // items.
        firebaseAnalytics.logEvent("set_wallpaper", bundle);
    }
}
