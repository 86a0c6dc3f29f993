/*
 * Recycler list item for one favorite track. getData returns the wrapped Track, and
 * createViewHolder builds a TracksViewHolder from the track_item layout with the context and the
 * mode string "favorite".
 */
package com.music.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.music.wallpaper.model.Track;
import com.music.wallpaper.viewholder.TracksViewHolder;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

public class FavoriteRecyclerItem extends DiverseRecyclerAdapter.RecyclerItem<Track, TracksViewHolder> {
    /**
     * View type 1, shared with several other single-record items here.
     */
    public static final int TYPE = 1;
    private Track track;
    private Context context;

    public FavoriteRecyclerItem(Track track, Context context) {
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
    protected TracksViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // TrackMyPlaylistRecyclerItem uses the same holder class and layout; only this string
        // passed to the holder differs.
        return new TracksViewHolder(inflater.inflate(R.layout.track_item, parent, false), context, "favorite");
    }
}
