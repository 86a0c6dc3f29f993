package com.music.wallpaper;

import static com.music.wallpaper.PlaybackTest.app;
import static com.music.wallpaper.PlaybackTest.click;
import static com.music.wallpaper.PlaybackTest.files;
import static com.music.wallpaper.PlaybackTest.idle;
import static com.music.wallpaper.PlaybackTest.listIntent;
import static com.music.wallpaper.PlaybackTest.prefs;
import static com.music.wallpaper.PlaybackTest.seeRunning;
import static com.music.wallpaper.PlaybackTest.startPlayer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.cysaro.anime.music.R;
import com.google.android.gms.ads.AdView;
import com.music.wallpaper.activity.PlayerActivity;
import com.music.wallpaper.service.PlayerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 34 in the player: with ads "on" an interstitial is asked for on every timer_ads_rate-th
 * opening and every pause_ads_rate-th pause (stored by the splash as play_times / pause_ads_rate),
 * and the banner shows; with ads "off" nothing is counted or shown. Offline the ad requests fail
 * quietly, so the stored counters show when the interstitial is asked for (reset to 1).
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() throws Exception {
        new PlaybackTest().setUp();
        prefs().setPlayTimes(1);
        prefs().setPauseAdRate(1);
    }

    @After
    public void tearDown() {
        PlaybackTest.stopPlayer();
    }

    @Test
    public void adsOffCountNothingAndHideTheBanner() {
        PlayerActivity player = openAndCount(new ArrayList<>(), 2);
        assertEquals(1, prefs().getPlayTimes());
        assertEquals(View.GONE, player.findViewById(R.id.layoutAdview).getVisibility());
        assertEquals(Arrays.asList(1, 1), pauseAndCount(player, 2));
    }

    @Test
    public void adsOnAskForAnInterstitialEveryRateOpeningsAndPauses() {
        app().getSharedPreferences("SettingPref", 0).edit().putString("active_ads", "on")
                .putInt("play_times", 3).putInt("pause_ads_rate", 3).commit();
        List<Integer> openings = new ArrayList<>();
        PlayerActivity player = openAndCount(openings, 4);
        assertEquals(Arrays.asList(2, 3, 1, 2), openings);

        ViewGroup banner = player.findViewById(R.id.layoutAdview);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(Arrays.asList(2, 3, 1, 2), pauseAndCount(player, 4));
    }

    /** Opens the player n times (closing all but the last), noting the opening counter each time. */
    private static PlayerActivity openAndCount(List<Integer> counts, int n) {
        ActivityController<PlayerActivity> open = null;
        for (int i = 0; i < n; i++) {
            if (open != null) {
                open.pause().stop().destroy();
            }
            open = Robolectric.buildActivity(PlayerActivity.class, listIntent("trackDownloadeds", "offline", files("one"), 0)).setup();
            counts.add(prefs().getPlayTimes());
        }
        return open.get();
    }

    /** Plays, then pauses with the player's button n times, noting the pause counter each time. */
    private static List<Integer> pauseAndCount(PlayerActivity player, int n) {
        startPlayer(shadowOf(player).getNextStartedService());
        shadowOf(app()).clearStartedServices();
        seeRunning(PlayerService.class);
        idle(100);
        List<Integer> counts = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            click(player, R.id.btnPlay);
            counts.add(prefs().getPauseAdRate());
            click(player, R.id.btnPlay);
        }
        return counts;
    }
}
