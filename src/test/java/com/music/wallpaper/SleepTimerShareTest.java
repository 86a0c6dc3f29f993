/*
 * Covers the player screen's sleep timer and its share actions under Robolectric. setUp opens
 * PlayerActivity on a two-track offline list, starts the service the activity asked for, and makes
 * every track report a 24-hour duration so a track cannot end during the long idles. chooseTimer
 * clicks the timer button and one dialog item, then returns the next service start the app
 * recorded. The timer tests build AlarmService from that intent and advance time to see whether a
 * stop command arrives. The share test takes the chooser intent an activity starts and unwraps the
 * ACTION_SEND inside it with sharedText.
 */
package com.music.wallpaper;

import static com.music.wallpaper.PlaybackTest.app;
import static com.music.wallpaper.PlaybackTest.files;
import static com.music.wallpaper.PlaybackTest.idle;
import static com.music.wallpaper.PlaybackTest.listIntent;
import static com.music.wallpaper.PlaybackTest.openPlayer;
import static com.music.wallpaper.PlaybackTest.serverTracks;
import static com.music.wallpaper.PlaybackTest.startPlayer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cysaro.anime.music.R;
import com.music.wallpaper.activity.NextupActivity;
import com.music.wallpaper.activity.PlayerActivity;
import com.music.wallpaper.model.Track;
import com.music.wallpaper.service.AlarmService;
import com.music.wallpaper.service.PlayerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Job 19 (sleep timer from the player) and job 20 (share from the player and from a row menu). */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerShareTest {
    private PlayerActivity player;

    @Before
    public void setUp() throws Exception {
        new PlaybackTest().setUp();
        // 24 * 3600 * 1000 = 86,400,000 ms, which is longer than the longest idle below
        // (10,801,000 ms), so the music is still playing when the cancelled-timer test checks it.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(24 * 3600 * 1000, 0));
        player = openPlayer(listIntent("trackDownloadeds", "offline", files("one", "two"), 0));
        // The activity only records its service request, because Robolectric does not run started
        // services by itself, so the test starts the player from the recorded intent.
        startPlayer(shadowOf(player).getNextStartedService());
        idle(100);
        assertTrue(PlayerService.mp.isPlaying());
    }

    @After
    public void tearDown() {
        PlaybackTest.stopPlayer();
    }

    @Test
    public void timerStopsPlaybackWhenTheChosenMinutesPass() {
        // Item 1 is the 15-minute entry, and the service intent carries it as alarmTime 900, which
        // is 15 * 60 seconds.
        Intent alarm = chooseTimer(1);
        assertEquals("The app will turn off the music player in 15 minutes", ShadowToast.getTextOfLatestToast());
        assertEquals(AlarmService.class.getName(), alarm.getComponent().getClassName());
        assertEquals(900, alarm.getIntExtra("alarmTime", 0));
        // The timer service is built and started by hand from the recorded intent, just as the
        // player service was.
        ServiceController<AlarmService> timer = Robolectric.buildService(AlarmService.class, alarm).create().startCommand(0, 1);

        // At 899 s no stop has been requested yet. Another 2000 ms reaches 901 s, past the 900 s
        // mark, so the stop-foreground command must be the next recorded start.
        idle(899 * 1000);
        assertNull(shadowOf(app()).getNextStartedService());
        idle(2000);
        Intent stop = shadowOf(app()).getNextStartedService();
        assertEquals("com.cysaro.freemusic.action.stopforeground", stop.getAction());
        // The recorded stop intent is fed to the player's existing controller, and then both the
        // player and the timer have to have stopped themselves.
        PlayerService service = PlaybackTest.service.withIntent(stop).startCommand(0, 2).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(timer.get()).isStoppedBySelf());

        // With no music playing, item 2 gets a warning toast instead of the usual confirmation.
        PlaybackTest.stopPlayer();
        chooseTimer(2);
        assertEquals("Music doesn't play, you not need timer", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shutdownTimeCancelsTheTimer() {
        ServiceController<AlarmService> timer = Robolectric.buildService(AlarmService.class, chooseTimer(6)).create().startCommand(0, 1);
        Intent stopped; // drops the stops sent so far (each timer choice stops the old timer first)
        do {
            stopped = shadowOf(app()).getNextStoppedService();
        } while (stopped != null);
        // Item 0 disables the timer, which must show up as a recorded stop of AlarmService right
        // after the earlier stops were drained.
        chooseTimer(0);
        assertEquals("Timer has been disabled", ShadowToast.getTextOfLatestToast());
        assertEquals(AlarmService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        timer.destroy();
        // Idles 3 h and 1 s after the timer is destroyed; no stop command may be started in that
        // time, and the music keeps playing.
        idle(10800 * 1000 + 1000);
        assertNull(shadowOf(app()).getNextStartedService());
        assertTrue(PlayerService.mp.isPlaying());
    }

    @Test
    public void playerSharesTheStoreLinkAndARowMenuSharesTheTrack() {
        player.findViewById(R.id.btnShare).performClick();
        Intent send = sharedText(shadowOf(player).getNextStartedActivity());
        // The player's share text ends with the store link from the app's string resources.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(app().getString(R.string.url_google_play)));

        // Writes update_url directly so the row share can be checked against it. commit is
        // synchronous, so the value is stored before the activity is built.
        app().getSharedPreferences("SettingPref", 0).edit().putString("update_url", "market://details?id=app").commit();
        ArrayList<Track> tracks = serverTracks("12");
        // The same list helper is reused but retargeted to NextupActivity. Row 1's setting button
        // opens a dialog, and that dialog's share entry starts the chooser.
        Intent open = listIntent("tracks", "online", tracks, 0).setClass(app(), NextupActivity.class);
        NextupActivity nextup = Robolectric.buildActivity(NextupActivity.class, open).setup().get();
        idle(100);
        RecyclerView list = nextup.findViewById(R.id.recyclerView);
        list.getChildAt(1).findViewById(R.id.setting).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.linearLayoutShare).performClick();
        Intent chooser = shadowOf(nextup).getNextStartedActivity();
        // The chooser title is the second track's title, and the shared text ends with the stored
        // update_url after "Try it! ".
        assertEquals(tracks.get(1).getTitle(), chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertTrue(sharedText(chooser).getStringExtra(Intent.EXTRA_TEXT).endsWith("Try it! market://details?id=app"));
    }

    /** Opens the player's timer dialog and picks an entry; returns the service command it sent. */
    private Intent chooseTimer(int choice) {
        player.findViewById(R.id.btnTimer).performClick();
        // The dialog is taken as the latest alert dialog, so each click on the timer button must
        // open a fresh alert dialog for the item click to land on it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        idle(0);
        // Reads only the next recorded start, so an earlier start left unread would be returned
        // first; callers rely on each choice's start being the next one.
        return shadowOf(app()).getNextStartedService();
    }

    private static Intent sharedText(Intent chooser) {
        // Fails the test unless the intent is a chooser that wraps an ACTION_SEND, so both share
        // paths are held to the same shape.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }
}
