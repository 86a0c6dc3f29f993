/*
 * Recycler list item for one Playlist record. getData returns the wrapped playlist, and
 * createViewHolder builds a PlaylistViewHolder from the playlist_item layout with only the
 * context.
 */
package com.music.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.music.wallpaper.model.Playlist;
import com.music.wallpaper.viewholder.PlaylistViewHolder;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

public class PlaylistRecyclerItem extends DiverseRecyclerAdapter.RecyclerItem<Playlist, PlaylistViewHolder> {
    /**
     * View type 1, the same value as most other single-record items in this package.
     */
    public static final int TYPE = 1;
    private Playlist playlist;
    private Context context;

    public PlaylistRecyclerItem(Playlist playlist, Context context) {
        this.playlist = playlist;
        this.context = context;
    }

    @Override
    public Playlist getData() {
        return playlist;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    protected PlaylistViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // Inflated against the parent but not attached; the recycler view adds the row itself.
        return new PlaylistViewHolder(inflater.inflate(R.layout.playlist_item, parent, false), context);
    }
}
