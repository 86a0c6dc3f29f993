package com.music.wallpaper.util;

import android.os.SystemClock;

/**
 * Flags taps that come within INTERVAL ms of the last accepted one.
 */
public class SpamClick {
    private static final long INTERVAL = 1000;
    private long lastClickTime = -INTERVAL;

    /**
     * True for a tap too soon after the last accepted one; otherwise the tap is accepted and
     * becomes the new reference.
     */
    public boolean isSpam() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
