/*
 * Shows track search results for one keyword in a vertical list, 20 at a time, and opens
 * PlayerActivity on a tap. onCreate reads the keyword from the arguments and sets up the adapter
 * and click handler. onCreateView binds the views, registers with the event bus, sets up the list
 * with an endless-scroll listener, and asks a SearchTrackFragmentPresenterImpl for offset 0. Later
 * pages are requested from the scroll listener with growing offsets. Results arrive through the
 * TracksActivityView callbacks tracksInPlaylist or getError. isLoadMore separates the first load
 * from paging, so an empty page or a failure after the first load never replaces the list with the
 * error view.
 */
package com.music.wallpaper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.music.wallpaper.activity.PlayerActivity;
import com.music.wallpaper.adapter.TracksRecyclerItem;
import com.music.wallpaper.base.BaseFragment;
import com.music.wallpaper.helper.preferences.PreferencesHelper;
import com.music.wallpaper.model.Track;
import com.music.wallpaper.presenter.SearchTrackFragmentPresenter;
import com.music.wallpaper.presenterimpl.SearchTrackFragmentPresenterImpl;
import com.music.wallpaper.service.PlayerService;
import com.music.wallpaper.util.SpamClick;
import com.music.wallpaper.util.Util;
import com.music.wallpaper.view.TracksActivityView;
import com.music.wallpaper.widget.EndlessRecyclerOnScrollListener;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tr.xip.errorview.ErrorView;

public class SearchSongFragment extends BaseFragment implements TracksActivityView {
    /**
     * Set to true on the first onLoadMore and never reset. From then on, empty pages and errors
     * leave the list in place.
     */
    private boolean isLoadMore = false;

    /**
     * Page size. Every request offset is a multiple of it.
     */
    private int limit = 20;
    DiverseRecyclerAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.error_view)
    ErrorView errorView;

    private String keyword;
    private SearchTrackFragmentPresenter searchTrackFragmentPresenter;


    /**
     * Filled in step with the adapter, so a tapped adapter index is also this track's index here.
     */
    ArrayList<Track> tracks = new ArrayList<>();
    /**
     * Taps for which isSpam reports true are dropped before anything opens.
     */
    private SpamClick mSpamClick = new SpamClick();

    public static SearchSongFragment newInstance(String keyword) {
        SearchSongFragment f = new SearchSongFragment();
        Bundle b = new Bundle();
        b.putString("keyword", keyword);
        f.setArguments(b);
        return f;
    }

    @Override
    public void initVariables() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on arguments being set. A fragment not made through newInstance has null
        // arguments, and this line throws.
        keyword = getArguments().getString("keyword");
        adapter = new DiverseRecyclerAdapter();
        adapter.setOnItemClickListener(new DiverseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int index) {
                if (mSpamClick.isSpam()) return;
                // Only track rows start playback; any other item type is ignored.
                if (adapter.getItem(index) instanceof TracksRecyclerItem) {
                    Intent intent = new Intent(getContext(), PlayerActivity.class);
                    intent.putParcelableArrayListExtra("tracks", tracks);
                    intent.putExtra("playTrackOpen", "new");
                    intent.putExtra("playTrackMode", "tracks");
                    intent.putExtra("playTrackType", "online");
                    // Valid as a track index only because the adapter and tracks are appended in
                    // the same order.
                    intent.putExtra("currentSongIndex", index);
                    startActivity(intent);

                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mParent = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, mParent);
        EventBus.getDefault().register(this);

        initRecyclerView();
        searchTrackFragmentPresenter = new SearchTrackFragmentPresenterImpl(getContext(), this);
        // The first page uses offset 0. The client ID is read from PreferencesHelper on every
        // request.
        searchTrackFragmentPresenter.search(PreferencesHelper.getInstance().init(mContext).getClientID(), keyword, limit, 0);
        return mParent;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initRecyclerView() {
        // Leaves a 50dp bottom gap while the player is playing, and none otherwise. trackPlaying
        // switches to 50dp later.
        if (PlayerService.mp != null && PlayerService.mp.isPlaying())
            setupRecyclerView(Util.convertDPToPixels(getContext(), 50));
        else setupRecyclerView(0);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                progressBar.setVisibility(View.VISIBLE);
                isLoadMore = true;
                // Pages count from 1, matching the first request at offset 0. Page 2 gives (2 - 1)
                // * 20 = 20, and page 3 gives 40.
                int offset = (current_page - 1) * limit;
                searchTrackFragmentPresenter.search(PreferencesHelper.getInstance().init(mContext).getClientID(), keyword, limit, offset);

            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
    }

    private void setupRecyclerView(int margin){
        // Assumes margin-type layout params, or the cast throws. Only the bottom margin is set;
        // the other three become 0.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        params.setMargins(0, 0, 0, margin);
        recyclerView.setLayoutParams(params);

    }

    @Subscriber(tag = "trackPlaying")
    private void trackPlaying(boolean isPlaying) {
        setupRecyclerView(Util.convertDPToPixels(getContext(), 50));

    }
    @Override
    public void tracksInPlaylist(ArrayList<Track> tracks) {
        progressBar.setVisibility(View.GONE);
        if (tracks.size() > 0) {
            for (Track track : tracks) {
                this.tracks.add(track);
                adapter.addItem(new TracksRecyclerItem(track, getContext()));
            }
            recyclerView.setVisibility(View.VISIBLE);
        } else if (!isLoadMore) {
            recyclerView.setVisibility(View.GONE);
            showErrorView(R.string.oops, "Data not found!");
        }

    }

    /**
     * Hides both the list and the spinner, so only the error view stays visible.
     */
    private void showErrorView(@StringRes int titleRes, String subtitle) {
        errorView.setTitle(titleRes);
        errorView.setSubtitle(subtitle);
        errorView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void getError(String error) {
        // Failures while paging only stop the spinner, and the earlier pages stay on screen.
        progressBar.setVisibility(View.GONE);
        if (!isLoadMore) {
            showErrorView(R.string.oops, "Data not found!");
        }
    }
}
