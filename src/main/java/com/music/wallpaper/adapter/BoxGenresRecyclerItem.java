/*
 * Row item for a box of genres in a multi-type recycler list. The context and the genre list,
 * which holds Feature objects as the feature box does, are stored and handed to a
 * BoxGenresViewHolder inflated from the box_genres layout.
 */
package com.music.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.music.wallpaper.model.Feature;
import com.music.wallpaper.viewholder.BoxGenresViewHolder;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

import java.util.ArrayList;

public class BoxGenresRecyclerItem extends
        DiverseRecyclerAdapter.RecyclerItem<String, BoxGenresViewHolder> {
    /**
     * View type 3, used by no other item here.
     */
    public static final int TYPE = 3;
    private Context context;
    private ArrayList<Feature> genres;

    public BoxGenresRecyclerItem(String text, Context context, ArrayList<Feature> genres) {
        this.context = context;
        this.genres = genres;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    protected BoxGenresViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // The false flag leaves attaching the inflated row to the recycler view.
        return new BoxGenresViewHolder(inflater.inflate(R.layout.box_genres, parent, false),
                context, genres);
    }
}
