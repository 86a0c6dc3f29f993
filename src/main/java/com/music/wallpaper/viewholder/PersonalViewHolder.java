/*
 * Shows a personal-library row: menu entries that open downloaded tracks, the user's playlists and
 * favorites, above a list of recently played tracks read from RecentHelperV2. The constructor
 * binds the views, subscribes to EventBus, builds the recent-track adapter and loads the first
 * page, in that order, because the loading steps use the bound recyclerView and noData. A
 * "logRecentTrack" event, or any attach of the row to the window, clears the adapter and reloads
 * up to limit tracks from offset zero. The tracks field holds the loaded list, and a tapped row
 * passes all of it to PlayerActivity.
 */
package com.music.wallpaper.viewholder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.music.wallpaper.activity.DownloadedActivity;
import com.music.wallpaper.activity.PlayerActivity;
import com.music.wallpaper.activity.PlaylistActivity;
import com.music.wallpaper.activity.TracksActivity;
import com.music.wallpaper.adapter.RecentRecyclerItem;
import com.music.wallpaper.helper.database.RecentHelperV2;
import com.music.wallpaper.helper.preferences.PreferencesHelper;
import com.music.wallpaper.model.Track;
import com.music.wallpaper.util.Util;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Holder for a row whose bound value is a String that bindTo does not read.
 */
public class PersonalViewHolder extends DiverseRecyclerAdapter.ViewHolder<String> {
    @BindView(R.id.menuTrack)
    RelativeLayout menuTrack;
    @BindView(R.id.menuPlaylist)
    RelativeLayout menuPlaylist;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noData)
    TextView noData;


    /**
     * Holds one RecentRecyclerItem per entry of tracks, in the same order, so a clicked position
     * is also an index into tracks.
     */
    DiverseRecyclerAdapter adapter;
    @BindView(R.id.recyclerViewMV)
    RecyclerView recyclerViewMV;
    @BindView(R.id.noDataMV)
    TextView noDataMV;
    DiverseRecyclerAdapter adapterMV;
    private Context context;
    private AdRequest adRequest;
    private AdView avBanner;
    @BindView(R.id.layoutAdview)
    LinearLayout layoutAdview;
    private boolean isLoadMore = false;
    /**
     * The last non-empty page read; a reload that finds no rows leaves the earlier list here while
     * the adapter is empty.
     */
    private ArrayList<Track> tracks;
    /**
     * Page size for every load; this class always loads from offset 0, so at most 50 recent tracks
     * are shown.
     */
    private int limit = 50;
    private RecentHelperV2 dbv2;

    private static final String PREF_NAME_SETTING = "SettingPref";
    SharedPreferences prefSetting;
    SharedPreferences.Editor editorSetting;
    int PRIVATE_MODE_SETTING = 0;

    public PersonalViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        // The cast throws ClassCastException unless the holder is built with an Activity context;
        // Dexter needs this Activity to ask for permission.
        mActivity = (Activity) context;
        // Mode 0 is Context.MODE_PRIVATE.
        prefSetting = context.getSharedPreferences(PREF_NAME_SETTING, PRIVATE_MODE_SETTING);
        editorSetting = prefSetting.edit();

        // Must run before initRecyclerViewMusic, getRecentV2 and the menuTrack visibility check,
        // which all use the bound fields.
        ButterKnife.bind(this, view);
        // Registration lets logRecentTrack receive reload events for as long as this holder is
        // registered: until its row leaves the window, and again, after a reload of what it
        // missed, when the row comes back.
        EventBus.getDefault().register(this);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                EventBus.getDefault().register(PersonalViewHolder.this);
                logRecentTrack(true);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(PersonalViewHolder.this);
            }
        });
        dbv2 = new RecentHelperV2(context);

        initRecyclerViewMusic();
        // First page: up to limit (50) tracks starting at offset 0.
        getRecentV2(limit, 0);

        // The downloaded-tracks entry stays hidden unless the stored ISDownload flag is exactly 1;
        // 0 or any other value keeps it GONE.
        menuTrack.setVisibility(View.GONE);
        if (PreferencesHelper.getInstance().init(context).getISDownload() == 1) {
            menuTrack.setVisibility(View.VISIBLE);
        }

    }

    private void initRecyclerViewMusic() {
        adapter = new DiverseRecyclerAdapter();
        adapter.setOnItemClickListener(new DiverseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // Only recent-track rows react. Tapping the third row, for example, sends the
                // whole tracks list with currentSongIndex 2.
                if(adapter.getItem(position) instanceof RecentRecyclerItem) {
                    RecentRecyclerItem item =
                            (RecentRecyclerItem) adapter.getItem(position);
                    Intent intent = new Intent(context, PlayerActivity.class);
                    intent.putParcelableArrayListExtra("tracks", tracks);
                    intent.putExtra("playTrackOpen", "new");
                    intent.putExtra("playTrackMode", "tracks");
                    intent.putExtra("playTrackType", "online");
                    intent.putExtra("currentSongIndex", position);
                    context.startActivity(intent);
                }
            }
        });

        // Shown up front; getRecentV2 hides it again when the history is empty.
        recyclerView.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindTo(String track) {
        // The bound String is ignored; every bind just hides the ad container.
        layoutAdview.setVisibility(View.GONE);
    }

    @OnClick(R.id.menuTrack)
    void onMenuTrack() {

        // When a permission check is needed, DownloadedActivity opens only after
        // READ_EXTERNAL_STORAGE is granted, and denial or a rationale prompt opens nothing;
        // otherwise it opens at once.
        if (Util.shouldAskForPermissions()) {
            Dexter.withActivity(mActivity)
                    .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .withListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            Intent intent = new Intent(context, DownloadedActivity.class);
                            context.startActivity(intent);
                        }

                        @Override
                        public void onPermissionDenied(PermissionDeniedResponse response) {
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        }
                    }).check();
        } else {
            Intent intent = new Intent(context, DownloadedActivity.class);
            context.startActivity(intent);

        }
    }

    /**
     * Set in the constructor from the context and used as Dexter's host Activity.
     */
    Activity mActivity;

    @OnClick(R.id.menuPlaylist)
    void onMenuPlaylist() {
        Intent intent = new Intent(context, PlaylistActivity.class);
        Bundle params = new Bundle();
        // The same openType key carries "favorite" to TracksActivity in onMenuFavorite.
        params.putString("openType", "my-playlist");
        intent.putExtras(params);
        context.startActivity(intent);
    }

    @OnClick(R.id.menuFavorite)
    void onMenuFavorite() {
        Intent intent = new Intent(context, TracksActivity.class);
        Bundle params = new Bundle();
        params.putString("openType", "favorite");
        intent.putExtras(params);
        context.startActivity(intent);
    }

    /**
     * Parameters are (limit, offset) while dbv2.getTracks takes (offset, limit). Rows are only
     * appended, never cleared, so a reload must call removeAll first, as logRecentTrack does. An
     * empty result, such as a history with no tracks, hides the list and shows noData.
     */
    private void getRecentV2(int limit, int offset) {
        ArrayList<Track> TrackList = dbv2.getTracks(offset, limit);

        if (TrackList.size() > 0) {
            // The rows and the list later sent to PlayerActivity both come from this second read
            // with the same arguments.
            tracks = dbv2.getTracks(offset, limit);
            for (Track t : tracks) {
                adapter.addItem(new RecentRecyclerItem(t, context));
            }
            recyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs for EventBus posts tagged "logRecentTrack" while the holder is registered, and directly
     * on each attach. The reload flag is not read. Each call empties the adapter before reading
     * the first page again, so rows are never duplicated and the list stays within limit.
     */
    @Subscriber(tag = "logRecentTrack")
    private void logRecentTrack(boolean reload) {
        adapter.removeAll();
        getRecentV2(limit, 0);
    }

}
