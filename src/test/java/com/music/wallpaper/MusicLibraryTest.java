/*
 * Covers the personal music library: favourites, user playlists, the recently played list on the
 * Library tab, and downloaded files. Rows come mostly from the track list of feature "11". Actions
 * go through each row's menu sheet and through dialogs taken from
 * `ShadowDialog.getLatestDialog()`. Results are checked both in the adapters and through the
 * helper classes that read the local database. The private helpers open a row's menu, pick or
 * create a playlist, find a row by title, and verify that tapping a row sends `PlayerActivity` the
 * track the row shows.
 */
package com.music.wallpaper;

import static com.music.wallpaper.PlaybackTest.idle;
import static com.music.wallpaper.MusicListsTest.row;
import static com.music.wallpaper.MusicListsTest.track;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.cysaro.anime.music.R;
import com.google.gson.Gson;
import com.music.wallpaper.activity.DownloadedActivity;
import com.music.wallpaper.activity.MainActivity;
import com.music.wallpaper.activity.PlayerActivity;
import com.music.wallpaper.activity.PlaylistActivity;
import com.music.wallpaper.activity.TracksActivity;
import com.music.wallpaper.helper.database.FavoriteHelperV2;
import com.music.wallpaper.helper.database.RecentHelperV2;
import com.music.wallpaper.helper.preferences.PreferencesHelper;
import com.music.wallpaper.helper.sqlite.DataUtil;
import com.music.wallpaper.helper.sqlite.MyPlaylistHelper;
import com.music.wallpaper.model.DialogItem;
import com.music.wallpaper.model.Feature;
import com.music.wallpaper.model.Track;
import com.music.wallpaper.model.TrackDownloaded;
import com.music.wallpaper.util.Constants;
import com.music.wallpaper.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

/** Jobs 21-24: favourites, playlists, recently played, downloaded tracks. */
@RunWith(RobolectricTestRunner.class)
public class MusicLibraryTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // Preferences are initialised with the application before the client id is stored.
        PreferencesHelper.getInstance().init(RuntimeEnvironment.getApplication()).setClientID("local-client-id");
    }

    @Test
    public void favouritesAddListDeleteThenPlayTheRightTrack() throws Exception {
        RecyclerView online = featureList();
        for (int i = 0; i < 2; i++) {
            // The first two rows are marked as favourites through their menus.
            menu(online, i).findViewById(R.id.linearLayout_favorite).performClick();
        }
        // Both favourites must have reached the database, not only the screen.
        assertEquals(2, new FavoriteHelperV2(RuntimeEnvironment.getApplication()).getAllTrack(20).size());

        TracksActivity favourites = tracksActivity(new Intent().putExtra("openType", "favorite"));
        RecyclerView list = favourites.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);

        // Deleting through the first row's menu must shrink both the adapter and the stored
        // favourites to one.
        menu(list, 0).findViewById(R.id.linearLayoutDelete).performClick();
        idle(100);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, new FavoriteHelperV2(RuntimeEnvironment.getApplication()).getAllTrack(20).size());
        // The remaining row, now at position 0, must still send its own track to the player.
        assertPlays(favourites, list, 0);
    }

    @Test
    public void playlistCreateAddRenameOpenAndRemove() throws Exception {
        RecyclerView online = featureList();
        // `both` ends up in Road Trip and in Rooftop Drizzle, while `second` is added only to Road
        // Trip.
        int both = track(online, 0).getId();
        int second = track(online, 1).getId();
        addToPlaylist(online, 0, "Road Trip");
        addToPlaylist(online, 1, "Road Trip");
        addToPlaylist(online, 0, "Rooftop Drizzle");
        // Added again to a playlist that holds it, while the other playlist holds it too.
        addToPlaylist(online, 0, "Road Trip");

        PlaylistActivity playlists = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        RecyclerView rows = playlists.findViewById(R.id.recyclerView);
        // Exactly two playlists exist, so repeating a title adds to the existing playlist instead
        // of creating a new one.
        TestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        // Row order is not assumed; `position()` finds the row by its title.
        row(rows, position(rows, "Rooftop Drizzle")).findViewById(R.id.setting).performClick();
        // Edit in the row's sheet opens a rename dialog, which becomes the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEdit).performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.userInputDialog)).setText("Monsoon Arcade");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TracksActivity renamed = open(playlists, rows, "Monsoon Arcade");
        assertEquals("Monsoon Arcade", ((TextView) renamed.findViewById(R.id.tvTitleToolbar)).getText().toString());
        // The id found under the new name must equal the one the row sends, so renaming keeps the
        // same playlist.
        int id = new MyPlaylistHelper(RuntimeEnvironment.getApplication()).getPlaylist("Monsoon Arcade").getId();
        assertEquals(id, renamed.getIntent().getIntExtra("playlist_id", -1));

        TracksActivity roadTrip = open(playlists, rows, "Road Trip");
        RecyclerView list = roadTrip.findViewById(R.id.recyclerView);
        // Road Trip lists two tracks even though the first one was added twice.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // The order of the two rows is not known, so the menu opened is that of whichever row
        // holds `both`.
        menu(list, track(list, 0).getId() == both ? 0 : 1).findViewById(R.id.linearLayoutDelete).performClick();
        idle(100);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(second, track(list, 0).getId());
        assertPlays(roadTrip, list, 0);
        // The other playlist still holds `both`, so removing a track from one playlist leaves the
        // others unchanged.
        RecyclerView kept = open(playlists, rows, "Monsoon Arcade").findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> kept.getAdapter().getItemCount() == 1);
        assertEquals(both, track(kept, 0).getId());
    }

    @Test
    public void libraryRecentListRefreshesOnNewTrack() throws Exception {
        // The earlier entry is stamped 60 units before now, so the track played later sorts above
        // it.
        Track earlier = DataUtil.createRecent(new Gson().fromJson("{\"id\":102,\"title\":\"Sakura Road\"}", Track.class));
        earlier.setTime(Util.getTimeStamp() - 60);
        new RecentHelperV2(RuntimeEnvironment.getApplication()).create(earlier);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        ((AHBottomNavigation) main.findViewById(R.id.ah_bottom_navigation)).getViewAtPosition(0).performClick();
        idle(100);
        // The fragment's first row contains its own nested list of recent tracks.
        RecyclerView recent = row(main.getSupportFragmentManager().findFragmentByTag("PersonalFragment")
                .getView().findViewById(R.id.recyclerView), 0).findViewById(R.id.recyclerView);
        assertEquals(1, recent.getAdapter().getItemCount());

        ArrayList<Track> played = new ArrayList<>();
        played.add(new Gson().fromJson("{\"id\":103,\"title\":\"Crimson Sky\"}", Track.class));
        // What PlayerService broadcasts when a track starts.
        main.sendBroadcast(new Intent("com.cysaro.freemusic.action.sendtitle").setPackage(main.getPackageName())
                .putParcelableArrayListExtra("tracks", played).putExtra("currentSongIndex", 0).putExtra("playTrackMode", "tracks"));
        // After the broadcast, the new track must appear first and the older one second.
        idle(100);
        assertEquals(2, recent.getAdapter().getItemCount());
        assertEquals("Crimson Sky", ((TextView) row(recent, 0).findViewById(R.id.title)).getText().toString());
        assertEquals("Sakura Road", ((TextView) row(recent, 1).findViewById(R.id.title)).getText().toString());

        // Once the screen is closed its row no longer follows the list.
        screen.pause().stop().destroy();
        new RecentHelperV2(RuntimeEnvironment.getApplication()).create(DataUtil.createRecent(played.get(0)));
        EventBus.getDefault().post(true, "logRecentTrack");
        idle(100);
        // The count stays at 2 although a third entry was stored and the event was posted, because
        // the destroyed screen's list no longer updates.
        assertEquals(2, recent.getAdapter().getItemCount());
    }

    @Test
    public void downloadedFileListedPlayedAndDeleted() throws Exception {
        // The file is created in the public directory under `Constants.PATH_MP3`.
        File dir = Environment.getExternalStoragePublicDirectory(Constants.PATH_MP3);
        dir.mkdirs();
        File file = new File(dir, "Sakura Road.mp3");
        file.createNewFile();
        DownloadedActivity activity = Robolectric.buildActivity(DownloadedActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Downloaded files are listed asynchronously, so the test polls for the single row.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);

        row(list, 0).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("trackDownloadeds", player.getStringExtra("playTrackMode"));
        assertEquals("offline", player.getStringExtra("playTrackType"));
        TrackDownloaded played = player.<TrackDownloaded>getParcelableArrayListExtra("trackDownloadeds").get(0);
        assertEquals("Sakura Road", played.getTitle());
        // The title is the file name without ".mp3", and the audio link is the file's absolute
        // path.
        assertEquals(file.getAbsolutePath(), played.getLink_file_audio());

        row(list, 0).findViewById(R.id.setting).performClick();
        idle(1000);
        // The sheet's grid has no id here, so it is found by walking the decor view.
        GridView sheet = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
        // Item 0 of the sheet must be the delete action, since the file and the row are expected
        // to be gone afterwards.
        sheet.performItemClick(null, 0, sheet.getAdapter().getItemId(0));
        idle(100);
        assertFalse(file.exists());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** TracksActivity for feature 11, its first page shown. */
    private static RecyclerView featureList() throws Exception {
        Feature feature = new Gson().fromJson("{\"id\":\"11\",\"name\":\"Best of the Season\"}", Feature.class);
        RecyclerView list = tracksActivity(new Intent().putExtra("openType", "feature").putExtra("feature", feature))
                .findViewById(R.id.recyclerView);
        // The first page of the feature is expected to hold 20 rows.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 20);
        return list;
    }

    /** Adds the row's track to the playlist of this title through the row menu, creating it when absent. */
    private static void addToPlaylist(RecyclerView list, int position, String title) {
        menu(list, position).findViewById(R.id.linearLayout_playlist).performClick();
        ListView choose = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Entry 0 of the chooser is skipped here because tapping it creates a new playlist.
        for (int i = 1; i < choose.getCount(); i++) {
            if (((DialogItem) choose.getItemAtPosition(i)).text.equals(title)) {
                // When a playlist with this title exists, the track is added to it and no dialog
                // is needed.
                choose.performItemClick(null, i, i);
                return;
            }
        }
        // When no title matches, entry 0 opens the naming dialog, and confirming it creates the
        // playlist.
        choose.performItemClick(null, 0, 0);
        AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.userInputDialog)).setText(title);
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static int position(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            if (((TextView) row(rows, i).findViewById(R.id.title)).getText().toString().equals(title)) {
                return i;
            }
        }
        // The test fails if no row shows the title.
        throw new AssertionError("no row " + title);
    }

    /** Taps the playlist row of this title and starts the screen it opens. */
    private static TracksActivity open(PlaylistActivity playlists, RecyclerView rows, String title) {
        row(rows, position(rows, title)).performClick();
        Intent open = shadowOf(playlists).getNextStartedActivity();
        // Playlist rows open `TracksActivity` with `openType` "my-playlist".
        assertEquals("my-playlist", open.getStringExtra("openType"));
        return tracksActivity(open);
    }

    private static TracksActivity tracksActivity(Intent extras) {
        // The extras are copied onto an explicit intent, so callers may pass either a bare extras
        // holder or an intent a screen started.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TracksActivity.class).putExtras(extras);
        return Robolectric.buildActivity(TracksActivity.class, intent).setup().get();
    }

    /** Opens the row's menu sheet and returns its content. */
    private static View menu(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.setting).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The decor view is returned so that callers can look up the sheet's buttons by id.
        return sheet.getWindow().getDecorView();
    }

    /** A tap on this row sends the player the track the row shows. */
    private static void assertPlays(Activity activity, RecyclerView list, int position) {
        String shown = ((TextView) row(list, position).findViewById(R.id.title)).getText().toString();
        row(list, position).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        ArrayList<Track> tracks = player.getParcelableArrayListExtra("tracks");
        // The track at the sent index must have the row's title, and the next line also checks its
        // id.
        assertEquals(shown, tracks.get(player.getIntExtra("currentSongIndex", -1)).getTitle());
        assertEquals(track(list, position).getId(), tracks.get(player.getIntExtra("currentSongIndex", -1)).getId());
    }

    /**
     * A depth-first search that returns the view itself when it matches, otherwise the first match
     * among its descendants, or null when none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
