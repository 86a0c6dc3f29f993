package com.music.wallpaper.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Sleep timer. Started with action "com.cysaro.freemusic.action.startforeground" and the extra
 * "alarmTime" in seconds; when the time is up, PlayerService is told to stop and this service
 * stops itself. Stopping the service cancels the timer.
 */
public class AlarmService extends Service {
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable stopPlayer = new Runnable() {
        @Override
        public void run() {
            // Only a live player is told to stop, so an idle PlayerService is not started.
            if (PlayerService.mp != null) {
                Intent intent = new Intent(AlarmService.this, PlayerService.class);
                intent.setAction("com.cysaro.freemusic.action.stopforeground");
                startService(intent);
            }
            stopSelf();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.cysaro.freemusic.action.startforeground".equals(intent.getAction())) {
            int alarmTime = intent.getIntExtra("alarmTime", 0);
            handler.removeCallbacks(stopPlayer);
            handler.postDelayed(stopPlayer, alarmTime * 1000L);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(stopPlayer);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
