/*
 * Row item for a box of anime tracks in a multi-type recycler list. It keeps the context and track
 * list it is given and passes them to a BoxTracksAnimeViewHolder built from the box_tracks_anime
 * layout; getData returns an empty string, so the list reaches the holder only through the
 * constructor.
 */
package com.music.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.music.wallpaper.model.Track;
import com.music.wallpaper.viewholder.BoxTracksAnimeViewHolder;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

import java.util.ArrayList;

public class BoxTracksAnimeRecyclerItem extends
        DiverseRecyclerAdapter.RecyclerItem<String, BoxTracksAnimeViewHolder> {
    /**
     * View type 7, the highest and a unique value among the items in this package.
     */
    public static final int TYPE = 7;
    private Context context;
    private ArrayList<Track> tracks;

    public BoxTracksAnimeRecyclerItem(Context context, ArrayList<Track> tracks) {
        this.context = context;
        this.tracks = tracks;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    protected BoxTracksAnimeViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // Inflated without attaching, since the recycler view adds the row to itself.
        return new BoxTracksAnimeViewHolder(
                inflater.inflate(R.layout.box_tracks_anime, parent, false),
                context, tracks);
    }

    @Override
    public String getData() {
        return "";
    }
}
