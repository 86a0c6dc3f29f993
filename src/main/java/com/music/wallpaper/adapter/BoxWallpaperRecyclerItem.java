/*
 * Row item for a box of wallpapers in a multi-type recycler list. The stored context and WallPhoto
 * list are handed to a BoxWallaperViewHolder inflated from the box_wallpaper layout, so the holder
 * shares the same list object rather than a copy.
 */
package com.music.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.music.wallpaper.model.WallPhoto;
import com.music.wallpaper.viewholder.BoxWallaperViewHolder;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

import java.util.ArrayList;

public class BoxWallpaperRecyclerItem extends
        DiverseRecyclerAdapter.RecyclerItem<String, BoxWallaperViewHolder> {
    /**
     * View type 2; RadioRecyclerItem also returns 2, so this value alone does not tell those two
     * items apart.
     */
    public static final int TYPE = 2;
    private Context context;
    private ArrayList<WallPhoto> wallPhotos;

    public BoxWallpaperRecyclerItem(Context context, ArrayList<WallPhoto> wallPhotos) {
        this.context = context;
        this.wallPhotos = wallPhotos;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    protected BoxWallaperViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // Parent is passed only for layout params; the false flag leaves attaching to the recycler
        // view.
        return new BoxWallaperViewHolder(inflater.inflate(R.layout.box_wallpaper, parent, false),
                context, wallPhotos);
    }

}
