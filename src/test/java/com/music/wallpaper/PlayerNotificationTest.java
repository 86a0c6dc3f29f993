/*
 * Drives a playing PlayerService through its foreground notification and its media session
 * callback under Robolectric, and checks the track index and the playing state after each input.
 * setUp reuses PlaybackTest's setup and starts the service on the three tracks one, two and three
 * at index 0, so each test begins with track "one" playing; tearDown stops it again. Notification
 * taps are replayed by handing an action's saved intent to onStartCommand. Key presses are built
 * as ACTION_MEDIA_BUTTON intents and passed straight to the session callback, which is read by
 * reflection. The player and the index are read as static fields of PlayerService, not through the
 * service instance.
 */
package com.music.wallpaper;

import static com.music.wallpaper.PlaybackTest.files;
import static com.music.wallpaper.PlaybackTest.idle;
import static com.music.wallpaper.PlaybackTest.serviceIntent;
import static com.music.wallpaper.PlaybackTest.startPlayer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import com.music.wallpaper.service.PlayerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Job 16: the foreground notification's actions and the media buttons drive PlayerService. */
@RunWith(RobolectricTestRunner.class)
public class PlayerNotificationTest {
    private PlayerService service;

    @Before
    public void setUp() throws Exception {
        new PlaybackTest().setUp();
        // The third argument 0 is the starting position in the list, and the later index
        // assertions count from it.
        service = startPlayer(serviceIntent("trackDownloadeds", files("one", "two", "three"), 0));
        idle(100);
        // Every test depends on this check: if playback had not begun, the pause and skip
        // assertions below would pass or fail for the wrong reason.
        assertTrue(PlayerService.mp.isPlaying());
    }

    @After
    public void tearDown() {
        PlaybackTest.stopPlayer();
    }

    @Test
    public void foregroundNotificationShowsTrackAndItsActionsControlPlayback() {
        // Checks the id the service went foreground with, then reads that notification's title and
        // its action labels in order.
        assertEquals(101, shadowOf(service).getLastForegroundNotificationId());
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("one", shown.extras.getString(Notification.EXTRA_TITLE));
        // titles joins the labels with single spaces, so this pins both the count and the order of
        // the actions: index 0 is previous, 1 is play/pause and 2 is next.
        assertEquals("Prev Pause Next", titles(shown));

        // Pressing the middle action while playing pauses playback, and the notification is read
        // again to see the reposted one, whose middle label is now Play.
        press(shown.actions[1]);
        assertFalse(PlayerService.mp.isPlaying());
        shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("Prev Play Next", titles(shown));

        // Next moves from index 0 to 1 and the title follows. Previous then goes back to 0, and
        // playback is on again even though it was paused before the skips.
        press(shown.actions[2]);
        assertEquals(1, PlayerService.currentSongIndex);
        shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("two", shown.extras.getString(Notification.EXTRA_TITLE));
        press(shown.actions[0]);
        assertEquals(0, PlayerService.currentSongIndex);
        assertTrue(PlayerService.mp.isPlaying());
    }

    @Test
    public void headsetHookTogglesPlayDoubleClickSkipsAndMediaKeysMove() throws Exception {
        // The callback field is private, so the test reaches it by reflection; renaming
        // mMediaSessionCallback in PlayerService makes getDeclaredField throw NoSuchFieldException
        // here.
        Field field = PlayerService.class.getDeclaredField("mMediaSessionCallback");
        field.setAccessible(true);
        MediaSessionCompat.Callback session = (MediaSessionCompat.Callback) field.get(service);

        // Event times are in milliseconds: a down at 10000 followed by an up at 10100 is a single
        // click, which pauses playback and keeps the track.
        session.onMediaButtonEvent(key(KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_DOWN, 10000));
        session.onMediaButtonEvent(key(KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_UP, 10100));
        assertFalse(PlayerService.mp.isPlaying());
        assertEquals(0, PlayerService.currentSongIndex);
        // A second press within 800 ms of the first is a double click: next track.
        session.onMediaButtonEvent(key(KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_DOWN, 10500));
        // 10500 - 10000 = 500 ms, so this down counts as a double click. The pause lets the skip
        // take effect before index 1 and playback are checked.
        idle(100);
        assertEquals(1, PlayerService.currentSongIndex);
        assertTrue(PlayerService.mp.isPlaying());

        // MEDIA_NEXT and MEDIA_PREVIOUS act on a down event alone and each move one track, first 1
        // to 2 and then back to 1. Their times are spaced far from the headset presses.
        session.onMediaButtonEvent(key(KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.ACTION_DOWN, 20000));
        assertEquals(2, PlayerService.currentSongIndex);
        session.onMediaButtonEvent(key(KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.ACTION_DOWN, 30000));
        assertEquals(1, PlayerService.currentSongIndex);
    }

    /**
     * The separator is added only once the builder is non-empty, so there is no leading space; for
     * example, Prev, Pause and Next give "Prev Pause Next".
     */
    private static String titles(Notification notification) {
        StringBuilder text = new StringBuilder();
        for (Notification.Action action : notification.actions) {
            text.append(text.length() == 0 ? "" : " ").append(action.title);
        }
        return text.toString();
    }

    /** What the system does when the user taps the action: it delivers the action's intent. */
    private void press(Notification.Action action) {
        Intent sent = shadowOf(action.actionIntent).getSavedIntent();
        // Calls onStartCommand directly, so the service must have acted on the intent by the end
        // of the 100 ms pause that follows, because the caller asserts straight after.
        service.onStartCommand(sent, 0, 3);
        idle(100);
    }

    /** The intent a media session hands its callback for a key from a headset or media keys. */
    private static Intent key(int code, int action, long time) {
        // The down time and the event time both get the given value, and the repeat count is 0, so
        // tests set the spacing between presses through this argument.
        return new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(time, time, action, code, 0));
    }
}
