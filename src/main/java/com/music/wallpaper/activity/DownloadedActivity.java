/*
 * Lists the .mp3 files in a public external folder and, on a tap, opens the player for offline
 * playback with the whole list and the tapped index. getTracks rebuilds both the adapter rows and
 * the parallel track list from disk. It runs first in loadData and again whenever the delete-file
 * broadcast arrives. The receiver is registered in loadData and removed in onDestroy, and loadData
 * needs the adapter that createAdapter makes.
 */
package com.music.wallpaper.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.wallpaper.adapter.DownloadedRecyclerItem;
import com.music.wallpaper.base.BaseActivity;
import com.music.wallpaper.model.TrackDownloaded;
import com.music.wallpaper.util.Constants;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The mp3 files in Constants.PATH_MP3; a tap plays them offline. The list reloads when a row
 * deletes its file.
 */
public class DownloadedActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    DiverseRecyclerAdapter adapter;
    /**
     * Filled in adapter order, so a row position is an index into this list.
     */
    private ArrayList<TrackDownloaded> trackDownloadeds = new ArrayList<>();
    private String TAG = DownloadedActivity.class.getSimpleName();

    /**
     * Any broadcast matching the filter rescans the folder, so the list matches the disk again
     * after a row deletes its file.
     */
    private BroadcastReceiver deleteFileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getTracks();
        }
    };

    @Override
    public void getExtraData() {

    }

    @Override
    public void createPresenter() {

    }

    @Override
    public void createAdapter() {
        adapter = new DiverseRecyclerAdapter();
        adapter.setOnItemClickListener(new DiverseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View view, int position) {
                // Only downloaded rows open the player. position indexes trackDownloadeds because
                // getTracks adds each track to the list and the adapter together.
                if (adapter.getItem(position) instanceof DownloadedRecyclerItem) {
                    Intent intent = new Intent(context, PlayerActivity.class);
                    intent.putParcelableArrayListExtra("trackDownloadeds", trackDownloadeds);
                    intent.putExtra("playTrackOpen", "new");
                    intent.putExtra("playTrackMode", "trackDownloadeds");
                    intent.putExtra("playTrackType", "offline");
                    intent.putExtra("currentSongIndex", position);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void loadData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        getTracks();
        // Registered as not exported, so broadcasts from other apps do not reach this receiver.
        ContextCompat.registerReceiver(this, deleteFileReceiver,
                new IntentFilter("com.cysaro.freemusic.action.deletefile"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void getTracks() {
        // Rows and list are reset together so row positions keep matching list indexes. A rescan
        // never leaves stale entries behind, even on an early return.
        adapter.removeAll();
        trackDownloadeds = new ArrayList<>();
        // null when the folder does not exist yet, i.e. nothing was downloaded.
        File[] files = Environment.getExternalStoragePublicDirectory(Constants.PATH_MP3).listFiles();
        if (files == null) {
            return;
        }
        // Files come in listFiles order, which is unsorted. Only names ending in lowercase .mp3
        // are kept.
        for (File file : files) {
            String name = file.getName();
            if (name.endsWith(".mp3")) {
                TrackDownloaded track = new TrackDownloaded();
                // Drops the four-character extension, so song.mp3 becomes song.
                track.setTitle(name.substring(0, name.length() - 4));
                track.setLink_file_audio(file.getAbsolutePath());
                trackDownloadeds.add(track);
                adapter.addItem(new DownloadedRecyclerItem(track, context));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in loadData.
        unregisterReceiver(deleteFileReceiver);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_downloaded;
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
