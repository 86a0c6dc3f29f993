/*
 * Recycler list item for one suggested playlist, held as a Feature like the featured and genre
 * playlist items. getData returns that Feature, and createViewHolder inflates the
 * suggested_playlist_item layout into a SuggestedPlaylistViewHolder given only the context.
 */
package com.music.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.music.wallpaper.model.Feature;
import com.music.wallpaper.viewholder.SuggestedPlaylistViewHolder;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

public class SuggestedPlaylistRecyclerItem extends
        DiverseRecyclerAdapter.RecyclerItem<Feature, SuggestedPlaylistViewHolder> {
    /**
     * View type 1, the same value as the featured and genre playlist items that also wrap a
     * Feature.
     */
    public static final int TYPE = 1;
    private Feature playlist;
    private Context context;

    public SuggestedPlaylistRecyclerItem(Feature playlist, Context context) {
        this.playlist = playlist;
        this.context = context;
    }

    @Override
    public Feature getData() {
        return playlist;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    protected SuggestedPlaylistViewHolder createViewHolder(ViewGroup parent,
                                                           LayoutInflater inflater) {
        // The parent supplies layout params only; the recycler view attaches the row itself.
        return new SuggestedPlaylistViewHolder(
                inflater.inflate(R.layout.suggested_playlist_item, parent, false),
                context);
    }
}
