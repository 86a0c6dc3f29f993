/*
 * Recycler list item for one Radio record. getData returns the wrapped radio, and createViewHolder
 * inflates the radio_item layout into a RadioViewHolder given only the context.
 */
package com.music.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.music.wallpaper.model.Radio;
import com.music.wallpaper.viewholder.RadioViewHolder;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

public class RadioRecyclerItem extends DiverseRecyclerAdapter.RecyclerItem<Radio, RadioViewHolder> {
    /**
     * View type 2; BoxWallpaperRecyclerItem returns 2 as well.
     */
    public static final int TYPE = 2;
    private Radio radio;
    private Context context;

    public RadioRecyclerItem(Radio radio, Context context) {
        this.radio = radio;
        this.context = context;
    }

    @Override
    public Radio getData() {
        return radio;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    protected RadioViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // The false flag leaves attaching the row to the recycler view.
        return new RadioViewHolder(inflater.inflate(R.layout.radio_item, parent, false), context);
    }
}
