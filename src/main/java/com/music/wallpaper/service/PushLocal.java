/*
 * Receives the alarm broadcast and posts one notification with the title and text saved in
 * preferences. On API 26 and later it builds the notification from a channel-backed
 * Notification.Builder, and on older versions from NotificationCompat. Tapping the notification
 * launches SplashScreenActivity.
 */
package com.music.wallpaper.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.music.wallpaper.activity.SplashScreenActivity;
import com.music.wallpaper.helper.preferences.PreferencesHelper;
import com.music.wallpaper.util.NotificationUtil;
import com.cysaro.anime.music.R;

/**
 * Target of the local-push alarm (AlarmUtils.create): shows the configured title and content; a
 * tap opens the app.
 */
public class PushLocal extends BroadcastReceiver {
    /**
     * Serves as both the PendingIntent request code and the notification id, so each firing
     * replaces the previous notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 101001;

    @Override
    public void onReceive(Context context, Intent intent) {
        PreferencesHelper preferencesHelper = PreferencesHelper.getInstance().init(context);
        String title = preferencesHelper.getPushLocalTitle();
        String content = preferencesHelper.getPushLocalContent();

        Intent openIntent = new Intent(context, SplashScreenActivity.class);
        // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP removes any
        // activities above an existing SplashScreenActivity.
        openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is required for PendingIntents on API 31 and later; because
        // FLAG_UPDATE_CURRENT is not set, an existing matching PendingIntent is reused as it is.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, openIntent, PendingIntent.FLAG_IMMUTABLE);

        NotificationUtil notificationUtil = new NotificationUtil(context);
        Notification notification;
        // builderChannel creates a NotificationChannel, a class that exists only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = notificationUtil.builderChannel()
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .build();
        } else {
            notification = notificationUtil.builder()
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .build();
        }
        // getManager returns the same cached manager that builderChannel used to create the
        // channel.
        notificationUtil.getManager().notify(NOTIFICATION_ID, notification);
    }
}
