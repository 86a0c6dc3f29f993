/*
 * Plays a song, opens a wallpaper and sets it, then checks the three analytics events those
 * actions log, in order. The shadow replaces `FirebaseAnalytics.logEvent`, so each logged event is
 * appended to a static list as "name:itemId" instead of being sent. Playback runs first, and the
 * test waits until the play event appears. Next, a wallpaper file is created and recorded in the
 * local wallpaper database so that `ViewActivity` has a file to set. Finally, the list entries are
 * compared by index.
 */
package com.music.wallpaper;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.cysaro.anime.music.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.music.wallpaper.activity.ViewActivity;
import com.music.wallpaper.helper.sqlite.WallpaperDbHelper;
import com.music.wallpaper.helper.sqlite.WallpaperDbModel;
import com.music.wallpaper.model.Track;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Job 35: the analytics events of a played song, a viewed wallpaper and a set wallpaper. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EventTrackingTest.ShadowAnalytics.class,
        instrumentedPackages = "com.google.firebase.analytics")
public class EventTrackingTest {

    /** The analytics service's side: records what the app logs. */
    @Implements(FirebaseAnalytics.class)
    public static class ShadowAnalytics {
        /**
         * The list is static, so it keeps entries between tests until cleared. The entries follow
         * logging order, which the index-based asserts at the end rely on.
         */
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected void logEvent(String name, Bundle params) {
            // Only `ITEM_ID` is kept from the params; if it is missing, the entry ends in "null".
            events.add(name + ":" + params.getString(FirebaseAnalytics.Param.ITEM_ID));
        }
    }

    @Test
    public void songPlayedWallpaperViewedAndSetAreLogged() throws Exception {
        TestSupport.server();
        // This clears events left by any earlier test in the same JVM, so indexes 0 to 2 refer to
        // this test's events.
        ShadowAnalytics.events.clear();
        // Every data source reports a 100000 ms duration and a 100 ms preparation delay, so
        // preparing succeeds without a real stream.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100000, 100));
        PlaybackTest.prefs().setClientID("local-client-id");
        ArrayList<Track> tracks = PlaybackTest.serverTracks("11");
        try {
            PlaybackTest.startPlayer(PlaybackTest.serviceIntent("tracks", tracks, 0));
            // `serviceIntent` starts at index 0, so the play event should carry the first track's
            // id.
            TestSupport.waitUntil(() -> ShadowAnalytics.events.contains("play_song:" + tracks.get(0).getId()));
        } finally {
            // The player is stopped in `finally` so that a timed-out wait does not leave the
            // service running for the rest of the test.
            PlaybackTest.stopPlayer();
        }

        File file = new File(android.os.Environment.getExternalStorageDirectory(), "301.jpg");
        file.createNewFile();
        // The saved row pairs the wallpaper id "301" with the file path. The set event is expected
        // to report that same absolute path.
        new WallpaperDbHelper(PlaybackTest.app()).saveData(new WallpaperDbModel(1, "301", file.getAbsolutePath()));
        String thumb = TestSupport.server().url() + "files/wall1.png";
        Intent intent = new Intent(PlaybackTest.app(), ViewActivity.class).putExtra("id", 301)
                .putExtra("url_image", thumb).putExtra("url_thumb", thumb);
        ViewActivity view = Robolectric.buildActivity(ViewActivity.class, intent).setup().get();
        view.findViewById(R.id.btnSetting).performClick();
        // Only the part after the first colon is compared, because the event name is checked by
        // the wait above.
        assertEquals(tracks.get(0).getId() + "", ShadowAnalytics.events.get(0).split(":")[1]);
        // The URL contains "://", so the whole entry is compared rather than split on colons.
        assertEquals("view_wallpaper:" + thumb, ShadowAnalytics.events.get(1));
        assertEquals("set_wallpaper:" + file.getAbsolutePath(), ShadowAnalytics.events.get(2));
    }
}
