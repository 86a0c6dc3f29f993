/*
 * Plays lists through PlayerActivity and PlayerService under Robolectric. ShadowMediaPlayer gives
 * every data source a fixed duration and preparation delay. Robolectric only records the
 * activity's startService, so each test hands that intent to startPlayer, which builds the service
 * and keeps its controller in the static field service. click and command then deliver later
 * commands to that same service, and tearDown destroys it. Track and radio lists are fetched from
 * the test server with the app's own request helpers, so titles and urls match what the lists
 * send. Other player tests import these static helpers, idle among them.
 */
package com.music.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cysaro.anime.music.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.music.wallpaper.activity.PlayerActivity;
import com.music.wallpaper.helper.preferences.PreferencesHelper;
import com.music.wallpaper.model.Radio;
import com.music.wallpaper.model.Track;
import com.music.wallpaper.model.TrackDownloaded;
import com.music.wallpaper.network.APIRequests;
import com.music.wallpaper.service.PlayerService;
import com.music.wallpaper.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Job 15: PlayerActivity started with the extras the app's lists send, and PlayerService playing
 * through the server replacement. The static helpers are shared by the other player tests.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * Duration in milliseconds given to every media source, 100 s.
     */
    static final int DURATION = 100000;
    /**
     * Static so the helpers reach the running service. Each test holds at most one, which
     * stopPlayer clears.
     */
    static ServiceController<PlayerService> service;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // Every source reports 100000 ms and needs 100 ms to prepare. A test must idle past 100 ms
        // before the player can be playing.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(DURATION, 100));
        prefs().setClientID("local-client-id");
        // Repeat and shuffle are off, so next and previous move through the list in order.
        prefs().setPlayerRepeat(false);
        prefs().setPlayerShuffle(false);
    }

    @After
    public void tearDown() {
        // Destroying the service keeps it from carrying over into the next test's startPlayer.
        stopPlayer();
    }

    @Test
    public void scTrackResolvesV2StreamSpinnerUntilPreparedAndPlayIsCounted() throws Exception {
        ArrayList<Track> tracks = serverTracks("11");
        // Reads the server's count before playing. The last wait shows the count rises once the
        // track plays.
        int before = playbackCount(tracks.get(1).getId());
        PlayerActivity player = openPlayer(listIntent("tracks", "online", tracks, 1));
        assertEquals("Sakura Road", text(player, R.id.tvTrackTitle));
        Intent start = shadowOf(player).getNextStartedService();
        assertEquals("com.cysaro.freemusic.action.startforeground", start.getAction());
        assertEquals(1, start.getIntExtra("currentSongIndex", -1));
        startPlayer(start);
        // Right after the start and before the 100 ms preparation, the spinner shows and the play
        // button is hidden. Once playing, the two swap.
        assertEquals(View.VISIBLE, player.findViewById(R.id.progressBarPlayer).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.btnPlay).getVisibility());
        TestSupport.waitUntil(() -> PlayerService.mp.isPlaying());
        assertEquals(DataSource.toDataSource(tracks.get(1).getStream_url()), shadowOf(PlayerService.mp).getDataSource());
        assertEquals(View.GONE, player.findViewById(R.id.progressBarPlayer).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.btnPlay).getVisibility());
        TestSupport.waitUntil(() -> playbackCount(tracks.get(1).getId()) > before);
    }

    @Test
    public void trackWithoutV2UsesProgressiveTranscodingAndMp3PlaysItsUrl() throws Exception {
        ArrayList<Track> tracks = serverTracks("12");
        // Track 3 has an empty stream_url_v2, yet playback must still use its stream_url.
        assertTrue(tracks.get(3).getStream_url_v2().isEmpty());
        startPlayer(serviceIntent("tracks", tracks, 3));
        TestSupport.waitUntil(() -> PlayerService.mp.isPlaying());
        assertEquals(DataSource.toDataSource(tracks.get(3).getStream_url()), shadowOf(PlayerService.mp).getDataSource());

        assertEquals("mp3", tracks.get(4).getType());
        // The next command moves from index 3 to 4, an "mp3" track. idle(100) covers the
        // preparation delay before the playing check.
        command("com.cysaro.freemusic.action.next");
        assertEquals(4, PlayerService.currentSongIndex);
        assertEquals(DataSource.toDataSource(tracks.get(4).getStream_url()), shadowOf(PlayerService.mp).getDataSource());
        idle(100);
        assertTrue(PlayerService.mp.isPlaying());
    }

    @Test
    public void playPauseNextPreviousWrapAndSeekFromThePlayer() throws Exception {
        ArrayList<Track> tracks = serverTracks("12");
        // Index 5 is the last track here. Next must wrap to 0, and previous must wrap back to 5.
        PlayerActivity player = openPlayer(listIntent("tracks", "online", tracks, 5));
        startPlayer(shadowOf(player).getNextStartedService());
        // Marked running before the clicks, so a lookup through ActivityManager's running services
        // finds PlayerService.
        seeRunning(PlayerService.class);
        TestSupport.waitUntil(() -> PlayerService.mp.isPlaying());

        click(player, R.id.btnNext);
        TestSupport.waitUntil(() -> text(player, R.id.tvTrackTitle).equals(tracks.get(0).getTitle()));
        assertEquals(0, PlayerService.currentSongIndex);
        click(player, R.id.btnPrevious);
        TestSupport.waitUntil(() -> text(player, R.id.tvTrackTitle).equals(tracks.get(5).getTitle()));
        assertEquals(5, PlayerService.currentSongIndex);
        assertTrue(PlayerService.mp.isPlaying());

        // The play button toggles: the first click pauses, the second resumes.
        click(player, R.id.btnPlay);
        assertFalse(PlayerService.mp.isPlaying());
        click(player, R.id.btnPlay);
        assertTrue(PlayerService.mp.isPlaying());

        SeekBar bar = player.findViewById(R.id.songProgressBar);
        // setProgress from code does not reach onStopTrackingTouch, so the test calls that method
        // itself to seek.
        bar.setProgress(50);
        player.onStopTrackingTouch(bar);
        idle(0);
        // Progress 50 must land at half the duration: 100000 / 2 = 50000 ms, within 1000 ms.
        assertEquals(DURATION / 2, PlayerService.mp.getCurrentPosition(), 1000);
    }

    @Test
    public void radioListPlaysTheStation() throws Exception {
        ArrayList<Radio> radios = serverList("radio", new TypeToken<ArrayList<Radio>>() { });
        PlayerActivity player = openPlayer(listIntent("radios", "online", radios, 1));
        assertEquals("J-Pop Station", text(player, R.id.tvTrackTitle));
        // A radio station offers no favorite button.
        assertEquals(View.GONE, player.findViewById(R.id.imgFavorite).getVisibility());
        startPlayer(shadowOf(player).getNextStartedService());
        idle(100);
        assertTrue(PlayerService.mp.isPlaying());
        assertEquals(DataSource.toDataSource(radios.get(1).getStream_url()), shadowOf(PlayerService.mp).getDataSource());
    }

    @Test
    public void completionMovesToNextElseShufflesAndRepeatComesFirst() throws Exception {
        // Each file lasts 1000 ms and prepares at once, so one second of idle time finishes one
        // file.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ArrayList<TrackDownloaded> files = files("one", "two", "three");
        PlayerActivity player = openPlayer(listIntent("trackDownloadeds", "offline", files, 0));
        assertEquals("one", text(player, R.id.tvTrackTitle));
        List<Integer> played = new ArrayList<>();
        List<String> statuses = new ArrayList<>();
        // Broadcasts that carry a "status" extra go to statuses. All others are title updates,
        // whose currentSongIndex is appended to played.
        app().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("status")) {
                    statuses.add(intent.getStringExtra("status"));
                } else {
                    played.add(intent.getIntExtra("currentSongIndex", -1));
                }
            }
        }, intentFilter("com.cysaro.freemusic.action.sendtitle", "com.cysaro.freemusic.action.status"));
        startPlayer(shadowOf(player).getNextStartedService());
        // 1500 ms covers the first file, from 0 to 1000 ms, and the move to index 1, so played is
        // [0, 1].
        idle(1500);
        assertEquals(DataSource.toDataSource(files.get(1).getLink_file_audio()), shadowOf(PlayerService.mp).getDataSource());
        assertEquals(Arrays.asList(0, 1), played);
        assertEquals("two", text(player, R.id.tvTrackTitle));

        click(player, R.id.btnShuffle);
        // Thirty seconds at one second per file gives about 30 completions. There must be over 20
        // entries, each in 0..2, and at least one that is not (previous + 1) % 3, such as 2
        // followed by 1.
        idle(30000);
        boolean jumped = false;
        for (int i = 2; i < played.size(); i++) {
            assertTrue(played.get(i) >= 0 && played.get(i) < 3);
            jumped |= played.get(i) != (played.get(i - 1) + 1) % 3;
        }
        assertTrue("shuffle picks other than the next: " + played, jumped && played.size() > 20);

        // Repeat wins over shuffle: the same file starts over, nothing new is prepared.
        click(player, R.id.btnRepeat);
        // With repeat on for a second, no title broadcast arrives, the last status is playing, and
        // the index stays as it was.
        int at = PlayerService.currentSongIndex;
        played.clear();
        statuses.clear();
        idle(1000);
        assertEquals(Collections.emptyList(), played);
        assertEquals("com.cysaro.freemusic.action.playing", statuses.get(statuses.size() - 1));
        assertEquals(at, PlayerService.currentSongIndex);
    }

    @Test
    public void seekBeforeAnyTrackLoadsDoesNothingAndAClosedPlayerStopsPolling() {
        ActivityController<PlayerActivity> screen = Robolectric.buildActivity(PlayerActivity.class,
                listIntent("trackDownloadeds", "offline", files("one"), 0)).setup();
        SeekBar bar = screen.get().findViewById(R.id.songProgressBar);
        bar.setProgress(50);
        // Seeks while no service is running. The test only requires that this does not throw.
        screen.get().onStopTrackingTouch(bar);

        startPlayer(shadowOf(screen.get()).getNextStartedService());
        seeRunning(PlayerService.class);
        idle(100);
        assertTrue(PlayerService.mp.isPlaying());
        // The text is read once the screen is destroyed. After 3 s of looper time it must be
        // unchanged.
        screen.destroy();
        String shown = text(screen.get(), R.id.tvTrackCurrentDuration);
        idle(3000);
        assertEquals("the closed screen is no longer updated", shown, text(screen.get(), R.id.tvTrackCurrentDuration));
    }

    @Test
    public void swipingTheAppAwayStopsTheServiceSoTheNextSongStartsItAnew() {
        PlayerService running = startPlayer(serviceIntent("trackDownloadeds", files("one"), 0));
        idle(100);
        // Passing null as the removed task, the service must stop itself.
        running.onTaskRemoved(null);
        assertTrue("stopped, so the next start creates it with a new player", shadowOf(running).isStoppedBySelf());
    }

    // ---- shared by the player tests ----

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static PreferencesHelper prefs() {
        return PreferencesHelper.getInstance().init(app());
    }

    /** The tracks of a feature, as the server lists them (TracksActivity asks the same). */
    static ArrayList<Track> serverTracks(String featureId) {
        // Arguments: feature id, "0", signature for limit 20 and page 1, then 20 and 1. Only this
        // first page of at most 20 tracks is returned, parsed from "data".
        JsonElement answer = APIRequests.getTracks(app(), featureId, "0", Util.generateHashTrapTrack(featureId, 20, 1), 20, 1).blockingFirst();
        return new Gson().fromJson(answer.getAsJsonObject().get("data"), new TypeToken<ArrayList<Track>>() { }.getType());
    }

    static <T> ArrayList<T> serverList(String key, TypeToken<ArrayList<T>> type) {
        // Same request shape against the features endpoint for the given key, parsed into the
        // caller's element type.
        JsonElement answer = APIRequests.getFeatures(app(), key, "0", Util.generateHashTrap(key, 20, 1), 20, 1).blockingFirst();
        return new Gson().fromJson(answer.getAsJsonObject().get("data"), type.getType());
    }

    static int playbackCount(int trackId) {
        // Searches only the first page of feature 11. A track that is not there fails with
        // AssertionError.
        for (Track track : serverTracks("11")) {
            if (track.getId() == trackId) {
                return track.getPlayback_count();
            }
        }
        throw new AssertionError("no track " + trackId);
    }

    /** The intent the app's lists (TracksActivity, RadioFragment, DownloadedActivity) send. */
    static Intent listIntent(String mode, String type, ArrayList<? extends Parcelable> list, int index) {
        // The list is stored under the mode name as its key, and the same mode string goes into
        // playTrackMode.
        return new Intent(app(), PlayerActivity.class)
                .putParcelableArrayListExtra(mode, list)
                .putExtra("playTrackOpen", "new")
                .putExtra("playTrackMode", mode)
                .putExtra("playTrackType", type)
                .putExtra("currentSongIndex", index);
    }

    /** The start command PlayerActivity sends for such a list. */
    static Intent serviceIntent(String mode, ArrayList<? extends Parcelable> list, int index) {
        // Same extras with the type fixed to "online", retargeted to PlayerService with the
        // startforeground action.
        return listIntent(mode, "online", list, index).setClass(app(), PlayerService.class)
                .setAction("com.cysaro.freemusic.action.startforeground");
    }

    /** Downloaded files as DownloadedActivity lists them (the player never reads them here). */
    static ArrayList<TrackDownloaded> files(String... names) {
        ArrayList<TrackDownloaded> files = new ArrayList<>();
        for (String name : names) {
            TrackDownloaded file = new TrackDownloaded();
            file.setTitle(name);
            // The path is built from the name, so "one" becomes "/sdcard/AnimeMusic/one.mp3".
            // ShadowMediaPlayer takes it as a data source without opening it.
            file.setLink_file_audio("/sdcard/AnimeMusic/" + name + ".mp3");
            files.add(file);
        }
        return files;
    }

    static PlayerActivity openPlayer(Intent intent) {
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
    }

    /** Does what the system does with the start command the app sent. */
    static PlayerService startPlayer(Intent start) {
        // Creates the service, then starts it with flags 0 and startId 1. Any earlier controller
        // is replaced without being destroyed.
        service = Robolectric.buildService(PlayerService.class, start).create().startCommand(0, 1);
        return service.get();
    }

    static void stopPlayer() {
        if (service != null) {
            service.destroy();
            service = null;
        }
    }

    static void command(String action) {
        // Delivers the action to the existing controller with startId 2. startPlayer must run
        // first, or service is null.
        service.withIntent(new Intent(app(), PlayerService.class).setAction(action)).startCommand(0, 2);
    }

    /** Clicks a view, then hands the service command it sent (if any) to the running service. */
    static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        Intent sent = shadowOf(app()).getNextStartedService();
        // Only commands addressed to PlayerService are forwarded. Reading getNextStartedService
        // takes the intent off the application's queue.
        if (sent != null && sent.getComponent().getClassName().equals(PlayerService.class.getName())) {
            service.withIntent(sent).startCommand(0, 2);
        }
        idle(0);
    }

    /** The device reports the service running (Robolectric's list is empty). */
    static void seeRunning(Class<?> serviceClass) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app(), serviceClass);
        // Replaces the reported list with this single service.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
    }

    static IntentFilter intentFilter(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        return filter;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle(long millis) {
        // Advances the main looper clock by millis and runs every task due by then. idle(0) runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
