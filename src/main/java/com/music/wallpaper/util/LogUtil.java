/*
 * Debug-logs any object; String.valueOf turns a null into "null" instead of throwing.
 */
package com.music.wallpaper.util;

import android.util.Log;

public class LogUtil {
    public static void log(String tag, Object object) {
        Log.d(tag, String.valueOf(object));
    }
}
