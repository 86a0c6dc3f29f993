/*
 * Wraps one Wallpaper as a list row: getData returns it, createViewHolder inflates wallpaper_item
 * unattached into a WallPaperViewHolder holding the stored context, and getType reports TYPE.
 */
package com.music.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.music.wallpaper.model.Wallpaper;
import com.music.wallpaper.viewholder.WallPaperViewHolder;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

public class WallPaperRecyclerItem extends DiverseRecyclerAdapter.RecyclerItem<Wallpaper, WallPaperViewHolder> {

    public static final int TYPE = 1;

    /**
     * This field is package-private, unlike context, so classes in the adapter package can read
     * the wallpaper without calling getData.
     */
    Wallpaper wallpaper;
    private Context context;

    public WallPaperRecyclerItem(Wallpaper wallpaper, Context context) {
        this.wallpaper = wallpaper;
        this.context = context;
    }

    @Override
    public Wallpaper getData() {
        return wallpaper;
    }

    @Override
    protected WallPaperViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        return new WallPaperViewHolder(inflater.inflate(R.layout.wallpaper_item, parent, false), context);
    }

    @Override
    public int getType() {
        return TYPE;
    }

}
