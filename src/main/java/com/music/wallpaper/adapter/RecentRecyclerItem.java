/*
 * Recycler list item for one recently played Track. getData returns the wrapped track, and a
 * RecentViewHolder built from the recent_item layout receives only the context.
 */
package com.music.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.music.wallpaper.model.Track;
import com.music.wallpaper.viewholder.RecentViewHolder;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

public class RecentRecyclerItem extends DiverseRecyclerAdapter.RecyclerItem<Track, RecentViewHolder> {
    /**
     * View type 1, which many other items in this package share.
     */
    public static final int TYPE = 1;
    private Track track;
    private Context context;

    public RecentRecyclerItem(Track track, Context context) {
        this.track = track;
        this.context = context;
    }

    @Override
    public Track getData() {
        return track;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    protected RecentViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // Inflated with the parent's layout params and left unattached for the recycler view to
        // add.
        return new RecentViewHolder(inflater.inflate(R.layout.recent_item, parent, false), context);
    }
}
