/*
 * Robolectric tests drive the app's wallpaper screens against the shared test server from
 * TestSupport: the wallpaper tab's paged grids, the full-size viewer, downloads through
 * DownloadService, the "Set as" chooser, favourites and the chat background. Each test builds
 * MainActivity or ViewActivity through the helpers at the bottom. When a screen queues a download,
 * runDownload executes it, because Robolectric only records started services. Results are read
 * back from views, toasts, started intents, the SQLite helpers and files in external storage, with
 * TestSupport.waitUntil polling for work that finishes asynchronously.
 */
package com.music.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.cysaro.anime.music.R;
import com.google.android.material.tabs.TabLayout;
import com.music.wallpaper.activity.MainActivity;
import com.music.wallpaper.adapter.WallPhotoRecyclerItem;
import com.music.wallpaper.activity.ViewActivity;
import com.music.wallpaper.fragment.CommunityFragment;
import com.music.wallpaper.fragment.FavoriteWallPhotoFragment;
import com.music.wallpaper.fragment.WallAnimeFragment;
import com.music.wallpaper.fragment.WallPhotoFragment;
import com.music.wallpaper.helper.download.DownloadService;
import com.music.wallpaper.helper.preferences.PreferencesHelper;
import com.music.wallpaper.helper.sqlite.FavoriteWallpaperHelper;
import com.music.wallpaper.helper.sqlite.WallpaperDbHelper;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Jobs 26-31: the wallpaper tab, the viewer, download, set as wallpaper, favourites, chat background. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperJobsTest {
    /** Colours of the server's solid placeholder images wall1.png and wall2.png. */
    private static final int WALL1 = 0xFF7846AA;
    private static final int WALL2 = 0xFFE68C28;
    /**
     * Fresh per test from RuntimeEnvironment; used for shadows, permissions, database helpers and
     * the package name.
     */
    private Application app;
    /**
     * Base URL to which "files/..." is appended directly, so the viewer's image URLs and the
     * checked url_image prefix point at the server's files folder.
     */
    private String server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server().url();
        app = RuntimeEnvironment.getApplication();
        // Granted before any screen is built, so code that checks WRITE_EXTERNAL_STORAGE finds it
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a device, the public folders lie in external storage (Robolectric keeps them apart).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    @Test
    public void wallpaperTabShowsPagedServerGridsAndOpensViewer() throws Exception {
        MainActivity main = wallpaperTab();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // Four pager tabs: index 0 is "Suggested" and index 3 is "Favorite", the page the
        // favourites test switches to.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Suggested", tabs.getTabAt(0).getText());
        assertEquals("Favorite", tabs.getTabAt(3).getText());
        // page() returns the WallPhotoFragment whose "type" argument is "random", since more than
        // one WallPhotoFragment lives in the pager.
        RecyclerView grid = page(main, WallPhotoFragment.class).getView().findViewById(R.id.recyclerView);
        // Both created pages (Suggested, Newest) load their first page, then ask for the next (offset 20, empty).
        TestSupport.waitUntil(() -> ShadowLog.getLogsForTag("LogUtils").stream()
                .filter(log -> log.msg.startsWith("photo_success")).count() >= 4);
        // Ids are gathered into a set so that duplicates across the two loaded pages would show up
        // as fewer ids than items.
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            ids.add(((WallPhotoRecyclerItem) ((DiverseRecyclerAdapter) grid.getAdapter()).getItem(i)).getData().getId());
        }
        // Eight items and eight distinct ids means no wallpaper was added twice, even though a
        // second page request was made.
        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals(8, ids.size());
        assertEquals(View.VISIBLE, grid.getVisibility());

        // View holders exist only after the RecyclerView has laid out, so clicking position 0
        // earlier would hit null.
        TestSupport.waitUntil(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewActivity.class.getName(), opened.getComponent().getClassName());
        // The clicked item's id must be one of the grid's ids; width 16 and type png come from the
        // server's data for that item.
        int id = opened.getIntExtra("id", 0);
        assertTrue(ids.contains(id));
        assertTrue(opened.getStringExtra("url_image").startsWith(server + "files/wall"));
        assertEquals(16, opened.getIntExtra("width", 0));
        assertEquals("png", opened.getStringExtra("file_type"));
    }

    @Test
    public void viewerLoadsImageAndPreviewSheetClosesOnBack() throws Exception {
        ViewActivity view = viewer(301, "wall1.png");
        // The loading view goes GONE once the full image has loaded, so the centre pixel is only
        // read after that point.
        TestSupport.waitUntil(() -> view.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(WALL1, centrePixel(view.findViewById(R.id.image)));

        // btnReview shows a dialog sheet, and btnLookScreen in it dismisses the sheet, shows the
        // preview overlay and hides the app bar.
        view.findViewById(R.id.btnReview).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.btnLookScreen).performClick();
        assertFalse(sheet.isShowing());
        assertEquals(View.VISIBLE, view.findViewById(R.id.viewReviewLookScreen).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.appBar).getVisibility());
        // Back closes the preview first, then leaves the screen.
        view.onBackPressed();
        assertEquals(View.GONE, view.findViewById(R.id.viewReviewLookScreen).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.bottom_sheet).getVisibility());
        // The first back press only leaves the preview and restores the bottom sheet; the activity
        // must not finish yet.
        assertFalse(view.isFinishing());
        view.onBackPressed();
        assertTrue(view.isFinishing());
    }

    @Test
    public void downloadSavesFileStoresRowOnce() throws Exception {
        ViewActivity view = viewer(302, "wall2.png");
        view.findViewById(R.id.btnDownload).performClick();
        // The toast shows as soon as the command is queued, before runDownload has executed
        // anything.
        assertEquals("Wallpaper is being downloaded please be patient!", ShadowToast.getTextOfLatestToast());
        runDownload();
        // The saved file is named <id>.jpg under AnimeWallpaper, even though the source file is a
        // png.
        File file = new File(Environment.getExternalStorageDirectory(), "AnimeWallpaper/302.jpg");
        TestSupport.waitUntil(() -> "Wallpaper Saved to Gallery".equals(ShadowToast.getTextOfLatestToast()));
        // The file is complete at 79 bytes, the same as the file_size extra the viewer was given.
        TestSupport.waitUntil(() -> file.length() == 79);
        // The row is keyed by the id as a string, and its local path must name the saved file.
        WallpaperDbHelper rows = new WallpaperDbHelper(app);
        assertEquals(file, new File(rows.getData("302").getUrl_local_file()));
        rows.close();

        // A stored row means no second download.
        view.findViewById(R.id.btnDownload).performClick();
        assertEquals("The image has been downloaded by you earlier!", ShadowToast.getTextOfLatestToast());
        // The stored row stops the click from queuing any service command.
        assertNull(shadowOf(app).getNextStartedService());
        // Reopened, the viewer shows the local file (given other content here), not the server's.
        Files.copy(getClass().getResourceAsStream("/server-data/files/wall1.png"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The intent still names wall2.png, but WALL1 shows, because the viewer reads the local
        // file that was overwritten above.
        ViewActivity again = viewer(302, "wall2.png");
        TestSupport.waitUntil(() -> again.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(WALL1, centrePixel(again.findViewById(R.id.image)));

        // A download left running by a closed viewer is not recorded by the next one.
        ActivityController<ViewActivity> closed = viewerScreen(304, "wall1.png");
        closed.get().findViewById(R.id.btnDownload).performClick();
        closed.pause().stop().destroy();
        // Viewer 305 opens before runDownload, so the command it executes is the one queued by the
        // destroyed viewer for 304.
        ViewActivity next = viewer(305, "wall2.png");
        runDownload();
        TestSupport.waitUntil(() -> new File(Environment.getExternalStorageDirectory(), "AnimeWallpaper/304.jpg").length() == 79);
        // Lets any delayed main-thread delivery of the finished download run before 305 is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        next.findViewById(R.id.btnDownload).performClick();
        // The 304 download was not recorded as 305's, so this click starts a fresh download
        // instead of reporting an earlier one.
        assertEquals("Wallpaper is being downloaded please be patient!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAsDownloadsFirstThenOffersFileThroughProvider() throws Exception {
        ViewActivity view = viewer(303, "wall3.png");
        view.findViewById(R.id.btnSetting).performClick();
        // showedToast checks every toast shown so far, not only the latest one, so a later toast
        // cannot hide this one.
        assertTrue(ShadowToast.showedToast("Wallpaper is being downloaded to set wallpaper, please be patient!"));
        runDownload();
        // The chooser starts only after the download finishes. peek does not consume it, so the
        // following get returns the same intent.
        TestSupport.waitUntil(() -> shadowOf(view).peekNextStartedActivity() != null);
        assertSetAs(shadowOf(view).getNextStartedActivity());

        // Once downloaded, the chooser opens at once.
        view.findViewById(R.id.btnSetting).performClick();
        // The file already exists, so no service is queued and the chooser is started directly.
        assertNull(shadowOf(app).getNextStartedService());
        assertSetAs(shadowOf(view).getNextStartedActivity());
    }

    @Test
    public void heartTogglesFavouriteAndFavoriteGridReloads() throws Exception {
        MainActivity main = wallpaperTab();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        View favorites = page(main, FavoriteWallPhotoFragment.class).getView();
        RecyclerView grid = favorites.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.viewEmpty).getVisibility());

        ViewActivity view = viewer(304, "wall1.png");
        // Idling the main looper lets the favourite write and the grid reload finish before the
        // row and the item count are checked.
        view.findViewById(R.id.btnFavorite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new FavoriteWallpaperHelper(app).isWallpaperExist(304));
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, grid.getVisibility());
        TestSupport.waitUntil(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clicking the favourite item opens the viewer for the same id, 304.
        assertEquals(304, shadowOf(main).getNextStartedActivity().getIntExtra("id", 0));

        shadowOf(Looper.getMainLooper()).idle();
        // A second heart click removes the row, and the grid falls back to zero items with the
        // empty view shown.
        view.findViewById(R.id.btnFavorite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new FavoriteWallpaperHelper(app).isWallpaperExist(304));
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.viewEmpty).getVisibility());

        // Paged away and dropped, the favourites page takes no more bus events.
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().post(true, "trackPlaying");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chatBackgroundIsStoredAndShownBehindCommunityChat() throws Exception {
        // MainActivity is built first so it is running when the viewer finishes and hands over to
        // the community tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewActivity view = viewer(305, "wall2.png");
        view.findViewById(R.id.imgBackgroundChat).performClick();
        // The background file name is stored in preferences at the click, before any download has
        // run.
        String name = PreferencesHelper.getInstance().init(app).getFileNameBackgroundChat();
        assertTrue(name.endsWith(".jpg"));
        runDownload();
        TestSupport.waitUntil(view::isFinishing);
        // Bottom navigation item 2 is selected, and the fragment tagged CommunityFragment is
        // visible.
        assertEquals(2, ((AHBottomNavigation) main.findViewById(R.id.ah_bottom_navigation)).getCurrentItem());
        Fragment community = main.getSupportFragmentManager().findFragmentByTag(CommunityFragment.class.getSimpleName());
        assertTrue(community.isVisible());
        ImageView background = community.getView().findViewById(R.id.backgroundChat);
        // The background decodes asynchronously; 0 from centrePixel keeps the wait polling until
        // WALL2 shows.
        TestSupport.waitUntil(() -> centrePixel(background) == WALL2);
        assertEquals(79, new File(Environment.getExternalStorageDirectory(), "AnimeWallpaper/" + name).length());
    }

    private MainActivity wallpaperTab() {
        // setup() runs create, start and resume; item 4 selects the wallpaper tab, and idling
        // creates its pager pages.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((AHBottomNavigation) main.findViewById(R.id.ah_bottom_navigation)).setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Fragment page(MainActivity main, Class<? extends Fragment> type) {
        // The pager pages are child fragments of the fragment tagged with WallAnimeFragment's
        // simple name.
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(WallAnimeFragment.class.getSimpleName());
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && (type != WallPhotoFragment.class || "random".equals(f.getArguments().getString("type")))) {
                return f;
            }
        }
        // Fails the calling test when no matching page has been created.
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Opens the viewer with the extras a wallpaper grid sends. */
    private ViewActivity viewer(int id, String image) {
        return viewerScreen(id, image).get();
    }

    private ActivityController<ViewActivity> viewerScreen(int id, String image) {
        // url_image and url_thumb name the same server file; the 16x16 size and 79 bytes are
        // passed as extras.
        Intent intent = new Intent(app, ViewActivity.class).putExtra("id", id).putExtra("width", 16)
                .putExtra("height", 16).putExtra("file_type", "png").putExtra("file_size", 79)
                .putExtra("url_image", server + "files/" + image).putExtra("url_thumb", server + "files/" + image);
        return Robolectric.buildActivity(ViewActivity.class, intent).setup();
    }

    /** Runs the download command the screen sent, as the service host would. */
    private void runDownload() {
        // getNextStartedService consumes the recorded intent, so each call returns the next queued
        // command or null.
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), command.getComponent().getClassName());
        // handleIntent runs the service's work synchronously on the test thread.
        Robolectric.buildIntentService(DownloadService.class, command).create().handleIntent();
    }

    private void assertSetAs(Intent chooser) throws Exception {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Set as:", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The attach intent must carry the read grant flag, or the receiving app could not open
        // the provider URI.
        assertTrue((attach.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = attach.getData();
        assertEquals(app.getPackageName() + ".provider", uri.getAuthority());
        // The provider's one root is external storage ("external_files"): the uri names the saved file.
        assertTrue(uri.getPath().startsWith("/external_files/AnimeWallpaper/"));
        // substring(16) drops "/external_files/" (16 characters), leaving "AnimeWallpaper/<name>"
        // relative to external storage.
        assertEquals(79, new File(Environment.getExternalStorageDirectory(), uri.getPath().substring(16)).length());
    }

    private static int centrePixel(ImageView view) {
        // Returns 0 when no bitmap is shown yet, a value that differs from both placeholder
        // colours, so waits keep polling instead of throwing.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Reads the middle pixel; for a 16x16 bitmap that is pixel (8, 8).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
