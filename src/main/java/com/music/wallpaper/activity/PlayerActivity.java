/*
 * Full-screen player that starts or resumes playback and offers sharing and a sleep timer.
 * onCreate checks playTrackOpen: "new" restarts PlayerService with the queue chosen by
 * playTrackMode before calling playTrack(true), while "re-open" calls playTrack(false) without
 * touching the service. The timer dialog maps a menu choice to a number of seconds and hands it to
 * AlarmService, but only while PlayerService's player exists and is playing. Queue fields,
 * playback settings and mContext come from BasePlayerActivity.
 */
package com.music.wallpaper.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ShareCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.music.wallpaper.base.BasePlayerActivity;
import com.music.wallpaper.service.AlarmService;
import com.music.wallpaper.service.PlayerService;
import com.cysaro.anime.music.R;

import org.simple.eventbus.EventBus;

public class PlayerActivity extends BasePlayerActivity {

    public Intent playerService;

    @Override
    public int initLayout() {
        return R.layout.activity_player;
    }

    @Override
    public String initTAG() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        setupStatusAndNavigationBar();

        // Any value other than "new" or "re-open" starts nothing and plays nothing.
        if (playTrackOpen.equals("new")) {
            startPlayer();
        } else if (playTrackOpen.equals("re-open")) {
            playTrack(false);
        }
    }

    private void startPlayer() {
        playerService = new Intent(PlayerActivity.this, PlayerService.class);
        // Stopping first makes the start below launch the service with this queue and index rather
        // than carry on with an earlier one.
        stopService(playerService);

        // Only the list that matches the mode is attached; an unknown mode sends the service no
        // list at all.
        if (playTrackMode.equals("tracks")) {
            playerService.putParcelableArrayListExtra("tracks", tracks);
        } else if (playTrackMode.equals("radios")) {
            playerService.putParcelableArrayListExtra("radios", radios);
        } else if (playTrackMode.equals("trackDownloadeds")) {
            playerService.putParcelableArrayListExtra("trackDownloadeds", trackDownloadeds);
        }
        playerService.putExtra("playTrackMode", playTrackMode);
        playerService.putExtra("playTrackType", playTrackType);
        playerService.putExtra("currentSongIndex", currentSongIndex);
        playerService.setAction("com.cysaro.freemusic.action.startforeground");
        startService(playerService);
        // Runs after startService, and is passed true only on this fresh-start path.
        playTrack(true);
    }


    @OnClick(R.id.btnBackPressed)
    void onBackPress() {
        onBackPressed();
    }

    @OnClick(R.id.btnShare)
    void clickShare() {
        shareAction();
    }

    @OnClick(R.id.btnTimer)
    void clickTime() {
        navAlarm();
    }

    private void shareAction() {
        // Opens the system share chooser with a plain-text message that ends with the store link
        // from the url_google_play string resource.
        ShareCompat.IntentBuilder.from(this)
                .setType("text/plain")
                .setChooserTitle("Share")
                .setText(
                        "I found a great Anime music app in Google Play. Try it! "
                                + getString(R.string.url_google_play))
                .startChooser();
    }

    private void navAlarm() {
        // Position 0 is the "Shutdown time" entry, which turns the timer off; positions 1–6 are
        // durations.
        final CharSequence[] items = {
                "Shutdown time",
                "15 minutes",
                "30 minutes",
                "60 minutes",
                "90 minutes",
                "120 minutes",
                "180 minutes"};

        AlertDialog.Builder builder = new AlertDialog.Builder(PlayerActivity.this);
        builder.setTitle("Timer");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int choice) {

                // The timer is set or cleared only when the shared player exists and is playing;
                // otherwise the same notice appears in both cases and AlarmService is left alone.
                if (PlayerService.mp != null) {
                    if (PlayerService.mp.isPlaying()) {
                        if (choice == 1) {
                            // Durations are in seconds: 15 minutes is 15 × 60 = 900, and 180
                            // minutes at choice 6 is 10800.
                            callServiceAlarm(900);
                        } else if (choice == 2) {
                            callServiceAlarm(1800);
                        } else if (choice == 3) {
                            callServiceAlarm(3600);
                        } else if (choice == 4) {
                            callServiceAlarm(5400);
                        } else if (choice == 5) {
                            callServiceAlarm(7200);
                        } else if (choice == 6) {
                            callServiceAlarm(10800);
                        } else {
                            // Only choice 0 reaches this branch, so it stops the countdown.
                            Intent intent = new Intent(mContext, AlarmService.class);
                            mContext.stopService(intent);

                        }

                        if (choice != 0) {
                            // The toast reuses the menu text, so choice 2 reports "30 minutes".
                            alertAlarm(String.valueOf(items[choice]));
                        } else {
                            Toast.makeText(mContext, "Timer has been disabled",
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mContext,
                                "Music doesn't play, you not need timer",
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(mContext,
                            "Music doesn't play, you not need timer",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    private void alertAlarm(String time) {

        Toast.makeText(mContext, "The app will turn off the music player in " + time,
                Toast.LENGTH_LONG).show();
    }

    private void callServiceAlarm(int alarmTime) {
        Intent service = new Intent(mContext, AlarmService.class);
        // Stopping before starting means each new choice starts a fresh AlarmService with the
        // latest time.
        mContext.stopService(service);

        service.putExtra("alarmTime", alarmTime);
        service.setAction("com.cysaro.freemusic.action.startforeground");
        mContext.startService(service);

    }


    private void setupStatusAndNavigationBar() {
        // API 21–22 get only a grey status bar; API 23 and above use light-bar flags with a grey
        // status bar and bottom-sheet navigation colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorGrey4));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorGrey1));
            getWindow().setNavigationBarColor(
                    getResources().getColor(R.color.colorBgBottomSheet));
        }
    }


}
