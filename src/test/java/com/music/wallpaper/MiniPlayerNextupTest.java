/*
 * Checks the mini player bar that `DownloadedActivity` shows while `PlayerService` plays, and the
 * next-up list opened from the player's playlist button. Each test reuses `PlaybackTest`'s setup
 * and stops the player afterwards, because the player lives in the static `PlayerService.mp`.
 * Tracks come from `serverTracks("12")` and are handed over by intent. The tests then follow the
 * current index through the intents that each screen starts.
 */
package com.music.wallpaper;

import static com.music.wallpaper.PlaybackTest.click;
import static com.music.wallpaper.PlaybackTest.idle;
import static com.music.wallpaper.PlaybackTest.listIntent;
import static com.music.wallpaper.PlaybackTest.openPlayer;
import static com.music.wallpaper.PlaybackTest.seeRunning;
import static com.music.wallpaper.PlaybackTest.serverTracks;
import static com.music.wallpaper.PlaybackTest.serviceIntent;
import static com.music.wallpaper.PlaybackTest.startPlayer;
import static com.music.wallpaper.PlaybackTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cysaro.anime.music.R;
import com.music.wallpaper.activity.DownloadedActivity;
import com.music.wallpaper.activity.NextupActivity;
import com.music.wallpaper.activity.PlayerActivity;
import com.music.wallpaper.model.Track;
import com.music.wallpaper.service.PlayerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Job 17 (the mini player bar of a BaseActivity screen) and job 18 (next up). */
@RunWith(RobolectricTestRunner.class)
public class MiniPlayerNextupTest {

    @Before
    public void setUp() throws Exception {
        // The setup comes from a plain `PlaybackTest` instance, since that class's own JUnit
        // lifecycle does not run here.
        new PlaybackTest().setUp();
    }

    @After
    public void tearDown() {
        // Stopping after each test keeps the shared static player from leaking into later tests.
        PlaybackTest.stopPlayer();
    }

    @Test
    public void miniPlayerShowsTitlePlaysPausesSkipsAndReopensThePlayer() throws Exception {
        ArrayList<Track> tracks = serverTracks("12");
        DownloadedActivity screen = Robolectric.buildActivity(DownloadedActivity.class).setup().get();
        // Playback starts at index 4 of the list.
        startPlayer(serviceIntent("tracks", tracks, 4));
        seeRunning(PlayerService.class);
        // Idling lets the screen react to the started service before the bar is checked.
        idle(100);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.playerBottomSheet).getVisibility());
        assertEquals(tracks.get(4).getTitle(), text(screen, R.id.tvTrackTitle));

        // `btnPlay` toggles: the first tap pauses and the second resumes.
        click(screen, R.id.btnPlay);
        assertFalse(PlayerService.mp.isPlaying());
        click(screen, R.id.btnPlay);
        assertTrue(PlayerService.mp.isPlaying());
        // Next moves from index 4 to 5. The title updates asynchronously, hence the wait.
        click(screen, R.id.btnNext);
        TestSupport.waitUntil(() -> text(screen, R.id.tvTrackTitle).equals(tracks.get(5).getTitle()));

        screen.findViewById(R.id.playerBottomInfo).performClick();
        Intent reopen = shadowOf(screen).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals("re-open", reopen.getStringExtra("playTrackOpen"));
        assertEquals("tracks", reopen.getStringExtra("playTrackMode"));
        // After the skip the current index is 5, the last of the six tracks in the intent.
        assertEquals(5, reopen.getIntExtra("currentSongIndex", -1));
        assertEquals(6, reopen.getParcelableArrayListExtra("tracks").size());
        PlayerActivity player = openPlayer(reopen);
        assertEquals(tracks.get(5).getTitle(), text(player, R.id.tvTrackTitle));
        // A "re-open" intent must attach the player to the running playback without starting the
        // service again.
        assertNull("re-open does not restart playback", shadowOf(player).getNextStartedService());
    }

    @Test
    public void playlistButtonListsTheQueueAndATapPlaysFromThere() {
        ArrayList<Track> tracks = serverTracks("12");
        // The player opens in online mode at index 2.
        PlayerActivity player = openPlayer(listIntent("tracks", "online", tracks, 2));
        // This consumes the service start made by opening the player, so the later poll returns
        // the start triggered by the tapped row.
        shadowOf(player).getNextStartedService();
        player.findViewById(R.id.btnPlaylist).performClick();
        Intent open = shadowOf(player).getNextStartedActivity();
        assertEquals(NextupActivity.class.getName(), open.getComponent().getClassName());

        NextupActivity nextup = Robolectric.buildActivity(NextupActivity.class, open).setup().get();
        assertEquals("Next up", text(nextup, R.id.tvTitleToolbar));
        RecyclerView list = nextup.findViewById(R.id.recyclerView);
        // All six queue entries are listed.
        assertEquals(6, list.getAdapter().getItemCount());
        idle(100);
        // The last laid-out row is chosen, and it must lie after the current index 2, so the tap
        // really changes track.
        View row = list.getChildAt(list.getChildCount() - 1);
        int tapped = list.getChildAdapterPosition(row);
        assertTrue(tapped > 2);
        row.performClick();

        Intent play = shadowOf(nextup).getNextStartedActivity();
        // A tap in next up sends "new" instead of "re-open", so the player restarts playback at
        // the tapped index.
        assertEquals("new", play.getStringExtra("playTrackOpen"));
        assertEquals(tapped, play.getIntExtra("currentSongIndex", -1));
        PlayerActivity again = openPlayer(play);
        assertEquals(tracks.get(tapped).getTitle(), text(again, R.id.tvTrackTitle));
        Intent start = shadowOf(again).getNextStartedService();
        // The service receives the tapped index together with the full queue of six.
        assertEquals(tapped, start.getIntExtra("currentSongIndex", -1));
        assertEquals(6, start.getParcelableArrayListExtra("tracks").size());
    }
}
