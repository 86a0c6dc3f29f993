/*
 * Searches wallpapers for one keyword and shows them in a three-column grid, 20 per request; a tap
 * opens ViewActivity. Unlike the track search, it calls APIRequests directly instead of going
 * through a presenter. searchWallpaperAnime runs the request on the io scheduler, handles the
 * answer on the main thread, and parses the "data" array into WallPhoto items that are appended to
 * the adapter. Each request carries a token from NetworkOparator.generateTokenSearchWallpaper
 * built from the keyword, offset and limit. Every subscription goes into disposables, which
 * onDestroyView clears. isLoadMore keeps empty pages and errors during paging from replacing the
 * grid with the error view.
 */
package com.music.wallpaper.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.music.wallpaper.activity.ViewActivity;
import com.music.wallpaper.adapter.WallPhotoRecyclerItem;
import com.music.wallpaper.base.BaseFragment;
import com.music.wallpaper.model.WallPhoto;
import com.music.wallpaper.network.APIRequests;
import com.music.wallpaper.network.NetworkOparator;
import com.music.wallpaper.service.PlayerService;
import com.music.wallpaper.util.SpamClick;
import com.music.wallpaper.util.Util;
import com.music.wallpaper.widget.EndlessRecyclerViewScrollListener;
import com.music.wallpaper.widget.EqualSpacingItemDecoration;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import tr.xip.errorview.ErrorView;

public class SearchWallpaperFragment extends BaseFragment {
    /**
     * Set to true on the first onLoadMore and never reset. After that, empty answers and failures
     * only stop the spinner.
     */
    private boolean isLoadMore = false;
    /**
     * Uses clear rather than dispose, so the container stays usable and a later onCreateView can
     * add new searches to it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Page size, used both in each token and in the offset math.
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

    private SpamClick mSpamClick = new SpamClick();

    public static SearchWallpaperFragment newInstance(String keyword) {
        SearchWallpaperFragment f = new SearchWallpaperFragment();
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
        // Relies on arguments set by newInstance. Without them, getArguments returns null and this
        // line throws.
        keyword = getArguments().getString("keyword");
        adapter = new DiverseRecyclerAdapter();
        adapter.setOnItemClickListener(new DiverseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int index) {
                if (mSpamClick.isSpam()) return;
                // The cast is valid because only WallPhotoRecyclerItem objects are ever added to
                // this adapter.
                WallPhotoRecyclerItem item = ((WallPhotoRecyclerItem) adapter.getItem(index));
                Intent intent = new Intent(getContext(), ViewActivity.class);
                // Passes the photo's fields directly, so ViewActivity receives its id, size, type
                // and URLs without the fragment's list.
                Bundle bundle = new Bundle();
                bundle.putInt("id", item.getData().getId());
                bundle.putInt("width", item.getData().getWidth());
                bundle.putInt("height", item.getData().getHeight());
                bundle.putString("file_type", item.getData().getFile_type());
                bundle.putInt("file_size", item.getData().getFile_size());
                bundle.putString("url_image", item.getData().getUrl_image());
                bundle.putString("url_thumb", item.getData().getUrl_thumb());
                intent.putExtras(bundle);
                startActivity(intent);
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
        // The first page uses offset 0. The argument order here is keyword, offset, limit.
        String token = NetworkOparator.generateTokenSearchWallpaper(keyword, 0, limit);
        searchWallpaperAnime(token);

        return mParent;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // A search still running would answer into this view.
        disposables.clear();
    }

    @SuppressLint("CheckResult")
    public void searchWallpaperAnime(String token) {
        progressBar.setVisibility(View.VISIBLE);

        disposables.add(APIRequests.searchWallpaperAnime(getContext(), token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonElement -> {
                    LogUtils.d("mv_anime_search" + jsonElement);
                    // Reads the "data" member of the response object and turns it into a WallPhoto
                    // list, using a TypeToken to keep the element type.
                    ArrayList<WallPhoto> wallPhotos = new Gson().fromJson(jsonElement.getAsJsonObject().get("data"), new TypeToken<ArrayList<WallPhoto>>() {
                    }.getType());
                    if (wallPhotos.size() > 0) {
                        for (WallPhoto wall : wallPhotos) {
                            adapter.addItem(new WallPhotoRecyclerItem(wall, getContext()));
                        }
                        recyclerView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);

                    } else if (!isLoadMore) {
                        recyclerView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        showErrorView(R.string.oops, "Data not found!");
                    }
                    // Hides the spinner on every success path, including an empty page during
                    // paging, which neither branch above handles.
                    progressBar.setVisibility(View.GONE);

                }, throwable -> {
                    throwable.printStackTrace();
                    progressBar.setVisibility(View.GONE);

                    // A failure on the first load shows the error view. During paging it only
                    // hides the spinner.
                    if (!isLoadMore) {
                        showErrorView(R.string.oops, "Data not found!");
                    }
                }));
    }

    /**
     * Hides the grid and the spinner, so only the error view stays visible.
     */
    private void showErrorView(@StringRes int titleRes, String subtitle) {
        errorView.setTitle(titleRes);
        errorView.setSubtitle(subtitle);
        errorView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }


    private void initRecyclerView() {
        // Leaves a 50dp bottom gap while the player is playing, and none otherwise.
        if (PlayerService.mp != null && PlayerService.mp.isPlaying())
            setupRecyclerView(Util.convertDPToPixels(getContext(), 50));
        else setupRecyclerView(0);
        recyclerView.setHasFixedSize(true);
        // Three columns per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.addItemDecoration(new EqualSpacingItemDecoration(20, 2));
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
        EndlessRecyclerViewScrollListener endlessRecyclerOnScrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int pageNumber, int totalItemsCount, RecyclerView view) {
                // Triggered only when new data needs to be appended to the list
                isLoadMore = true;
                progressBar.setVisibility(View.VISIBLE);
                // Page 2 gives offset (2 - 1) * 20 = 20, and page 3 gives 40, each in a fresh
                // token.
                int offset = (pageNumber - 1) * limit;
                String token = NetworkOparator.generateTokenSearchWallpaper(keyword, offset, limit);
                searchWallpaperAnime(token);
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
}
