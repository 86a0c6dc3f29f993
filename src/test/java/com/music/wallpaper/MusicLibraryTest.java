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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

/** Jobs 21-24: favourites, playlists, recently played, downloaded tracks. */
@RunWith(RobolectricTestRunner.class)
public class MusicLibraryTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        PreferencesHelper.getInstance().init(RuntimeEnvironment.getApplication()).setClientID("local-client-id");
    }

    @Test
    public void favouritesAddListDeleteThenPlayTheRightTrack() throws Exception {
        RecyclerView online = featureList();
        for (int i = 0; i < 2; i++) {
            menu(online, i).findViewById(R.id.linearLayout_favorite).performClick();
        }
        assertEquals(2, new FavoriteHelperV2(RuntimeEnvironment.getApplication()).getAllTrack(20).size());

        TracksActivity favourites = tracksActivity(new Intent().putExtra("openType", "favorite"));
        RecyclerView list = favourites.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);

        menu(list, 0).findViewById(R.id.linearLayoutDelete).performClick();
        idle(100);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, new FavoriteHelperV2(RuntimeEnvironment.getApplication()).getAllTrack(20).size());
        assertPlays(favourites, list, 0);
    }

    @Test
    public void playlistCreateAddListOpenAndRemove() throws Exception {
        RecyclerView online = featureList();
        menu(online, 0).findViewById(R.id.linearLayout_playlist).performClick();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        choose.getListView().performItemClick(null, 0, 0);
        AlertDialog create = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.userInputDialog)).setText("Road Trip");
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The second track goes into the playlist that now exists (item 1 of the chooser).
        menu(online, 1).findViewById(R.id.linearLayout_playlist).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);

        PlaylistActivity playlists = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        RecyclerView rows = playlists.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Road Trip", ((TextView) row(rows, 0).findViewById(R.id.title)).getText().toString());
        row(rows, 0).performClick();
        Intent open = shadowOf(playlists).getNextStartedActivity();
        assertEquals("my-playlist", open.getStringExtra("openType"));
        assertEquals("Road Trip", open.getStringExtra("playlist_title"));
        int id = new MyPlaylistHelper(RuntimeEnvironment.getApplication()).getPlaylist("Road Trip").getId();
        assertEquals(id, open.getIntExtra("playlist_id", -1));

        TracksActivity tracks = tracksActivity(open);
        RecyclerView list = tracks.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        menu(list, 0).findViewById(R.id.linearLayoutDelete).performClick();
        idle(100);
        assertEquals(1, list.getAdapter().getItemCount());
        assertPlays(tracks, list, 0);
    }

    @Test
    public void libraryRecentListRefreshesOnNewTrack() throws Exception {
        Track earlier = DataUtil.createRecent(new Gson().fromJson("{\"id\":102,\"title\":\"Sakura Road\"}", Track.class));
        earlier.setTime(Util.getTimeStamp() - 60);
        new RecentHelperV2(RuntimeEnvironment.getApplication()).create(earlier);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AHBottomNavigation) main.findViewById(R.id.ah_bottom_navigation)).getViewAtPosition(0).performClick();
        idle(100);
        RecyclerView recent = row(main.getSupportFragmentManager().findFragmentByTag("PersonalFragment")
                .getView().findViewById(R.id.recyclerView), 0).findViewById(R.id.recyclerView);
        assertEquals(1, recent.getAdapter().getItemCount());

        ArrayList<Track> played = new ArrayList<>();
        played.add(new Gson().fromJson("{\"id\":103,\"title\":\"Crimson Sky\"}", Track.class));
        // What PlayerService broadcasts when a track starts.
        main.sendBroadcast(new Intent("com.cysaro.freemusic.action.sendtitle").setPackage(main.getPackageName())
                .putParcelableArrayListExtra("tracks", played).putExtra("currentSongIndex", 0).putExtra("playTrackMode", "tracks"));
        idle(100);
        assertEquals(2, recent.getAdapter().getItemCount());
        assertEquals("Crimson Sky", ((TextView) row(recent, 0).findViewById(R.id.title)).getText().toString());
        assertEquals("Sakura Road", ((TextView) row(recent, 1).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void downloadedFileListedPlayedAndDeleted() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Constants.PATH_MP3);
        dir.mkdirs();
        File file = new File(dir, "Sakura Road.mp3");
        file.createNewFile();
        DownloadedActivity activity = Robolectric.buildActivity(DownloadedActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);

        row(list, 0).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("trackDownloadeds", player.getStringExtra("playTrackMode"));
        assertEquals("offline", player.getStringExtra("playTrackType"));
        TrackDownloaded played = player.<TrackDownloaded>getParcelableArrayListExtra("trackDownloadeds").get(0);
        assertEquals("Sakura Road", played.getTitle());
        assertEquals(file.getAbsolutePath(), played.getLink_file_audio());

        row(list, 0).findViewById(R.id.setting).performClick();
        idle(1000);
        GridView sheet = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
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
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 20);
        return list;
    }

    private static TracksActivity tracksActivity(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TracksActivity.class).putExtras(extras);
        return Robolectric.buildActivity(TracksActivity.class, intent).setup().get();
    }

    /** Opens the row's menu sheet and returns its content. */
    private static View menu(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.setting).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        return sheet.getWindow().getDecorView();
    }

    /** A tap on this row sends the player the track the row shows. */
    private static void assertPlays(Activity activity, RecyclerView list, int position) {
        String shown = ((TextView) row(list, position).findViewById(R.id.title)).getText().toString();
        row(list, position).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        ArrayList<Track> tracks = player.getParcelableArrayListExtra("tracks");
        assertEquals(shown, tracks.get(player.getIntExtra("currentSongIndex", -1)).getTitle());
        assertEquals(track(list, position).getId(), tracks.get(player.getIntExtra("currentSongIndex", -1)).getId());
    }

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
