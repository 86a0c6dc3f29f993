/*
 * Wraps one WallpaperAlbum as a list row for DiverseRecyclerAdapter: getData returns the album,
 * createViewHolder inflates the wallpaper_item layout unattached into a WallPaperAlbumViewHolder
 * with the stored context, and getType reports TYPE.
 */
package com.music.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.music.wallpaper.model.WallpaperAlbum;
import com.music.wallpaper.viewholder.WallPaperAlbumViewHolder;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

public class WallPaperAlbumRecyclerItem extends DiverseRecyclerAdapter.RecyclerItem<WallpaperAlbum, WallPaperAlbumViewHolder> {

    /**
     * WallPaperRecyclerItem and WallPhotoRecyclerItem also return 1, and they inflate the same
     * wallpaper_item layout.
     */
    public static final int TYPE = 1;

    private WallpaperAlbum wallpaper;
    private Context context;

    public WallPaperAlbumRecyclerItem(WallpaperAlbum wallpaper, Context context) {
        this.wallpaper = wallpaper;
        this.context = context;
    }

    @Override
    public WallpaperAlbum getData() {
        return wallpaper;
    }

    @Override
    protected WallPaperAlbumViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        return new WallPaperAlbumViewHolder(inflater.inflate(R.layout.wallpaper_item, parent, false), context);
    }

    @Override
    public int getType() {
        return TYPE;
    }

}
