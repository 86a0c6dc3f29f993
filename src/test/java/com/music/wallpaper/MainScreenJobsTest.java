/*
 * Drives the main screen and the screens it launches. The tests cover the bottom tabs with
 * back-press handling, the search flow into `SearchActivity` with server results, the cross-promo
 * banner, the rate dialog tied to a launch count, and the settings screen. Activities are built
 * with Robolectric and their views are clicked directly. Where fragment transactions or posted
 * work must finish before a check, the main looper is drained. State is shared through the
 * preferences from `PlaybackTest.prefs()` and through the default `EventBus`. After destroying a
 * screen, two tests post to the bus and idle, so an exception from a subscriber left registered
 * would fail them.
 */
package com.music.wallpaper;

import static com.music.wallpaper.PlaybackTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.cysaro.anime.music.R;
import com.music.wallpaper.activity.MainActivity;
import com.music.wallpaper.activity.SearchActivity;
import com.music.wallpaper.activity.SettingActivity;
import com.music.wallpaper.activity.SplashScreenActivity;
import com.music.wallpaper.fragment.CommunityFragment;
import com.music.wallpaper.fragment.DiscoverFragment;
import com.music.wallpaper.fragment.PersonalFragment;
import com.music.wallpaper.fragment.RadioFragment;
import com.music.wallpaper.fragment.SearchSongFragment;
import com.music.wallpaper.fragment.SearchWallpaperFragment;
import com.music.wallpaper.fragment.WallAnimeFragment;
import com.music.wallpaper.model.Track;
import com.music.wallpaper.model.WallPhoto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 5-9: tabs and back, search, the cross-promo banner, the rate prompt and settings. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    /**
     * Calls `TestSupport.server()` first and then runs the full `setup()` lifecycle, so the
     * returned activity is already resumed and visible.
     */
    private static MainActivity main() throws Exception {
        TestSupport.server();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The tests treat the primary navigation fragment as the fragment of the selected tab.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void tabsSwitchFragmentsAndBackReturnsToAnimeOstThenExitsOnSecondPress() throws Exception {
        prefs().setOtakooStatus(false);
        TestSupport.server();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        AHBottomNavigation tabs = main.findViewById(R.id.ah_bottom_navigation);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getItemsCount(); i++) {
            titles.add(tabs.getItem(i).getTitle(main));
        }
        // The tab order here matches the `fragments` array below, index for index.
        assertEquals(Arrays.asList("Library", "Anime OST", "Community", "Radio", "Wallpaper"), titles);
        // The screen opens on index 1, Anime OST.
        assertTrue(shown(main) instanceof DiscoverFragment);
        Class<?>[] fragments = {PersonalFragment.class, DiscoverFragment.class, CommunityFragment.class,
                RadioFragment.class, WallAnimeFragment.class};
        for (int i = 0; i < fragments.length; i++) {
            tabs.getViewAtPosition(i).performClick();
            // Draining the looper commits the fragment transaction before the visibility check.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("tab " + i, fragments[i].isInstance(shown(main)) && shown(main).isVisible());
        }

        // A bus event with tag "OpenBottomMenu" and value 0 must select tab 0, Library.
        EventBus.getDefault().post(0, "OpenBottomMenu");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tabs.getCurrentItem());
        assertTrue(shown(main) instanceof PersonalFragment);

        // From a tab other than Anime OST, back returns to index 1 without finishing the activity.
        main.onBackPressed();
        assertEquals(1, tabs.getCurrentItem());
        assertTrue(shown(main) instanceof DiscoverFragment && shown(main).isVisible());
        assertFalse(main.isFinishing());
        // On Anime OST, the first back press only shows the toast.
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The press comes straight after the toast with no time passing, so it counts as the
        // second press and finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // Gone with the screen, no tab still takes the bus's events.
        screen.pause().stop().destroy();
        // No assert follows. The post and the idle only need to complete without an exception from
        // the destroyed screen's tabs.
        EventBus.getDefault().post(true, "trackPlaying");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchOpensSearchActivityWithKeywordListingServerSongsAndWallpapersAndEmptyFieldOnlyToasts() throws Exception {
        prefs().setClientID("local-client-id");
        MainActivity main = main();
        EditText field = main.findViewById(R.id.edtSearch);
        // With the field empty, the tap must show a toast and start no activity.
        main.findViewById(R.id.btnSearch).performClick();
        assertEquals("Please enter a keyword!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        field.setText("moon");
        main.findViewById(R.id.btnSearch).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("moon", search.getStringExtra("keyword"));
        // Launching the search also clears the field.
        assertEquals("", field.getText().toString());

        ActivityController<SearchActivity> resultScreen = Robolectric.buildActivity(SearchActivity.class, search).setup();
        SearchActivity results = resultScreen.get();
        SearchSongFragment songs = null;
        SearchWallpaperFragment wallpapers = null;
        // The two result fragments are located by type, so their order in the fragment manager
        // does not matter.
        for (Fragment fragment : results.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchSongFragment) {
                songs = (SearchSongFragment) fragment;
            } else if (fragment instanceof SearchWallpaperFragment) {
                wallpapers = (SearchWallpaperFragment) fragment;
            }
        }
        RecyclerView list = songs.getView().findViewById(R.id.recyclerView);
        // Results arrive asynchronously, so the test polls until exactly three songs are listed.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter adapter =
                (com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter) list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Each adapter item wraps its model, so `getData()` is cast back to `Track`.
            titles.add(((Track) adapter.getItem(i).getData()).getTitle());
        }
        // The expected titles are listed in the order the adapter holds them.
        assertEquals(Arrays.asList("Blue Moon Overture", "Moonlight Promise", "Hollow Moon"), titles);

        RecyclerView walls = wallpapers.getView().findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> walls.getAdapter().getItemCount() == 2);
        com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter wallAdapter =
                (com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter) walls.getAdapter();
        assertEquals(301, ((WallPhoto) wallAdapter.getItem(0).getData()).getId());
        assertEquals(305, ((WallPhoto) wallAdapter.getItem(1).getData()).getId());

        // The same check of bus posts after destroy, applied to the search screen.
        resultScreen.pause().stop().destroy();
        EventBus.getDefault().post(true, "trackPlaying");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void crossPromoBannerFollowsConfiguredStatus() throws Exception {
        TestSupport.server();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash screen starts `MainActivity` only later, so the test polls for the started
        // intent instead of reading it at once.
        TestSupport.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // Building from the splash's intent passes any extras it set on to `MainActivity`.
        MainActivity on = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
        // With the status the splash left in place, the banner is visible and filled with the
        // promoted app's name, rating and install count.
        assertEquals(View.VISIBLE, on.findViewById(R.id.layoutAdview).getVisibility());
        assertEquals("Anime Quiz", ((TextView) on.findViewById(R.id.appName)).getText().toString());
        assertEquals("4.5", ((TextView) on.findViewById(R.id.appRate)).getText().toString());
        assertEquals("10K+", ((TextView) on.findViewById(R.id.appInstallNum)).getText().toString());

        // Once the stored status is "off", a freshly built main screen hides the banner.
        prefs().setappAdsStatus("off");
        assertEquals(View.GONE, main().findViewById(R.id.layoutAdview).getVisibility());
    }

    @Test
    public void ratePromptShowsOnFifthLaunchOnly() throws Exception {
        TestSupport.server();
        prefs().setAppLaunch(1);
        for (int launch = 1; launch <= 5; launch++) {
            // Only `create()` runs each time, so the prompt must be raised during creation for the
            // check to see it.
            Robolectric.buildActivity(MainActivity.class).create();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog counts only if it is showing and contains the rate button, so other dialogs
            // cannot pass as the prompt.
            boolean rateShown = dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btnRateApp) != null;
            // Starting the counter at 1, launches 1 to 4 must show no prompt and launch 5 must
            // show it.
            assertEquals("launch " + launch, launch == 5, rateShown);
        }
    }

    @Test
    public void settingsShowsVersionSharesAndGoesBack() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.btnSetting).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), open.getComponent().getClassName());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        assertEquals("Version 1.0.11", ((TextView) settings.findViewById(R.id.tvVersisonApp)).getText().toString());
        settings.findViewById(R.id.viewShareApp).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        // Sharing wraps an `ACTION_SEND` intent in a chooser; the inner intent is read from
        // `EXTRA_INTENT`.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must contain the store URL string resource.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(settings.getString(R.string.url_google_play)));

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debouncer re-arms on the looper
        settings.findViewById(R.id.btnBackPressed).performClick();
        assertTrue(settings.isFinishing());
    }
}
