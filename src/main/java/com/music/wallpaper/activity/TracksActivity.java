/*
 * Shows a paged list of tracks from one of three sources chosen by the "openType" intent extra: a
 * feature's tracks fetched through APIRequests, the favorites store, or a user playlist store.
 * onCreate sets the title and loads the first page of 20, and the endless scroll listener asks for
 * later pages through the same three branches. Every loaded track is appended both to the tracks
 * list and, wrapped in a source-specific item, to the adapter. Because of that, an adapter
 * position is also an index into tracks when a tapped row opens PlayerActivity. EventBus messages
 * change the list's bottom margin or reload a store after a deletion.
 */
package com.music.wallpaper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.music.wallpaper.adapter.FavoriteRecyclerItem;
import com.music.wallpaper.adapter.TrackMyPlaylistRecyclerItem;
import com.music.wallpaper.adapter.TracksRecyclerItem;
import com.music.wallpaper.base.BaseActivity;
import com.music.wallpaper.helper.database.FavoriteHelperV2;
import com.music.wallpaper.helper.database.MyTrackPlaylistHelperV2;
import com.music.wallpaper.model.Feature;
import com.music.wallpaper.model.Track;
import com.music.wallpaper.network.APIRequests;
import com.music.wallpaper.service.PlayerService;
import com.music.wallpaper.util.Util;
import com.music.wallpaper.widget.EndlessRecyclerOnScrollListener;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class TracksActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    DiverseRecyclerAdapter adapter;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvTitleToolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.adview)
    LinearLayout AdView;
    @BindView(R.id.viewEmpty)
    LinearLayout viewEmpty;
    @BindView(R.id.content)
    RelativeLayout contentLayout;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private AdView avBanner;
    private AdRequest adRequest;
    /**
     * Set only when openType is "feature"; the feature branches read its id both for the request
     * key and for the hash.
     */
    private Feature feature;
    private String openType;
    /**
     * Read from the "playlist_id" extra (default 0) and passed to every my-playlist query.
     */
    private int playlistId;
    private String mSorted;

    private FavoriteHelperV2 db;
    private MyTrackPlaylistHelperV2 myTrackPlaylistHelper;

    /**
     * Page size for every source, and the multiplier that turns a scroll page number into a store
     * row offset.
     */
    private int limit = 20;
    private Context context;
    /**
     * Kept in the same order as the adapter's items, because row positions are passed to
     * PlayerActivity as currentSongIndex into this list.
     */
    private ArrayList<Track> tracks = new ArrayList<>();
    /**
     * Becomes true on the first scroll-triggered load and is not reset here, so after that an
     * empty or failed feature page no longer swaps in the empty view.
     */
    private boolean isLoadMore = false;
    private String titleGenre;

    private String TAG = TracksActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        context = this;

        setupStatusAndNavigationBar();

        db = new FavoriteHelperV2(context);
        myTrackPlaylistHelper = new MyTrackPlaylistHelperV2(context);

        // Registers the @Subscriber methods below, which react to the tags "trackPlaying",
        // "DoneDeleteFavorite" and "DoneDeleteTrackMyPlaylist".
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        openType = intent.getStringExtra("openType");

        // Three open types are recognised, and the same three-way branch is repeated for the first
        // load below and again in onLoadMore.
        if(openType.equals("feature")) {
            feature = intent.getParcelableExtra("feature");
            tvTitleToolbar.setText(feature.getName());
        }
        else if (openType.equals("favorite")){
            tvTitleToolbar.setText("Favorite");
        }else if (openType.equals("my-playlist")){
            String playlistTitle = intent.getStringExtra("playlist_title");
            playlistId = intent.getIntExtra("playlist_id", 0);
            tvTitleToolbar.setText(playlistTitle);
        }

        initRecyclerView();

        swipeRefreshLayout.setOnRefreshListener(this);

        // The spinner is shown before the first load. The store branches hide it again at once
        // through show/hideErrorView, and the feature branch hides it when the request answers.
        progressBar.setVisibility(View.VISIBLE);

        if(openType.equals("feature")) {
            // The feature query counts pages from 1, so the first request is page 1 with 20 items,
            // and the hash is built from the same id, limit and page as the request.
            String hash = Util.generateHashTrapTrack(String.valueOf(feature.getId()),
                    limit, 1);

            tracksInPlaylist(String.valueOf(feature.getId()),
                    String.valueOf(Util.getTimeStamp()), hash, limit, 1);
        }
        else if (openType.equals("favorite")){
            // The stores take a row offset rather than a page number, so the first load starts at
            // 0.
            getFavorite(limit,0);
        }else if (openType.equals("my-playlist")){
            getMyPlaylist(limit, 0, playlistId);
        }
    }

    private void initRecyclerView(){
        // If PlayerService already holds a playing player, the list starts with a 50dp bottom
        // margin; otherwise the margin is 0.
        if(PlayerService.mp != null && PlayerService.mp.isPlaying()) {
            setupRecyclerView(Util.convertDPToPixels(context, 50));
        }else{
            setupRecyclerView(0);
        }
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);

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

        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                progressBar.setVisibility(View.VISIBLE);
                isLoadMore = true;
                // Store offset from the page number, for example page 3 with limit 20 gives (3 -
                // 1) * 20 = 40 rows skipped.
                int offset = (current_page - 1) * limit;

                if(openType.equals("feature")) {

                    // The feature source keeps using the page number itself, not the offset.
                    String hash = Util.generateHashTrapTrack(String.valueOf(feature.getId()),
                            limit, current_page);

                    tracksInPlaylist(String.valueOf(feature.getId()),
                            String.valueOf(Util.getTimeStamp()), hash, limit, current_page);
                }
                else if (openType.equals("favorite")){
                    getFavorite(limit, offset);
                }else if (openType.equals("my-playlist")){
                    getMyPlaylist(limit, offset, playlistId);
                }
            }
        });
    }

    @Override
    public void createPresenter() {

    }

    @Override
    public String initTag() {
        return TAG;
    }

    @Override
    public void getExtraData() {

    }

    /**
     * Builds the adapter that initRecyclerView attaches. All three item types open PlayerActivity
     * with the full tracks list and the tapped position; they differ only in which source filled
     * the list.
     */
    @Override
    public void createAdapter() {
        adapter = new DiverseRecyclerAdapter();

        adapter.setOnItemClickListener(new DiverseRecyclerAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClicked(View view, int position)
            {
                if(adapter.getItem(position) instanceof TracksRecyclerItem) {

                    Intent intent = new Intent(context, PlayerActivity.class);
                    intent.putParcelableArrayListExtra("tracks", tracks);
                    intent.putExtra("playTrackOpen", "new");
                    intent.putExtra("playTrackMode", "tracks");
                    intent.putExtra("playTrackType", "online");
                    // position matches an index in tracks only because every load appends to
                    // tracks and to the adapter in step.
                    intent.putExtra("currentSongIndex", position);
                    startActivity(intent);

                }else if(adapter.getItem(position) instanceof FavoriteRecyclerItem) {

                    Intent intent = new Intent(context, PlayerActivity.class);
                    intent.putParcelableArrayListExtra("tracks", tracks);
                    intent.putExtra("playTrackOpen", "new");
                    intent.putExtra("playTrackMode", "tracks");
                    intent.putExtra("playTrackType", "online");
                    intent.putExtra("currentSongIndex", position);
                    startActivity(intent);

                }else if(adapter.getItem(position) instanceof TrackMyPlaylistRecyclerItem) {

                    Intent intent = new Intent(context, PlayerActivity.class);
                    intent.putParcelableArrayListExtra("tracks", tracks);
                    intent.putExtra("playTrackOpen", "new");
                    intent.putExtra("playTrackMode", "tracks");
                    intent.putExtra("playTrackType", "online");
                    intent.putExtra("currentSongIndex", position);
                    startActivity(intent);

                }
            }
        });
    }

    @Override
    public void loadData() {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_tracks;
    }

    /**
     * Requests one page of a feature's tracks on an io thread and handles the reply on the main
     * thread; the subscription is added to disposables. The reply's "data" array is read as a list
     * of Track. A non-empty page is appended to tracks and the adapter, an empty page shows the
     * empty view only on the first load, and the spinner is hidden either way.
     */
    public void tracksInPlaylist(String key, String timeStamp, String hash, int limit, int page) {
        disposables.add(APIRequests.getTracks(context, key, timeStamp, hash, limit, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                    LogUtils.d("playlist_fuck" + response);

                    ArrayList<Track> tracksArr = new Gson().fromJson(response.getAsJsonObject().get("data"), new TypeToken<ArrayList<Track>>() {
                    }.getType());
                    if (tracksArr.size() > 0) {
                        for(Track track : tracksArr) {
                            tracks.add(track);
                            adapter.addItem(new TracksRecyclerItem(track, context));
                        }
                    } else {
                        if (!isLoadMore) {
                            showErrorView();
                        }
                    }

                    progressBar.setVisibility(View.GONE);

                }, throwable -> {
                    throwable.printStackTrace();
                    // As with an empty reply: the spinner stops, and a failed first page shows
                    // the empty view.
                    progressBar.setVisibility(View.GONE);
                    if (!isLoadMore) {
                        showErrorView();
                    }
                }));

    }

    /**
     * Reads favorites synchronously on the calling thread, and its 'page' parameter receives a row
     * offset from both callers. If getAllTrack(limit) returns any rows, the list is shown and the
     * rows from getTracks(page, limit) are appended to tracks and the adapter; otherwise the empty
     * view replaces the list.
     */
    private void getFavorite(int limit, int page) {
        if (db.getAllTrack(limit).size() > 0) {
            hideErrorView();
            for(Track track : db.getTracks(page, limit)) {
                tracks.add(track);
                adapter.addItem(new FavoriteRecyclerItem(track, context));
            }
        } else {
            showErrorView();
        }
    }

    /**
     * Follows the same pattern as getFavorite, scoped to playlistId. A non-empty
     * getAllTracks(limit, playlistId) shows the list and appends getTracks(page, limit,
     * playlistId), and 'page' again holds a row offset.
     */
    private void getMyPlaylist(int limit, int page, int playlistId) {

        if (myTrackPlaylistHelper.getAllTracks(limit, playlistId).size() > 0) {
            hideErrorView();
            for(Track track : myTrackPlaylistHelper.getTracks(page, limit, playlistId)) {
                tracks.add(track);
                adapter.addItem(new TrackMyPlaylistRecyclerItem(track, context));
            }
        } else {
            showErrorView();
        }
    }

    /**
     * Swaps the list for viewEmpty. hideErrorView does the reverse, and both stop the spinner.
     */
    private void showErrorView(){

        viewEmpty.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

    }

    private void hideErrorView(){

        viewEmpty.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

    }

    /**
     * The two version checks don't overlap, so on API 21 and higher exactly one branch runs, and
     * below that the bars are left unchanged.
     */
    private void setupStatusAndNavigationBar() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Lollipop: status bar color only
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorGrey4));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow and later: light system bars
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorGrey4));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorBgBottomSheet));
        }

    }

    @OnClick(R.id.btnBackPressed)
    void click() {
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        // After home is handled, the item still goes to super, so the return value is whatever the
        // base class reports.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    private void setupRecyclerView(int margin) {
        // The cast requires margin layout params on the RecyclerView. Only the bottom margin takes
        // the given value, and the other three are set to 0.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        params.setMargins(0, 0, 0, margin);
        recyclerView.setLayoutParams(params);
    }

    /* EVENT BUS */
    @Subscriber(tag = "trackPlaying")
    private void trackPlaying(boolean value){
        // The boolean payload is ignored: any "trackPlaying" event applies the 50dp margin, and
        // nothing in this class sets it back to 0.
        setupRecyclerView(Util.convertDPToPixels(context, 50));
    }

    @Subscriber(tag = "DoneDeleteFavorite")
    private void DoneDeleteFavorite(boolean value) {
        // Clears the adapter and the tracks list and reloads from offset 0 after a deletion is reported on the bus.
        adapter.removeAll();
        tracks.clear();
        getFavorite(limit,0);
    }

    @Subscriber(tag = "DoneDeleteTrackMyPlaylist")
    private void DoneDeleteTrackMyPlaylist(boolean value) {
        // Works like the favorite reload, but empties the list and refills it from offset 0 of the
        // current playlistId.
        adapter.removeAll();
        tracks.clear();
        getMyPlaylist(limit, 0, playlistId);
    }

    @Override
    public void onRefresh() {
        // A pull only stops the refresh indicator; no data is reloaded.
        swipeRefreshLayout.setRefreshing(false);
    }
}
