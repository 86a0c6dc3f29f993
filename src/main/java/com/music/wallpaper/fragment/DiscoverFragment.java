/*
 * Shows the home screen's sections in a vertical list and keeps the list's bottom margin in step
 * with playback. onCreate makes one adapter that is kept across view recreation. onCreateView
 * inflates and binds the views, registers with the EventBus, sets up the list, creates a
 * presenter, empties the adapter and requests home data; the presenter answers through getHome or
 * getError. While the list scrolls, the fragment posts "stopAutoScroll" or "runAutoScroll" events,
 * and "trackPlaying" events reset the bottom margin. The EventBus registration made in
 * onCreateView is released in onDestroyView, so events reach this fragment only while it has a
 * view.
 */
package com.music.wallpaper.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.music.wallpaper.adapter.BoxFeatureRecyclerItem;
import com.music.wallpaper.adapter.BoxGenresRecyclerItem;
import com.music.wallpaper.adapter.BoxHotTrendRecyclerItem;
import com.music.wallpaper.adapter.BoxTracksAnimeRecyclerItem;
import com.music.wallpaper.adapter.BoxWallpaperRecyclerItem;
import com.music.wallpaper.model.Feature;
import com.music.wallpaper.model.MergeHome;
import com.music.wallpaper.model.Track;
import com.music.wallpaper.model.WallPhoto;
import com.music.wallpaper.network.NetworkOparator;
import com.music.wallpaper.presenter.DiscoverFragmentPresenter;
import com.music.wallpaper.presenterimpl.DiscoverFragmentPresenterImpl;
import com.music.wallpaper.service.PlayerService;
import com.music.wallpaper.util.Util;
import com.music.wallpaper.view.DiscoverFragmentView;
import com.music.wallpaper.widget.PreCachingLayoutManager;
import com.music.wallpaper.widget.parallax.RecyclerViewFragment;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class DiscoverFragment extends RecyclerViewFragment implements DiscoverFragmentView {
    /**
     * Created once in onCreate and reattached to each new list, so items added by getHome stay
     * until onCreateView calls removeAll.
     */
    private DiverseRecyclerAdapter adapter;
    private View mParent;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.content)
    RelativeLayout contentLayout;
    /**
     * Rebuilt on every onCreateView with this fragment as its view, so each response goes back to
     * the current view.
     */
    private DiscoverFragmentPresenter discoverFragmentPresenter;


    public DiscoverFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new DiverseRecyclerAdapter();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParent = inflater.inflate(R.layout.fragment_discover, container, false);
        ButterKnife.bind(this, mParent);
        EventBus.getDefault().register(this);

        initRecyclerView();
        discoverFragmentPresenter = new DiscoverFragmentPresenterImpl(getContext(), this);
        // The token is computed from fixed arguments just before the request and handed unchanged
        // to getHome.
        String token = NetworkOparator.generateTokenWallpaperAnime("random", 0, 3);
        // The adapter outlives this view, so the sections of an earlier view are dropped first.
        adapter.removeAll();
        discoverFragmentPresenter.getHome(token);
        // The spinner is shown after the request starts and is hidden by either getHome or
        // getError.
        progressBar.setVisibility(View.VISIBLE);


        return mParent;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Must run after mParent is inflated, because it looks the list up inside mParent and the
     * base-class fields depend on mRecyclerView being set.
     */
    private void initRecyclerView() {
        mRecyclerView = mParent.findViewById(R.id.recyclerView);
        // The null check comes first so that no player instance means the 50dp margin rather than
        // an exception.
        if (PlayerService.mp != null && PlayerService.mp.isPlaying()) {
            setupRecyclerView(Util.convertDPToPixels(getContext(), 100));
        } else {
            setupRecyclerView(Util.convertDPToPixels(getContext(), 50));
        }
        final PreCachingLayoutManager layoutManager = new PreCachingLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Passes three display heights in pixels, so a 1920 px tall screen gives 5760.
        layoutManager.setExtraLayoutSpace(Resources.getSystem().getDisplayMetrics().heightPixels * 3);
        mRecyclerView.setLayoutManager(layoutManager);
        // Keeps up to 20 off-screen item views ready to reuse without rebinding.
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setAdapter(adapter);
        setRecyclerViewOnScrollListener();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll callback, so one event is posted per scroll step: stop once
                // any item other than the first is at the top, run again when the first item is
                // back in view.
                if (layoutManager.findFirstVisibleItemPosition() > 0) {

                    EventBus.getDefault().post(Boolean.TRUE, "stopAutoScroll");
                } else {
                    EventBus.getDefault().post(Boolean.TRUE, "runAutoScroll");

                }
            }
        });


    }

    /**
     * Appends up to five sections in a fixed order: genres, features, rank, suggestions, then
     * wallpapers. A section whose list is empty is skipped. Nothing is cleared here, so a second
     * response in the same view would add its sections after the first.
     */
    @Override
    public void getHome(MergeHome mergeHome) {
        progressBar.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        ArrayList<Feature> genreList = mergeHome.getGrenre().getData();
        if (genreList.size() > 0) {
            adapter.addItem(new BoxGenresRecyclerItem("", getContext(), genreList));
        }

        ArrayList<Feature> featureList = mergeHome.getFeature().getData();
        if (featureList.size() > 0) {
            adapter.addItem(new BoxFeatureRecyclerItem("", getContext(), featureList));
        }


        ArrayList<Track> rankList = mergeHome.getRank().getData();
        if (rankList.size() > 0) {
            adapter.addItem(new BoxHotTrendRecyclerItem(getContext(), rankList));
        }

        ArrayList<Track> suggestList = mergeHome.getSuggest().getData();
        if (suggestList.size() > 0) {
            adapter.addItem(new BoxTracksAnimeRecyclerItem(getContext(), suggestList));
        }

        ArrayList<WallPhoto> wallpaperList = mergeHome.getWallpaper().getData();
        if (wallpaperList.size() > 0) {
            adapter.addItem(new BoxWallpaperRecyclerItem(getContext(), wallpaperList));
        }


    }

    @Override
    public void getError(String error) {
        // An error only stops the spinner.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The cast requires the list's parent to supply margin layout params. The left, top and right
     * margins are set to zero, and only the bottom margin is taken from the argument.
     */
    private void setupRecyclerView(int bottomMargin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
        lp.setMargins(0, 0, 0, bottomMargin);
        mRecyclerView.setLayoutParams(lp);
    }

    /**
     * Left empty, so any scroll value passed in by the base class has no effect on this list.
     */
    @Override
    protected void setScrollOnLayoutManager(int verticalScroll) {

    }

    /**
     * 100dp while playing and 50dp otherwise, as in initRecyclerView.
     */
    @Subscriber(tag = "trackPlaying")
    private void trackPlaying(boolean isPlaying) {
        // Reaches this method only between onCreateView and onDestroyView, while the fragment is
        // registered.
        setupRecyclerView(Util.convertDPToPixels(getContext(), isPlaying ? 100 : 50));

    }


}
