/*
 * Shows a vertical ranked chart of tracks with the date range it covers and sends taps to the
 * player or the full chart. bindTo numbers the tracks in list order, stores that rank on each
 * Track and adds one TrendRecyclerItem per track. A tap hands the whole list and the tapped
 * position to PlayerActivity. The two chart buttons share openChart. The constructor's list is
 * also read by the click handler, so both see the same tracks.
 */
package com.music.wallpaper.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.music.wallpaper.activity.PlayerActivity;
import com.music.wallpaper.activity.TopActivity;
import com.music.wallpaper.adapter.TrendRecyclerItem;
import com.music.wallpaper.model.Track;
import com.music.wallpaper.util.SpamClick;
import com.music.wallpaper.util.Util;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

import java.util.ArrayList;

/**
 * The type Box hot trend view holder.
 */
public class BoxHotTrendViewHolder extends DiverseRecyclerAdapter.ViewHolder<String> {
    /**
     * The Recycler view.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The Chart time.
     */
    @BindView(R.id.chartTime)
    TextView chartTime;
    /**
     * The Context.
     */
    Context context;

    /**
     * The List tracks.
     */
    private ArrayList<Track> listTracks;

    /**
     * The Adapter.
     */
    DiverseRecyclerAdapter adapter;

    /**
     * One instance per holder, so taps on any row of the chart share the same check.
     */
    private SpamClick mSpamClick = new SpamClick();

    /**
     * Instantiates a new Box hot trend view holder.
     *
     * @param view       the view
     * @param context    the context
     * @param listTracks the track list
     */
    public BoxHotTrendViewHolder(View view, Context context, ArrayList<Track> listTracks) {
        super(view);
        this.context = context;
        this.listTracks = listTracks;
        // Must run before bindTo, which uses recyclerView and chartTime.
        ButterKnife.bind(this, view);
        adapter = new DiverseRecyclerAdapter();
        adapter.setOnItemClickListener(new DiverseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View itemView, int position) {
                // A tap for which isSpam() reports true is ignored.
                if (mSpamClick.isSpam()){
                    return;
                }
                // Only TrendRecyclerItem taps open the player.
                if (adapter.getItem(position) instanceof TrendRecyclerItem) {
                    Intent intent = new Intent(context, PlayerActivity.class);
                    // The adapter position is used as the index into listTracks. This holds
                    // because bindTo adds exactly one item per track in list order: with tracks
                    // [A, B, C], tapping B at position 1 sends the full list with currentSongIndex
                    // 1.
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

    /**
     * On click.
     */
    @OnClick(R.id.btnSnapMore4)
    void onClick() {
        // Both the header button and the view-more button go through openChart, so they open the
        // same screen.
        openChart();
    }

    /**
     * On view more chart.
     */
    @OnClick(R.id.btnViewMoreChart)
    void onViewMoreChart() {
        openChart();
    }

    /**
     * The extra "type" with value "rank" is what TopActivity receives from both chart buttons.
     */
    private void openChart() {
        Intent intent = new Intent(context, TopActivity.class);
        intent.putExtra("type", "rank");
        context.startActivity(intent);
    }


    /**
     * The String argument is unused; content comes from listTracks. Ranks are rewritten on every
     * bind, so a rebind renumbers from 1.
     */
    @Override
    protected void bindTo(String data) {

        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setHasFixedSize(true);
        // Vertical, so the top-ranked track is first.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        // Cleared first, so a holder bound again shows each track once.
        adapter.removeAll();
        if (listTracks.size() > 0) {
            // Ranks start at 1, not 0: tracks [A, B, C] get today_rank 1, 2 and 3. The rank is
            // written into the Track objects themselves, so the shared list and the list later
            // sent to PlayerActivity both carry it.
            int i = 1;
            for (Track track : listTracks) {
                track.setToday_rank(i);
                adapter.addItem(new TrendRecyclerItem(track, context));
                i++;
            }
        }
        // Joins Util.date7DayAgo() and Util.currentDate() with " - ". This runs even when
        // listTracks is empty, so the label is set either way.
        String time = String.format("%s - %s", Util.date7DayAgo(), Util.currentDate());
        chartTime.setText(time);

    }

}
