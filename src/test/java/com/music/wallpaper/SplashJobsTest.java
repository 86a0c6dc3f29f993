/*
 * Checks three launch jobs of the splash screen: moving rows from the old SQLite helpers into the
 * V2 tables, storing and acting on the server config, and scheduling the local push notification.
 * Each launch goes through TestSupport.server first, so the app talks to the loopback stub server.
 * The tests that need a stored config wait for update_url to appear in SettingPref. The config
 * tests fetch the stub's JSON themselves with serverConfig, change one field, and pass it to the
 * splash's configSuccess to drive the update dialog, the fallback to MainActivity and the push
 * switch.
 */
package com.music.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.music.wallpaper.activity.MainActivity;
import com.music.wallpaper.activity.SplashScreenActivity;
import com.music.wallpaper.helper.database.FavoriteHelperV2;
import com.music.wallpaper.helper.database.MyTrackPlaylistHelperV2;
import com.music.wallpaper.helper.database.RecentHelperV2;
import com.music.wallpaper.helper.preferences.PreferencesHelper;
import com.music.wallpaper.helper.sqlite.FavoriteHelper;
import com.music.wallpaper.helper.sqlite.MyPlaylistHelper;
import com.music.wallpaper.helper.sqlite.MyTrackPlaylistHelper;
import com.music.wallpaper.helper.sqlite.RecentHelper;
import com.music.wallpaper.model.MyPlaylist;
import com.music.wallpaper.model.Track;
import com.music.wallpaper.service.PushLocal;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

/** Jobs 2-4: the splash's migration of old rows, the remote config and the local push. */
@RunWith(RobolectricTestRunner.class)
public class SplashJobsTest {
    /**
     * This is the current test's Robolectric application, used as the context for the helpers and
     * preferences below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private SplashScreenActivity startSplash() throws Exception {
        // Must run before the activity is built, so the server setting already points at the stub
        // and the bus and click debounce are reset when the splash starts.
        TestSupport.server();
        return Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    }

    /** Starts the splash and waits until configSuccess has stored the server's config. */
    private SplashScreenActivity splashWithConfig() throws Exception {
        SplashScreenActivity splash = startSplash();
        SharedPreferences setting = app.getSharedPreferences("SettingPref", Context.MODE_PRIVATE);
        // The config answer arrives on another thread, so the test polls with waitUntil; it fails
        // with an AssertionError after TestSupport's ten-second limit.
        TestSupport.waitUntil(() -> setting.contains("update_url"));
        return splash;
    }

    /** The server's config answer, to be changed and handed to the splash's configSuccess. */
    private static JSONObject serverConfig() throws Exception {
        try (InputStream in = new URL(TestSupport.server().url() + "api/config").openStream()) {
            // The "\\A" delimiter makes the Scanner return the whole stream as one token, so the
            // full response body is parsed as a single JSON object.
            return new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        }
    }

    private static PreferencesHelper prefs() {
        return PreferencesHelper.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /**
     * Only the id and the title are set, because the migration checks compare ids alone.
     */
    private static Track track(int id, String title) {
        Track track = new Track();
        track.setTrack_id(id);
        track.setTitle(title);
        return track;
    }

    private static List<Integer> ids(List<Track> tracks) {
        List<Integer> ids = new ArrayList<>();
        for (Track track : tracks) {
            ids.add(track.getTrack_id());
        }
        return ids;
    }

    @Test
    public void launchMovesOldRowsIntoV2TablesAndKeepsTrackOfTwoPlaylistsInBoth() throws Exception {
        new RecentHelper(app).create(track(1, "Recent"));
        new FavoriteHelper(app).create(track(2, "Favourite"));
        MyPlaylistHelper playlists = new MyPlaylistHelper(app);
        playlists.create(new MyPlaylist(0, "A", "", 0));
        playlists.create(new MyPlaylist(0, "B", "", 0));
        MyTrackPlaylistHelper oldTracks = new MyTrackPlaylistHelper(app);
        List<Integer> playlistIds = new ArrayList<>();
        // The ids are read back from getPlaylists instead of from the objects passed to create,
        // which were built with id 0.
        for (MyPlaylist playlist : playlists.getPlaylists()) {
            playlistIds.add(playlist.getId());
            oldTracks.create(track(3, "Shared"), playlist.getId());
        }

        startSplash();

        // After launch each V2 table holds exactly the one id that was seeded, and the matching
        // old table is empty, so the rows are moved, not copied.
        assertEquals(Collections.singletonList(1), ids(new RecentHelperV2(app).getTracks(0, 100)));
        assertEquals(Collections.singletonList(2), ids(new FavoriteHelperV2(app).getTracks(0, 100)));
        assertTrue(new RecentHelper(app).getTracks(0, 100).isEmpty());
        assertTrue(new FavoriteHelper(app).getTracks(0, 100).isEmpty());
        MyTrackPlaylistHelperV2 newTracks = new MyTrackPlaylistHelperV2(app);
        // Guards the loop below: if fewer playlists came back, the per-playlist checks would run
        // fewer times and still pass.
        assertEquals(2, playlistIds.size());
        for (int id : playlistIds) {
            assertEquals("playlist " + id, Collections.singletonList(3), ids(newTracks.getTracks(0, 100, id)));
            assertTrue(oldTracks.getTracks(0, 100, id).isEmpty());
        }
    }

    @Test
    public void configIsStoredThenMainActivityOpensAfterThreeSeconds() throws Exception {
        SplashScreenActivity splash = splashWithConfig();
        SharedPreferences setting = app.getSharedPreferences("SettingPref", Context.MODE_PRIVATE);
        // These are the stub server's config values. The PreferencesHelper getters show that the
        // splash also copied them into that helper.
        assertEquals("local-client-id", setting.getString("client_id", null));
        assertEquals(3, setting.getInt("play_times", 0));
        assertEquals("off", setting.getString("active_ads", null));
        assertEquals("local-client-id", prefs().getClientID());
        assertEquals("Anime Quiz", prefs().getAppAdsName());
        assertEquals("New anime songs", prefs().getPushLocalTitle());

        // 2900 ms is not enough, but 200 ms more (3100 ms in all) is, which brackets the
        // three-second delay before MainActivity starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        // peek leaves the queue as it is, so the getNextStartedActivity call below still sees the
        // launch.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A stored, readable config sends isNetworkConnected true; the failure test below expects
        // false.
        assertTrue(next.getBooleanExtra("isNetworkConnected", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void newerServerBuildShowsUpdateDialogWithCancelOnlyWhenNotForced() throws Exception {
        SplashScreenActivity splash = splashWithConfig();
        JSONObject config = serverConfig();
        // Raising build with force_update 1 must show the update dialog with Yes as its only
        // choice, because the negative button is hidden with GONE.
        config.getJSONObject("data").put("build", 99).put("force_update", 1);
        splash.configSuccess(config.toString());
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(forced.isShowing());
        assertEquals("Yes", forced.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());

        // With force_update 0 the dialog shows Cancel, and nothing starts until Cancel is pressed;
        // after the press and a looper run, MainActivity opens.
        config.getJSONObject("data").put("force_update", 0);
        splash.configSuccess(config.toString());
        AlertDialog optional = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Cancel", optional.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        optional.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isNetworkConnected", false));
    }

    @Test
    public void failedOrUnreadableConfigOpensMainActivityAtOnce() throws Throwable {
        SplashScreenActivity unread = splashWithConfig();
        JSONObject config = serverConfig();
        // Without build the answer cannot be used, so the splash opens MainActivity at once, with
        // no idle beforehand, and with isNetworkConnected false.
        config.getJSONObject("data").remove("build");
        unread.configSuccess(config.toString());
        Intent main = shadowOf(unread).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(main.getBooleanExtra("isNetworkConnected", true));

        // With the server setting on a closed port the request fails. The test polls until a start
        // is recorded, then checks the same false flag and that the splash is finishing.
        TestSupport.withServerDown(() -> {
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            TestSupport.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertFalse(next.getBooleanExtra("isNetworkConnected", true));
            assertTrue(splash.isFinishing());
        });
    }

    @Test
    public void localPushIsScheduledFiresNotificationAndOffCancelsIt() throws Exception {
        // Zeroing the stored push time first means the launch must store a new one that lies in
        // the future and matches the alarm's trigger time.
        prefs().setTimeMillisPushLocal(0);
        SplashScreenActivity splash = splashWithConfig();
        long time = prefs().getTimeMillisPushLocal();
        assertTrue(time > System.currentTimeMillis());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(time, alarm.getTriggerAtMs());
        // The alarm's PendingIntent targets PushLocal. Sending it and running the looper must post
        // exactly one notification carrying the config's title and text.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(PushLocal.class.getName(), fired.getComponent().getClassName());

        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("New anime songs", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fresh openings and endings are waiting for you.",
                posted.get(0).extras.getString(Notification.EXTRA_TEXT));

        // Switching push_local_status off through configSuccess must cancel the alarm and reset
        // the stored time to 0.
        JSONObject config = serverConfig();
        config.getJSONObject("data").put("push_local_status", "off");
        splash.configSuccess(config.toString());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        assertEquals(0, prefs().getTimeMillisPushLocal());
    }
}
