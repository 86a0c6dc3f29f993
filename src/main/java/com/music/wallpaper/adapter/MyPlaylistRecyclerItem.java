/*
 * Recycler list item for one user-made playlist. getData returns the wrapped MyPlaylist, and
 * createViewHolder inflates the my_playlist_item layout into a MyPlaylistViewHolder that receives
 * only the context.
 */
package com.music.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.music.wallpaper.model.MyPlaylist;
import com.music.wallpaper.viewholder.MyPlaylistViewHolder;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

public class MyPlaylistRecyclerItem extends DiverseRecyclerAdapter.RecyclerItem<MyPlaylist, MyPlaylistViewHolder> {
    /**
     * View type 1, shared with many other items in this package.
     */
    public static final int TYPE = 1;
    private MyPlaylist playlist;
    private Context context;

    public MyPlaylistRecyclerItem(MyPlaylist playlist, Context context) {
        this.playlist = playlist;
        this.context = context;
    }

    @Override
    public MyPlaylist getData() {
        return playlist;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    protected MyPlaylistViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // Inflated without attaching, since the recycler view adds the row to itself.
        return new MyPlaylistViewHolder(inflater.inflate(R.layout.my_playlist_item, parent, false), context);
    }
}
