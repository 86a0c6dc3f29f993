package com.music.wallpaper.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;

import androidx.core.app.NotificationCompat;

/**
 * Builders for the app's notifications. The Notification.Builder and Notification.Action ones are
 * for API 26+, where a channel is required; the NotificationCompat ones for older versions.
 */
public class NotificationUtil {
    private static final String CHANNEL_ID = "anime_music";
    private static final String CHANNEL_NAME = "Anime Music";

    private Context context;
    private NotificationManager manager;

    public NotificationUtil(Context context) {
        this.context = context;
    }

    /**
     * API 26+ only: creates the channel (no-op when it exists) and returns a builder on it.
     */
    public Notification.Builder builderChannel() {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
        getManager().createNotificationChannel(channel);
        return new Notification.Builder(context, CHANNEL_ID);
    }

    public NotificationCompat.Builder builder() {
        return new NotificationCompat.Builder(context, CHANNEL_ID);
    }

    public NotificationCompat.Action builderAction(int icon, String title, PendingIntent intent) {
        return new NotificationCompat.Action(icon, title, intent);
    }

    public Notification.Action builderChannelAction(int icon, String title, PendingIntent intent) {
        return new Notification.Action.Builder(Icon.createWithResource(context, icon), title, intent).build();
    }

    public NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }
}
