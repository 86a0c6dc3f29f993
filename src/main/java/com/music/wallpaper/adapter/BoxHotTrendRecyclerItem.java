/*
 * Row item for a box of trending tracks in a multi-type recycler list. The stored context and
 * track list go to a BoxHotTrendViewHolder built from the box_hot_trend layout, and getData
 * carries nothing of use, so the tracks reach the holder only through this constructor.
 */
package com.music.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.music.wallpaper.model.Track;
import com.music.wallpaper.viewholder.BoxHotTrendViewHolder;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

import java.util.ArrayList;

public class BoxHotTrendRecyclerItem extends
        DiverseRecyclerAdapter.RecyclerItem<String, BoxHotTrendViewHolder> {
    /**
     * View type 5, distinct from every other item in this package.
     */
    public static final int TYPE = 5;
    private Context context;
    private ArrayList<Track> tracks;

    public BoxHotTrendRecyclerItem(Context context, ArrayList<Track> tracks) {
        this.context = context;
        this.tracks = tracks;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    protected BoxHotTrendViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        return new BoxHotTrendViewHolder(inflater.inflate(R.layout.box_hot_trend, parent, false),
                context, tracks);
    }

    @Override
    public String getData() {
        // Returns an empty string; the track list travels through the view holder's constructor
        // instead.
        return "";
    }
}
