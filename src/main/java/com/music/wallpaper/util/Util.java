/*
 * Static helpers with no shared state. They convert dp to pixels, shorten counts, format dates and
 * playback times, and map a playback position to a 0..100 progress and back. They also read the
 * installed version code, check whether a service is running, and build request signatures. All
 * four signature helpers go through one private sha256, which returns lowercase hex.
 */
package com.music.wallpaper.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Static helpers: units, counts, dates, timer text and the request signatures.
 */
public class Util {

    public static int convertDPToPixels(Context context, int dp) {
        // Rounds instead of truncating, so 3 dp at density 1.5 (4.5 px) gives 5 pixels.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * A compact count: 950 stays "950", 1200 gives "1.2k", 3400000 gives "3.4M".
     */
    public static String withSuffix(long count) {
        // Also catches zero and negative counts, whose logarithm the next line could not use.
        if (count < 1000) return String.valueOf(count);
        // exp is the power of 1000 below the count: log(1200)/log(1000) ≈ 1.03 gives 1, and
        // 3400000 gives ≈ 2.18, so 2.
        int exp = (int) (Math.log(count) / Math.log(1000));
        // exp is at least 1 here, hence the index exp - 1; the six letters reach 1000^6, which
        // covers Long.MAX_VALUE (about 9.2 × 10^18, exp 6, 'E').
        return String.format(Locale.US, "%.1f%c", count / Math.pow(1000, exp), "kMGTPE".charAt(exp - 1));
    }

    public static String date7DayAgo() {
        Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_YEAR carries into month and year, so 3 January minus 7 days gives 27
        // December of the year before.
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        return formatDate(calendar);
    }

    public static String currentDate() {
        return formatDate(Calendar.getInstance());
    }

    private static String formatDate(Calendar calendar) {
        // A new formatter per call means no SimpleDateFormat instance is shared between threads;
        // Locale.US keeps the digits Western.
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(calendar.getTime());
    }

    /**
     * Runtime permissions apply from API 23 on.
     */
    public static boolean shouldAskForPermissions() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    /**
     * Unix time in seconds.
     */
    public static int getTimeStamp() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * The installed version code, or 0 when the package can't be read.
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        // The running services are matched on the fully qualified class name of each one's
        // component; Integer.MAX_VALUE asks for the whole list.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * "m:ss", or "h:mm:ss" from one hour on: 65000 gives "1:05", 3725000 gives "1:02:05".
     */
    public static String milliSecondsToTimer(long milliseconds) {
        long hours = milliseconds / 3600000;
        // Each unit comes from the remainder of the larger one: 3725000 leaves 125000 after the
        // hour, which is 2 minutes.
        long minutes = (milliseconds % 3600000) / 60000;
        // 3725000 % 60000 is 5000, so 5 seconds; minutes and seconds always stay below 60.
        long seconds = (milliseconds % 60000) / 1000;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /**
     * Position as 0..100 of the total; 0 while the total is unknown.
     */
    public static int getProgressPercentage(long currentDuration, long totalDuration) {
        if (totalDuration <= 0) return 0;
        // Multiplies before dividing so no precision is lost: 30000 of 120000 gives 3000000 /
        // 120000 = 25.
        return (int) (currentDuration * 100 / totalDuration);
    }

    /**
     * The inverse of getProgressPercentage: a 0..100 progress back to milliseconds.
     */
    public static int progressToTimer(int progress, int totalDuration) {
        // The long cast keeps the product from overflowing int: 50 × 60000000 is 3 × 10^9, past
        // the int range, and the result here is 30000000.
        return (int) ((long) progress * totalDuration / 100);
    }

    // Request signatures: lowercase hex SHA-256 of the arguments joined with "|".

    public static String generateHashTrap(String key, int take, int page) {
        // For key "abc", take 20 and page 2, the hashed text is "abc|20|2".
        return sha256(key + "|" + take + "|" + page);
    }

    public static String generateHashAnime(String type, int take, int page) {
        return sha256(type + "|" + take + "|" + page);
    }

    public static String generateHashTrapTrack(String id, int limit, int page) {
        return sha256(id + "|" + limit + "|" + page);
    }

    /**
     * The body is hashed as given, with no separator added.
     */
    public static String generateHashTrackingMusic(String body) {
        return sha256(body);
    }

    private static String sha256(String text) {
        try {
            // UTF-8 bytes make non-ASCII text hash the same whatever the device's default charset.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps the leading zero and formats a negative byte as its unsigned value,
                // so the 32 digest bytes always make 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not an expected path; wrapping
            // it in an unchecked exception spares callers a try block.
            throw new IllegalStateException(e);
        }
    }
}
