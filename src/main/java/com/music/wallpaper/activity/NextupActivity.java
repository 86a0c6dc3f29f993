/*
 * Shows the current play queue as a scrollable list and opens the player at whichever track is
 * tapped. onCreate reads the queue and playback settings from the launching intent, builds the
 * list through initRecyclerView and fills it in getTracks. createAdapter supplies the adapter that
 * initRecyclerView attaches, and its click handler forwards the same track list, mode and type to
 * PlayerActivity. A "trackPlaying" event from EventBus and the player's state at start-up both
 * control the list's bottom margin.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.music.wallpaper.adapter.TracksRecyclerItem;
import com.music.wallpaper.base.BaseActivity;
import com.music.wallpaper.model.Track;
import com.music.wallpaper.service.PlayerService;
import com.music.wallpaper.util.Util;
import com.music.wallpaper.widget.EndlessRecyclerOnScrollListener;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class NextupActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener {

    private String TAG = NextupActivity.class.getSimpleName();
    private Context context;

    @BindView(R.id.content) RelativeLayout contentLayout;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.tvTitleToolbar) TextView tvTitleToolbar;
    /**
     * Holds one TracksRecyclerItem per track, added in list order by getTracks, so an adapter
     * position matches the index of that track in tracks.
     */
    DiverseRecyclerAdapter adapter;
    /**
     * Starts empty and is replaced by the intent's list only when playTrackMode is "tracks"; in
     * any other mode getTracks sees an empty list and hides both the list and the spinner.
     */
    private ArrayList<Track> tracks = new ArrayList<>();
    /**
     * Set by the endless-scroll listener; when it is true, getTracks leaves the progress bar
     * visible for an empty list instead of hiding it.
     */
    private boolean isLoadMore         = false;
    private int     limit              = 20;
    private AdRequest adRequest;
    private AdView avBanner;
    @BindView(R.id.adview) LinearLayout AdView;





    @Override
    public void createPresenter() {

    }

    @Override
    public void getExtraData() {

    }

    @Override
    public int initLayout() {
        return R.layout.activity_nextup;
    }

    @Override
    public String initTag() {
        return TAG;
    }

    @Override
    public void createAdapter() {
        adapter = new DiverseRecyclerAdapter();
        // Only rows that are TracksRecyclerItem open the player, and the row position becomes
        // currentSongIndex: tapping the third row sends index 2 together with the whole tracks
        // list.
        adapter.setOnItemClickListener(new DiverseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                if (adapter.getItem(position) instanceof TracksRecyclerItem) {
                    Intent intent = new Intent(context, PlayerActivity.class);
                    intent.putParcelableArrayListExtra("tracks", tracks);
                    // "new" makes PlayerActivity restart PlayerService with this queue rather than
                    // reattaching to the current playback.
                    intent.putExtra("playTrackOpen", "new");
                    intent.putExtra("playTrackMode", playTrackMode);
                    intent.putExtra("playTrackType", playTrackType);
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
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        ButterKnife.bind(this);
        context = this;

        // Registration is what delivers the "trackPlaying" event to trackPlaying below.
        EventBus.getDefault().register(this);
        setupStatusAndNavigationBar();

        Intent intent = getIntent();
        playTrackOpen = intent.getStringExtra("playTrackOpen");
        currentSongIndex = intent.getIntExtra("currentSongIndex", 0);
        playTrackMode = intent.getStringExtra("playTrackMode");
        playTrackType = intent.getStringExtra("playTrackType");
        if (playTrackMode.equals("tracks")) {
            tracks = intent.getParcelableArrayListExtra("tracks");
        }

        tvTitleToolbar.setText("Next up");

        // The spinner stays up until getTracks decides what to show.
        progressBar.setVisibility(View.VISIBLE);
        initRecyclerView();

        swipeRefreshLayout.setOnRefreshListener(this);

        if (playTrackMode.equals("tracks")) {
            getTracks();
        }

    }

    private void initRecyclerView() {
        // When PlayerService already has a playing player, a 50dp bottom margin is applied at
        // once; otherwise the margin stays 0 until a "trackPlaying" event arrives.
        if (PlayerService.mp != null && PlayerService.mp.isPlaying()) {
            setupRecyclerView(Util.convertDPToPixels(context, 50));
        } else {
            setupRecyclerView(0);
        }
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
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
        // Only flags that more data was requested; the page number is not used.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                isLoadMore = true;
            }
        });

        recyclerView.scrollToPosition(currentSongIndex);

    }

    public void getTracks() {
        // Each track becomes one item in order, and the list replaces the spinner.
        if (tracks.size() > 0) {
            for (Track track : tracks) {
                adapter.addItem(new TracksRecyclerItem(track, context));
            }
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            // With nothing to show and no load in progress, both views are hidden, leaving an
            // empty screen.
            if (!isLoadMore) {
                recyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    private int choosePlaylistAdRate = 5;


    @OnClick(R.id.btnBackPressed)
    void click() {
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The home button goes back, and the event is still passed to the superclass afterwards.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupRecyclerView(int bottomMargin) {
        // The cast requires the parent layout to give the RecyclerView margin-capable layout
        // params; only the bottom margin is set and the other three are forced to 0.
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        params.setMargins(0, 0, 0, bottomMargin);
        recyclerView.setLayoutParams(params);
    }

    @Subscriber(tag = "trackPlaying")
    private void trackPlaying(boolean isPlay) {
        setupRecyclerView(Util.convertDPToPixels(context, 50));
    }

    private void setupStatusAndNavigationBar() {
        // API 21–22 get a grey status bar only; API 23 and above get light-bar flags so the bar
        // icons draw dark on the white status bar and bottom-sheet-coloured navigation bar. Below
        // API 21 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorGrey4));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorWhite));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorBgBottomSheet));
        }
    }


    @Override
    public void onRefresh() {
        // Refreshing reloads nothing and only dismisses the pull-to-refresh spinner straight away.
        swipeRefreshLayout.setRefreshing(false);
    }
}
