/*
 * Wraps one WallPhoto as a list row: getData returns it, createViewHolder inflates wallpaper_item
 * unattached into a WallPhotoViewHolder holding the stored context, and getType reports TYPE.
 */
package com.music.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.music.wallpaper.model.WallPhoto;
import com.music.wallpaper.viewholder.WallPhotoViewHolder;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

public class WallPhotoRecyclerItem extends DiverseRecyclerAdapter.RecyclerItem<WallPhoto, WallPhotoViewHolder> {

    public static final int TYPE = 1;

    /**
     * This field is package-private like the one in WallPaperRecyclerItem, so adapter-package code
     * can reach the photo without calling getData.
     */
    WallPhoto wallPhoto;
    private Context context;

    public WallPhotoRecyclerItem(WallPhoto wallPhoto, Context context) {
        this.wallPhoto = wallPhoto;
        this.context = context;
    }

    @Override
    public WallPhoto getData() {
        return wallPhoto;
    }

    @Override
    protected WallPhotoViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        return new WallPhotoViewHolder(inflater.inflate(R.layout.wallpaper_item, parent, false), context);
    }

    @Override
    public int getType() {
        return TYPE;
    }

}
