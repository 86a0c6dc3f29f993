/*
 * Recycler list item for one favorite wallpaper read from the local database. getData returns the
 * wrapped WallpaperDbModel row, and the FavoriteWallPhotoViewHolder inflated from the
 * wallpaper_item layout is given only the context.
 */
package com.music.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.music.wallpaper.helper.sqlite.WallpaperDbModel;
import com.music.wallpaper.viewholder.FavoriteWallPhotoViewHolder;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

public class FavoriteWallPhotoRecyclerItem extends
        DiverseRecyclerAdapter.RecyclerItem<WallpaperDbModel, FavoriteWallPhotoViewHolder> {
    /**
     * View type 1, the same value used by many other item classes in this package.
     */
    public static final int TYPE = 1;
    /**
     * Database row wrapped by this item; it has package access, unlike the private context field.
     */
    WallpaperDbModel wallPhoto;
    private Context context;

    public FavoriteWallPhotoRecyclerItem(WallpaperDbModel wallPhoto, Context context) {
        this.wallPhoto = wallPhoto;
        this.context = context;
    }

    @Override
    public WallpaperDbModel getData() {
        return wallPhoto;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    protected FavoriteWallPhotoViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // Inflated against the parent for layout params but not attached; the recycler view
        // attaches it.
        return new FavoriteWallPhotoViewHolder(
                inflater.inflate(R.layout.wallpaper_item, parent, false), context);
    }
}
