/*
 * Drives the app's list screens under Robolectric and checks what each list shows and which screen
 * a tap would start. Each test builds an activity and waits with TestSupport.waitUntil until its
 * RecyclerView adapter reaches an expected count. It then reads rows through row, which scrolls a
 * position into view and runs the main looper so a view holder exists. Expected ids and orders
 * come from the data.json test resource through data and featureTracks. Started activities are
 * only recorded by the shadow, so each check reads the intent and extras a tap would send.
 * NetworkRulesTest also uses the static data, row and track helpers.
 */
package com.music.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.music.wallpaper.PlaybackTest.idle;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.cysaro.anime.music.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.music.wallpaper.activity.GenreActivity;
import com.music.wallpaper.activity.MainActivity;
import com.music.wallpaper.activity.PlayerActivity;
import com.music.wallpaper.activity.TopActivity;
import com.music.wallpaper.activity.TracksActivity;
import com.music.wallpaper.adapter.BoxFeatureRecyclerItem;
import com.music.wallpaper.adapter.BoxGenresRecyclerItem;
import com.music.wallpaper.adapter.BoxHotTrendRecyclerItem;
import com.music.wallpaper.adapter.BoxTracksAnimeRecyclerItem;
import com.music.wallpaper.adapter.BoxWallpaperRecyclerItem;
import com.music.wallpaper.adapter.FeaturedRecyclerItem;
import com.music.wallpaper.adapter.GenresPlaylistRecyclerItem;
import com.music.wallpaper.adapter.SuggestedPlaylistRecyclerItem;
import com.music.wallpaper.fragment.RadioFragment;
import com.music.wallpaper.helper.preferences.PreferencesHelper;
import com.music.wallpaper.model.Feature;
import com.music.wallpaper.model.Radio;
import com.music.wallpaper.model.Track;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Jobs 10-14: home, genres / featured, tracks of a feature, chart and suggested, radio. */
@RunWith(RobolectricTestRunner.class)
public class MusicListsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // The client id is stored before any activity is built, because the screens begin
        // requesting data as soon as setup() runs.
        PreferencesHelper.getInstance().init(RuntimeEnvironment.getApplication()).setClientID("local-client-id");
    }

    @Test
    public void homeShowsAllBoxesAndMoreOpensGenres() throws Exception {
        // setup() takes the activity through create, start and resume, so the home list starts
        // loading here.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = home(main);
        DiverseRecyclerAdapter adapter = (DiverseRecyclerAdapter) home.getAdapter();
        // The expected box class at each adapter position. The loop compares exact classes, so a
        // subclass in a slot would fail.
        Class<?>[] boxes = {BoxGenresRecyclerItem.class, BoxFeatureRecyclerItem.class, BoxHotTrendRecyclerItem.class,
                BoxTracksAnimeRecyclerItem.class, BoxWallpaperRecyclerItem.class};
        for (int i = 0; i < boxes.length; i++) {
            assertEquals(boxes[i], adapter.getItem(i).getClass());
        }

        // Position 0 is the genres box. Its btnSnapMore2 must ask for GenreActivity with type
        // "genre". getNextStartedActivity returns the recorded intent, and nothing is launched.
        row(home, 0).findViewById(R.id.btnSnapMore2).performClick();
        Intent genres = shadowOf(main).getNextStartedActivity();
        assertEquals(GenreActivity.class.getName(), genres.getComponent().getClassName());
        assertEquals("genre", genres.getStringExtra("type"));
    }

    @Test
    public void homeBoxesBoundAgainShowEachItemOnce() throws Exception {
        RecyclerView home = home(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Records each box's inner item count, and every box must start non-empty.
        int[] sizes = new int[5];
        for (int i = 0; i < sizes.length; i++) {
            sizes[i] = box(home, i).getItemCount();
            assertTrue("box " + i, sizes[i] > 0);
        }
        // Rebinds every home row. Equal counts afterwards show that binding a box again does not
        // append its items a second time: a box of 4 must stay 4, not become 8.
        home.getAdapter().notifyDataSetChanged();
        for (int i = 0; i < sizes.length; i++) {
            assertEquals("box " + i, sizes[i], box(home, i).getItemCount());
        }
    }

    @Test
    public void featureWithoutPlaybackCountShowsWithEmptyCount() throws Exception {
        // Parsed from JSON with only id and name, so every other field, the playback count among
        // them, is left unset.
        Feature bare = new Gson().fromJson("{\"id\":\"9\",\"name\":\"Night Drive\"}", Feature.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = home(main);
        // The bare feature goes last into the genres box (0), the featured box (1) and, after its
        // three server rows, the genre screen's list.
        box(home, 0).addItem(new GenresPlaylistRecyclerItem(bare, main));
        box(home, 1).addItem(new SuggestedPlaylistRecyclerItem(bare, main));
        GenreActivity genres = Robolectric.buildActivity(GenreActivity.class,
                new Intent(main, GenreActivity.class).putExtra("type", "genre")).setup().get();
        RecyclerView list = genres.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        ((DiverseRecyclerAdapter) list.getAdapter()).addItem(new FeaturedRecyclerItem(bare, genres));
        for (RecyclerView rows : new RecyclerView[]{inner(home, 0), inner(home, 1), list}) {
            // The added item is the last one, so getItemCount() - 1 picks it. Its title must show
            // the name, and the count view must be empty rather than fail.
            View last = row(rows, rows.getAdapter().getItemCount() - 1);
            assertEquals("Night Drive", ((TextView) last.findViewById(R.id.title)).getText().toString());
            assertEquals("", ((TextView) last.findViewById(R.id.numberTrack)).getText().toString());
        }
    }

    @Test
    public void genreListTapOpensItsTracks() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenreActivity.class).putExtra("type", "genre");
        GenreActivity activity = Robolectric.buildActivity(GenreActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3);

        // Row 1 is the second genre. The id "2" and the name "Ending Themes" expected below come
        // from the server's data.
        row(list, 1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TracksActivity.class.getName(), next.getComponent().getClassName());
        Bundle extras = next.getExtras();
        assertEquals("feature", extras.getString("openType"));
        Feature feature = extras.getParcelable("feature");
        assertEquals("2", feature.getId());
        assertEquals("Ending Themes", feature.getName());
    }

    @Test
    public void featureTracksLoadByPagesOfTwenty() throws Throwable {
        Feature feature = new Gson().fromJson("{\"id\":\"11\",\"name\":\"Best of the Season\"}", Feature.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TracksActivity.class)
                .putExtra("openType", "feature").putExtra("feature", feature);
        ActivityController<TracksActivity> screen = Robolectric.buildActivity(TracksActivity.class, intent).setup();
        TracksActivity activity = screen.get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The first page fills exactly 20 rows. idle(300) then checks that no second page arrives
        // without scrolling.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 20);
        idle(300);
        assertEquals(20, list.getAdapter().getItemCount());

        // Scrolling to the last row, index 19, asks for the next page. Feature 11 holds 22 tracks,
        // so that page adds only 2.
        list.scrollToPosition(19);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 22);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 22; i++) {
            ids.add(String.valueOf(track(list, i).getId()));
        }
        // Comparing the two lists as strings checks both content and order: the rows must follow
        // the feature's track list in data.json.
        assertEquals(String.valueOf(featureTracks("11")), String.valueOf(ids));

        // Closed, the screen takes no more bus events.
        screen.pause().stop().destroy();
        EventBus.getDefault().post(true, "trackPlaying");
        // Runs the main looper so any delivery of the posted event happens inside this test.
        idle(50);

        // With the server down, the spinner gives way to the empty view.
        TestSupport.withServerDown(() -> {
            // Reuses the same intent while the server is down. The screen must hide its progress
            // bar and show viewEmpty.
            TracksActivity failed = Robolectric.buildActivity(TracksActivity.class, intent).setup().get();
            TestSupport.waitUntil(() -> failed.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, failed.findViewById(R.id.viewEmpty).getVisibility());
        });
    }

    @Test
    public void chartAndSuggestedListServerOrder() throws Throwable {
        // Maps each track id to its "created" string, so the "new" order can be checked without
        // showing that field.
        Map<Integer, String> created = new HashMap<>();
        for (JsonElement t : data().getAsJsonArray("tracks")) {
            created.put(t.getAsJsonObject().get("id").getAsInt(), t.getAsJsonObject().get("created").getAsString());
        }
        // For "rank", each adjacent pair (i - 1, i) for i from 1 to 24 must have a playback count
        // that does not increase. For "new", each created string must compare >= the next one.
        for (String type : new String[]{"rank", "new"}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopActivity.class).putExtra("type", type);
            TopActivity activity = Robolectric.buildActivity(TopActivity.class, intent).setup().get();
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            // 25 tracks on the server: the first page of 50 holds all of them.
            TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 25);
            for (int i = 1; i < 25; i++) {
                Track before = track(list, i - 1), after = track(list, i);
                if (type.equals("rank")) {
                    assertTrue(before.getPlayback_count() >= after.getPlayback_count());
                } else {
                    assertTrue(created.get(before.getId()).compareTo(created.get(after.getId())) >= 0);
                }
            }
            // A tap on row 2 must send the whole list with currentSongIndex 2. The entry at index
            // 2 of the "tracks" extra must be the very track shown in that row.
            row(list, 2).performClick();
            Intent player = shadowOf(activity).getNextStartedActivity();
            assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
            assertEquals(2, player.getIntExtra("currentSongIndex", -1));
            assertEquals(track(list, 2).getId(), player.<Track>getParcelableArrayListExtra("tracks").get(2).getId());
        }
        // With the server down, the only check is that the progress bar goes away.
        TestSupport.withServerDown(() -> {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopActivity.class).putExtra("type", "rank");
            TopActivity failed = Robolectric.buildActivity(TopActivity.class, intent).setup().get();
            TestSupport.waitUntil(() -> failed.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        });
    }

    @Test
    public void radioTabTapPlaysStation() throws Exception {
        // The Otakoo status is set to false before MainActivity is built, because the test then
        // expects tab position 3 to show RadioFragment.
        PreferencesHelper.getInstance().init(RuntimeEnvironment.getApplication()).setOtakooStatus(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AHBottomNavigation) main.findViewById(R.id.ah_bottom_navigation)).getViewAtPosition(3).performClick();
        // Lets the fragment transaction commit before the fragment is looked up by its simple
        // class name used as the tag.
        idle(100);
        Fragment radio = main.getSupportFragmentManager().findFragmentByTag(RadioFragment.class.getSimpleName());
        RecyclerView grid = radio.getView().findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> grid.getAdapter().getItemCount() == 4);

        // Row 1 must start the player in "radios" mode with index 1 and all 4 stations. The second
        // station's title is "J-Pop Station".
        row(grid, 1).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("radios", player.getStringExtra("playTrackMode"));
        assertEquals("new", player.getStringExtra("playTrackOpen"));
        assertEquals(1, player.getIntExtra("currentSongIndex", -1));
        ArrayList<Radio> radios = player.getParcelableArrayListExtra("radios");
        assertEquals(4, radios.size());
        assertEquals("J-Pop Station", radios.get(1).getTitle());
    }

    /**
     * Reads /server-data/data.json from the test classpath as UTF-8 and parses it anew on every
     * call. Callers take its "tracks", "features" and "wallpapers" arrays.
     */
    static JsonObject data() throws Exception {
        return JsonParser.parseReader(new InputStreamReader(
                MusicListsTest.class.getResourceAsStream("/server-data/data.json"), "UTF-8")).getAsJsonObject();
    }

    /**
     * Returns the feature's track ids as strings in file order, or null if no feature has this id.
     * The caller would then compare against "null".
     */
    private static List<String> featureTracks(String id) throws Exception {
        for (JsonElement f : data().getAsJsonArray("features")) {
            if (f.getAsJsonObject().get("id").getAsString().equals(id)) {
                List<String> ids = new ArrayList<>();
                f.getAsJsonObject().getAsJsonArray("tracks").forEach(t -> ids.add(t.getAsString()));
                return ids;
            }
        }
        return null;
    }

    /** The home list once its five boxes are in. */
    private static RecyclerView home(MainActivity main) throws Exception {
        // Home is only usable once all five boxes are in. Waiting here keeps every caller from
        // reading a partly filled list.
        RecyclerView home = main.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> home.getAdapter().getItemCount() == 5);
        return home;
    }

    /** The inner list of the home box at this position. */
    private static RecyclerView inner(RecyclerView home, int position) {
        // Every box row holds its own RecyclerView under the same R.id.recyclerView, so the lookup
        // is made within the row view and not the activity.
        return row(home, position).findViewById(R.id.recyclerView);
    }

    private static DiverseRecyclerAdapter box(RecyclerView home, int position) {
        // Returns the inner adapter, so addItem and getItemCount act on that box's own items.
        return (DiverseRecyclerAdapter) inner(home, position).getAdapter();
    }

    /** The row view at this position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // Scrolls, then runs the looper so layout binds the row. findViewHolderForAdapterPosition
        // returns null for a row that is not laid out, which would surface here as a
        // NullPointerException.
        list.scrollToPosition(position);
        idle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Track track(RecyclerView list, int position) {
        // Casts the item's data to Track. It only suits lists whose rows carry tracks; any other
        // data fails with ClassCastException.
        return (Track) ((DiverseRecyclerAdapter) list.getAdapter()).getItem(position).getData();
    }
}
