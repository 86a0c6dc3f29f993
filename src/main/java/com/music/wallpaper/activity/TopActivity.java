/*
 * Shows a list of tracks from the anime endpoint, titled as a chart with a seven-day date range
 * when the "type" extra is "rank", and as "Suggested" otherwise. onCreate requests the first page,
 * and each later page is requested when the endless scroll listener reports one. Every request
 * goes through getAnimes, which parses the "data" array and appends the tracks both to the tracks
 * list and to the adapter. Because both grow in the same order, a tapped adapter position is also
 * the index into tracks that is passed to PlayerActivity. The RxJava subscriptions are added to
 * the base class's disposables.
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
import com.music.wallpaper.adapter.TracksRecyclerItem;
import com.music.wallpaper.base.BaseActivity;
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

public class TopActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.content)
    RelativeLayout contentLayout;
    @BindView(R.id.tvTitleToolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.adview)
    LinearLayout AdView;
    private AdView avBanner;

    private Context context;
    private DiverseRecyclerAdapter  adapter;
    private String TAG = TopActivity.class.getSimpleName();
    /**
     * Kept in the same order as the adapter's items; that order is what makes an adapter position
     * a valid index here.
     */
    private ArrayList<Track> tracks = new ArrayList<>();
    private String type;
    private AdRequest adRequest;
    /**
     * Set once a further page is requested; from then on an empty response no longer hides the
     * list.
     */
    private boolean isLoadMore = false;
    /**
     * Page size sent with each request and mixed into its hash.
     */
    private int limit = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks up the annotated views in this activity, so the layout must already be in place.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        context = this;
        setupStatusAndNavigationBar();

        type = getIntent().getStringExtra("type");
        // getStringExtra returns null when the extra is absent, and calling equals on null throws,
        // so callers must pass "type".
        if (type.equals("rank")) {
            String strDate = Util.date7DayAgo() + " - " + Util.currentDate();
            tvTitleToolbar.setText("#chart: " + strDate);
        } else {
            tvTitleToolbar.setText("Suggested");
        }


        progressBar.setVisibility(View.VISIBLE);
        initRecyclerView();
        swipeRefreshLayout.setOnRefreshListener(this);

        // The first request passes 1 as the page argument; the hash is built from the same type,
        // limit and page that are sent.
        String hash = Util.generateHashAnime(type, limit, 1);
        getAnimes(type, "YOUR_API_KEY", String.valueOf(Util.getTimeStamp()), hash, limit, 1);

    }

    public void getAnimes(String type, String api_key, String timestamp, String hash, int limit, int skip) {
        // The request runs on the io scheduler and its results arrive on the main thread, which
        // the view updates below need. Adding it to disposables ties it to the base class's
        // cleanup.
        disposables.add(APIRequests.getAnimes(type, api_key, timestamp, hash, limit, skip, context).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        jsonObject -> {
                            LogUtils.d("new_anime" + jsonObject);
                            // This local tracks shadows the field; this.tracks is the list that
                            // lasts across pages.
                            ArrayList<Track> tracks = new Gson().fromJson(jsonObject.getAsJsonObject().get("data"),
                                    new TypeToken<ArrayList<Track>>() {
                                    }.getType());
                            swipeRefreshLayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            // Example: a first page of 50 tracks shows the list with positions 0
                            // to 49. An empty first page hides the list, while an empty later page
                            // leaves it shown.
                            if (tracks.size() > 0) {
                                for (Track track : tracks) {
                                    this.tracks.add(track);
                                    adapter.addItem(new TracksRecyclerItem(track, context));
                                }

                                recyclerView.setVisibility(View.VISIBLE);
                            } else {
                                if (!  isLoadMore) {
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }
                        },
                        throwable -> {
                            // The list keeps what it shows; the spinner and refresh indicator stop.
                            throwable.printStackTrace();
                            swipeRefreshLayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }));
    }

    private void setupRecyclerView(int bottomMargin) {
        // The cast requires the RecyclerView's layout params to be margin params.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        mlp.setMargins(0, 0, 0, bottomMargin);
        recyclerView.setLayoutParams(mlp);
    }

    private void initRecyclerView() {
        // PlayerService.mp is a shared static player; while it plays, the list gets a 50 dp bottom
        // margin, and otherwise none.
        if (PlayerService.mp != null && PlayerService.mp.isPlaying()) {
            setupRecyclerView(Util.convertDPToPixels(context, 50));
        } else {
            setupRecyclerView(0);

        }
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter must already be created by createAdapter; with null, the list would show
        // nothing and addItem in getAnimes would throw.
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
        // The listener supplies current_page, which is sent as the page argument and used in the
        // hash, with the same limit.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                progressBar.setVisibility(View.VISIBLE);
                isLoadMore = true;
                String hash = Util.generateHashAnime(type, limit, current_page);
                getAnimes(type, "YOUR_API_KEY", String.valueOf(Util.getTimeStamp()), hash, limit, current_page);
            }
        });
    }

    @Override
    public String initTag() {
        return TAG;
    }

    @Override
    public int initLayout() {
        return R.layout.activity_top;
    }

    @Override
    public void loadData() {

    } 
    @Override
    public void getExtraData() {

    }

    @Override
    public void createAdapter() {
        // Only TracksRecyclerItem rows are added in this class, so every position maps straight
        // onto tracks.
        adapter = new DiverseRecyclerAdapter ();
        adapter.setOnItemClickListener(new DiverseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClicked(View view, int position) {
                    if (adapter.getItem(position) instanceof TracksRecyclerItem) {
                        Intent intent = new Intent(context, PlayerActivity.class);
                        // The whole list is passed, with the tapped position as currentSongIndex,
                        // and tagged as a new, online, track-mode playback.
                        intent.putParcelableArrayListExtra("tracks", tracks);
                        intent.putExtra("playTrackOpen", "new");
                        intent.putExtra("playTrackMode", "tracks");
                        intent.putExtra("playTrackType", "online");
                        intent.putExtra("currentSongIndex", position);
                        startActivity(intent);

                    }
                    }
                }
        );

    }

    @Override
    public void createPresenter() {

    }
  
    @OnClick(R.id.btnBackPressed)
    void click() {
        onBackPressed();
    }

    private void setupStatusAndNavigationBar() {
        // StatusBar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorGrey4));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorWhite));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorBgBottomSheet));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // The home case still goes on to the superclass after going back.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only hides the indicator; no request is made and the list stays as it
        // is.
        swipeRefreshLayout.setRefreshing(false);
    }

}
