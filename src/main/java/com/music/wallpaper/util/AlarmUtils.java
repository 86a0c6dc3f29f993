package com.music.wallpaper.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.music.wallpaper.helper.preferences.PreferencesHelper;
import com.music.wallpaper.service.PushLocal;

public class AlarmUtils {
    /**
     * Sets an alarm at the stored push time that fires PushLocal. The request code and intent
     * match SplashScreenActivity.stopLocalPush, so that cancels it.
     */
    public static void create(Context context) {
        long time = PreferencesHelper.getInstance().init(context).getTimeMillisPushLocal();
        Intent intent = new Intent(context, PushLocal.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 101001, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
    }
}
