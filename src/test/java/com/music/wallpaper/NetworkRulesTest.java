/*
 * Checks the request rules the lists depend on by calling the app's presenter, request and token
 * helpers directly against the test server, and search through SearchActivity. A signature from
 * Util.generateHashTrap must match the page actually sent. Wallpaper tokens select rows by type or
 * keyword with offset and limit. Search loads further pages of 20 as the list scrolls. An
 * unaccepted client id leaves the error view showing. Expected values come from data.json through
 * MusicListsTest.data.
 */
package com.music.wallpaper;

import static com.music.wallpaper.MusicListsTest.data;
import static com.music.wallpaper.MusicListsTest.track;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cysaro.anime.music.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.music.wallpaper.activity.SearchActivity;
import com.music.wallpaper.fragment.SearchSongFragment;
import com.music.wallpaper.helper.preferences.PreferencesHelper;
import com.music.wallpaper.model.Feature;
import com.music.wallpaper.network.APIRequests;
import com.music.wallpaper.network.NetworkOparator;
import com.music.wallpaper.presenterimpl.FeaturedFragmentPresenterImpl;
import com.music.wallpaper.util.Util;
import com.music.wallpaper.view.FeaturedFragmentView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rules the music lists rest on: signatures, wallpaper tokens, search offsets and client id. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {
    /**
     * The application context, shared by setUp, the requests and songList.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        PreferencesHelper.getInstance().init(context).setClientID("local-client-id");
    }

    @Test
    public void signedRequestListsAndWrongSignatureReachesViewError() throws Exception {
        final List<String> seen = new ArrayList<>();
        // Records each callback in arrival order. Waiting on the size of seen before the next
        // request keeps the order fixed.
        FeaturedFragmentView view = new FeaturedFragmentView() {
            @Override
            public void getTracks(ArrayList<Feature> list) {
                seen.add("features " + list.size());
            }

            @Override
            public void getError(String error) {
                seen.add(error);
            }
        };
        FeaturedFragmentPresenterImpl presenter = new FeaturedFragmentPresenterImpl(context, view);
        // Both calls use the same timestamp, so the signed page is the only difference between
        // them.
        String time = String.valueOf(Util.getTimeStamp());
        // Arguments: type, time, signature for limit 20 and page 1, then limit 20 and page 1. The
        // answer lists 3 features.
        presenter.getFeatures("feature", time, Util.generateHashTrap("feature", 20, 1), 20, 1);
        TestSupport.waitUntil(() -> seen.size() == 1);
        // Signed for page 2 but sent for page 1: the server refuses it.
        presenter.getFeatures("feature", time, Util.generateHashTrap("feature", 20, 2), 20, 1);
        TestSupport.waitUntil(() -> seen.size() == 2);
        // "Connect Error" is the text that reaches getError for the refused request.
        assertEquals("[features 3, Connect Error]", seen.toString());
    }

    @Test
    public void wallpaperTokensCarryTypeKeywordOffsetAndLimit() throws Exception {
        List<JsonObject> newest = new ArrayList<>();
        for (JsonElement w : data().getAsJsonArray("wallpapers")) {
            newest.add(w.getAsJsonObject());
        }
        // Newest first, compared as strings on "created".
        newest.sort((a, b) -> b.get("created").getAsString().compareTo(a.get("created").getAsString()));

        // Token for "newest" with offset 2 and limit 3, so the page must be sorted positions 2, 3
        // and 4, skipping the two newest. blockingFirst waits for the first answer.
        JsonArray page = APIRequests.getWallpaperAnime(context, NetworkOparator.generateTokenWallpaperAnime("newest", 2, 3))
                .blockingFirst().getAsJsonObject().getAsJsonArray("data");
        assertEquals(3, page.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(newest.get(2 + i).get("id"), page.get(i).getAsJsonObject().get("id"));
        }

        // Keyword "moon" with offset 1 and limit 5 must yield a single wallpaper, "Moon Garden".
        JsonArray found = APIRequests.searchWallpaperAnime(context, NetworkOparator.generateTokenSearchWallpaper("moon", 1, 5))
                .blockingFirst().getAsJsonObject().getAsJsonArray("data");
        assertEquals(1, found.size());
        assertEquals("Moon Garden", found.get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void searchPagesByOffsetsOfTwenty() throws Exception {
        // The expected ids are those tracks whose lowercased title contains "r", kept in data.json
        // order.
        List<Integer> expected = new ArrayList<>();
        for (JsonElement t : data().getAsJsonArray("tracks")) {
            if (t.getAsJsonObject().get("title").getAsString().toLowerCase().contains("r")) {
                expected.add(t.getAsJsonObject().get("id").getAsInt());
            }
        }
        RecyclerView list = songList("r").getView().findViewById(R.id.recyclerView);
        // The first page holds 20. Scrolling to row 19 must load the rest until the count equals
        // the expected total.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 20);
        list.scrollToPosition(19);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == expected.size());
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < expected.size(); i++) {
            ids.add(track(list, i).getId());
        }
        assertEquals(expected, ids);
    }

    @Test
    public void searchWithRefusedClientIdShowsErrorView() throws Exception {
        // The finally block restores the usual id even when an assertion fails, so the test leaves
        // the stored id as setUp set it.
        PreferencesHelper.getInstance().init(context).setClientID("YOUR_CLIENT_ID");
        try {
            View root = songList("moon").getView();
            TestSupport.waitUntil(() -> root.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, root.findViewById(R.id.recyclerView).getVisibility());
        } finally {
            PreferencesHelper.getInstance().init(context).setClientID("local-client-id");
        }
    }

    /**
     * Builds SearchActivity with the keyword extra and returns the first attached
     * SearchSongFragment. It throws AssertionError if there is none.
     */
    private SearchSongFragment songList(String keyword) {
        Intent intent = new Intent(context, SearchActivity.class).putExtra("keyword", keyword);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchSongFragment) {
                return (SearchSongFragment) fragment;
            }
        }
        throw new AssertionError("no song tab");
    }
}
