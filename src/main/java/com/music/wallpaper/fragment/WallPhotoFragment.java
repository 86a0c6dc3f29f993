/*
 * Loads wallpapers of one kind in pages and shows them in a grid. onCreate reads the kind from the
 * arguments set by newInstance and builds the adapter. onCreateView binds views, registers with
 * EventBus, sets up the grid, creates the presenter and requests offset 0, and scrolling requests
 * further pages. The presenter answers through getWallPhotos or getError, both of which hide the
 * spinner, and isLoadMore decides whether an empty or failed answer replaces the grid with the
 * empty view.
 */
package com.music.wallpaper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.music.wallpaper.activity.ViewActivity;
import com.music.wallpaper.adapter.WallPhotoRecyclerItem;
import com.music.wallpaper.base.BaseFragment;
import com.music.wallpaper.model.WallPhoto;
import com.music.wallpaper.network.NetworkOparator;
import com.music.wallpaper.presenter.WallPhotoFragmentPresenter;
import com.music.wallpaper.presenterimpl.WallPhotoFragmentPresenterImpl;
import com.music.wallpaper.service.PlayerService;
import com.music.wallpaper.util.SpamClick;
import com.music.wallpaper.util.Util;
import com.music.wallpaper.view.WallPhotoView;
import com.music.wallpaper.widget.EndlessRecyclerViewScrollListener;
import com.music.wallpaper.widget.EqualSpacingItemDecoration;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Wallpapers of one "type" ("random", "newest" or "views") in a three-column grid, 20 at a time; a
 * tap opens the image viewer.
 */
public class WallPhotoFragment extends BaseFragment implements WallPhotoView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set to true on the first scroll-triggered load and never reset, so after that, empty or
     * failed answers leave the grid in place.
     */
    private boolean isLoadMore = false;

    /**
     * Page size, also used to turn a page number into an offset.
     */
    private int limit = 20;
    DiverseRecyclerAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.viewEmpty)
    LinearLayout viewEmpty;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private String type;
    private WallPhotoFragmentPresenter wallPhotoFragmentPresenter;
    /**
     * Guards the tap handler against quick repeated taps opening several viewers.
     */
    private SpamClick mSpamClick = new SpamClick();

    /**
     * Fragments built without this factory have no arguments, and onCreate then fails while
     * reading "type".
     */
    public static WallPhotoFragment newInstance(String type) {
        WallPhotoFragment f = new WallPhotoFragment();
        Bundle b = new Bundle();
        b.putString("type", type);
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
        type = getArguments().getString("type");
        adapter = new DiverseRecyclerAdapter();
        adapter.setOnItemClickListener(new DiverseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int index) {
                // The spam check runs before any work, so a rejected tap opens nothing.
                if (mSpamClick.isSpam()) return;
                // The cast assumes every row is a WallPhotoRecyclerItem, which holds because
                // getWallPhotos adds only that type.
                WallPhoto photo = ((WallPhotoRecyclerItem) adapter.getItem(index)).getData();
                Intent intent = new Intent(getContext(), ViewActivity.class);
                // The photo's fields go across one by one as extras rather than as the object
                // itself.
                Bundle bundle = new Bundle();
                bundle.putInt("id", photo.getId());
                bundle.putInt("width", photo.getWidth());
                bundle.putInt("height", photo.getHeight());
                bundle.putString("file_type", photo.getFile_type());
                bundle.putInt("file_size", photo.getFile_size());
                bundle.putString("url_image", photo.getUrl_image());
                bundle.putString("url_thumb", photo.getUrl_thumb());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mParent = inflater.inflate(R.layout.fragment_wall_photo, container, false);
        ButterKnife.bind(this, mParent);
        // Registered once per view and unregistered in onDestroyView, so recreating the view does
        // not register twice.
        EventBus.getDefault().register(this);

        initRecyclerView();
        swipeRefreshLayout.setOnRefreshListener(this);
        // Created before the first request because getWallPhoto calls it directly.
        wallPhotoFragmentPresenter = new WallPhotoFragmentPresenterImpl(getContext(), this);
        getWallPhoto(0);
        return mParent;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void getWallPhoto(int offset) {
        progressBar.setVisibility(View.VISIBLE);
        // Each request carries a token built from type, offset and limit.
        wallPhotoFragmentPresenter.getWallPhoto(NetworkOparator.generateTokenWallpaperAnime(type, offset, limit));
    }

    @Override
    public void getWallPhotos(ArrayList<WallPhoto> wallPhotos) {
        progressBar.setVisibility(View.GONE);
        // An empty first page shows the empty view; an empty later page keeps the grid.
        if (wallPhotos.size() > 0) {
            // Rows are appended after those already loaded; nothing here clears the adapter.
            for (WallPhoto wall : wallPhotos) {
                adapter.addItem(new WallPhotoRecyclerItem(wall, getContext()));
            }
            // Restores the grid in case an earlier empty answer had hidden it.
            recyclerView.setVisibility(View.VISIBLE);
            viewEmpty.setVisibility(View.GONE);
        } else if (!isLoadMore) {
            showEmptyView();
        }
    }

    @Override
    public void getError(String error) {
        progressBar.setVisibility(View.GONE);
        // The error text is ignored; only a failure before any scroll-triggered load shows the
        // empty view.
        if (!isLoadMore) {
            showEmptyView();
        }
    }

    private void showEmptyView() {
        viewEmpty.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        // Leaves room for the mini player while music plays.
        if (PlayerService.mp != null && PlayerService.mp.isPlaying())
            setupRecyclerView(Util.convertDPToPixels(getContext(), 50));
        else setupRecyclerView(0);
        // Three columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new EqualSpacingItemDecoration(20, 2));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The flag is set before the request, so its answer is judged as a later page.
                isLoadMore = true;
                // Page 2 with limit 20 gives offset 20.
                getWallPhoto((page - 1) * limit);
            }
        });
    }

    private void setupRecyclerView(int margin) {
        // The cast needs layout params that carry margins; left, top and right are reset to 0 and
        // only the bottom is set.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        params.setMargins(0, 0, 0, margin);
        recyclerView.setLayoutParams(params);
    }

    @Subscriber(tag = "trackPlaying")
    private void trackPlaying(boolean isPlaying) {
        // Every "trackPlaying" event, true or false, sets the 50 dp margin, and nothing here
        // removes it.
        setupRecyclerView(Util.convertDPToPixels(getContext(), 50));
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only stops the spinner, as on the Favorite tab.
        swipeRefreshLayout.setRefreshing(false);
    }
}
