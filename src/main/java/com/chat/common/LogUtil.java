package com.chat.common;

import android.util.Log;

import com.google.gson.Gson;

public class LogUtil {

    /**
     * Logs the object as JSON under the tag.
     */
    public static void log(String tag, Object object) {
        Log.d(tag, new Gson().toJson(object));
    }
}
