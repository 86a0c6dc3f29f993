/*
 * Wraps one Track for DiverseRecyclerAdapter the same way the track row does, but createViewHolder
 * inflates trend_item into a TrendViewHolder.
 */
package com.music.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.music.wallpaper.model.Track;
import com.music.wallpaper.viewholder.TrendViewHolder;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

public class TrendRecyclerItem extends DiverseRecyclerAdapter.RecyclerItem<Track, TrendViewHolder> {

    /**
     * The value 11 differs from the 2 in TracksRecyclerItem, so the same Track data reports a
     * different number from getType.
     */
    public static final int TYPE = 11;

    private Track track;
    private Context context;
    private int position;

    public TrendRecyclerItem(Track track, Context context) {
        this.track = track;
        this.context = context;
    }

    @Override
    public Track getData() {
        return track;
    }

    @Override
    protected TrendViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // The holder gets the stored context and the "normal" string; the parent only supplies
        // layout parameters because attachToRoot is false.
        return new TrendViewHolder(inflater.inflate(R.layout.trend_item, parent, false), context,"normal");
    }

    @Override
    public int getType() {
        return TYPE;
    }

}
