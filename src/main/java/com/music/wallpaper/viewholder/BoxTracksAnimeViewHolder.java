/*
 * Shows a vertical list of tracks and sends taps to the player or to a full list of new tracks.
 * The constructor keeps the track list and builds an inner adapter whose click handler passes that
 * list and the tapped position to PlayerActivity. bindTo attaches the adapter and adds one
 * TracksRecyclerItem per track, in list order.
 */
package com.music.wallpaper.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.music.wallpaper.activity.PlayerActivity;
import com.music.wallpaper.activity.TopActivity;
import com.music.wallpaper.adapter.TracksRecyclerItem;
import com.music.wallpaper.model.Track;
import com.music.wallpaper.util.SpamClick;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

import java.util.ArrayList;

/**
 * Holds one inner list of tracks; its outer data is a String that bindTo does not read.
 */
public class BoxTracksAnimeViewHolder extends DiverseRecyclerAdapter.ViewHolder<String> {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    Context context;

    private ArrayList<Track> listTracks;
    DiverseRecyclerAdapter adapter;

    /**
     * One instance per holder, shared by every track tap in this list.
     */
    private SpamClick mSpamClick = new SpamClick();

    public BoxTracksAnimeViewHolder(View view, Context context, ArrayList<Track> listTracks) {
        super(view);
        this.context = context;
        this.listTracks = listTracks;
        // Sets recyclerView before bindTo needs it.
        ButterKnife.bind(this, view);
        adapter = new DiverseRecyclerAdapter();
        adapter.setOnItemClickListener(new DiverseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View itemView, int position) {
                // Taps for which isSpam() reports true return early.
                if (mSpamClick.isSpam()){
                    return;
                }
                // Only TracksRecyclerItem taps open the player.
                if (adapter.getItem(position) instanceof TracksRecyclerItem) {
                    Intent intent = new Intent(context, PlayerActivity.class);
                    // The position indexes listTracks correctly because bindTo adds one item per
                    // track in the same order: tapping the third row sends currentSongIndex 2.
                    intent.putParcelableArrayListExtra("tracks", listTracks);
                    intent.putExtra("playTrackOpen", "new");
                    intent.putExtra("playTrackMode", "tracks");
                    intent.putExtra("playTrackType", "online");
                    intent.putExtra("currentSongIndex", position);
                    context.startActivity(intent);
                }
            }
        });
    }

    @OnClick(R.id.btnSnapMore4)
    void onClick() {
        // "new" picks the list TopActivity shows, whereas BoxHotTrendViewHolder sends "rank".
        Intent intent = new Intent(context, TopActivity.class);
        intent.putExtra("type", "new");
        context.startActivity(intent);
    }


    /**
     * The String argument is not read. Each call builds a fresh layout manager and reattaches the
     * adapter, so a recycled holder is set up again.
     */
    @Override
    protected void bindTo(String data) {
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setHasFixedSize(true);
        // Vertical and not reversed, so tracks appear top to bottom in list order.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        // Cleared first, so a holder bound again shows each track once.
        adapter.removeAll();
        // An empty list leaves the list visible with no rows.
        if (listTracks.size() > 0) {
            for (Track track : listTracks) {
                adapter.addItem(new TracksRecyclerItem(track, context));
            }
        }
    }

}
