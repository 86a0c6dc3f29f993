/*
 * Lists the playlists stored on the device through MyPlaylistHelper. loadData fills the list and
 * then registers a receiver for the delete-playlist action, and each broadcast clears and rebuilds
 * every row from the helper. The receiver is removed in onDestroy. A tap on a playlist row opens
 * TracksActivity in "my-playlist" mode with that playlist's id and title.
 */
package com.music.wallpaper.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.wallpaper.adapter.MyPlaylistRecyclerItem;
import com.music.wallpaper.base.BaseActivity;
import com.music.wallpaper.helper.sqlite.MyPlaylistHelper;
import com.music.wallpaper.model.MyPlaylist;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

/**
 * The user's playlists; a tap opens the playlist's tracks. The list reloads when a row deletes its
 * playlist.
 */
public class PlaylistActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    DiverseRecyclerAdapter adapter;
    private MyPlaylistHelper myPlaylistHelper;
    private String TAG = PlaylistActivity.class.getSimpleName();

    /**
     * Ignores the intent's contents; any matching broadcast triggers a full reload.
     */
    private BroadcastReceiver deletePlaylistReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getPlaylists();
        }
    };

    @Override
    public void getExtraData() {

    }

    @Override
    public void createPresenter() {
        // The helper is built here because loadData and the click handler both read from it.
        myPlaylistHelper = new MyPlaylistHelper(this);
    }

    @Override
    public void createAdapter() {
        adapter = new DiverseRecyclerAdapter();
        adapter.setOnItemClickListener(new DiverseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                if (adapter.getItem(position) instanceof MyPlaylistRecyclerItem) {
                    MyPlaylist playlist = ((MyPlaylistRecyclerItem) adapter.getItem(position)).getData();
                    Intent intent = new Intent(context, TracksActivity.class);
                    intent.putExtra("openType", "my-playlist");
                    intent.putExtra("playlist_id", playlist.getId());
                    // The title is read again from the helper by id, passed as a string, rather
                    // than taken from the tapped row.
                    intent.putExtra("playlist_title", myPlaylistHelper.getPlaylistWithID(String.valueOf(playlist.getId())).getTitle());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void loadData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        getPlaylists();
        // Registered after the first fill; RECEIVER_NOT_EXPORTED keeps other apps from delivering
        // this action to the receiver.
        ContextCompat.registerReceiver(this, deletePlaylistReceiver,
                new IntentFilter("com.cysaro.freemusic.action.deleteplaylist"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void getPlaylists() {
        // Clearing first keeps a reload from duplicating rows; an empty store leaves the list
        // empty.
        adapter.removeAll();
        for (MyPlaylist playlist : myPlaylistHelper.getPlaylists()) {
            adapter.addItem(new MyPlaylistRecyclerItem(playlist, context));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in loadData so the receiver does not outlive the activity.
        unregisterReceiver(deletePlaylistReceiver);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_playlist;
    }

    @Override
    public String initTag() {
        return TAG;
    }

    @OnClick(R.id.btnBackPressed)
    void click() {
        onBackPressed();
    }
}
