/*
 * Shows a favorited wallpaper as a thumbnail tile: bindTo loads the item's thumbnail URL with
 * Glide into the image view and blanks the title.
 */
package com.music.wallpaper.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.music.wallpaper.helper.sqlite.WallpaperDbModel;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

public class FavoriteWallPhotoViewHolder extends DiverseRecyclerAdapter.ViewHolder<WallpaperDbModel> {

    private Context context;

    @BindView(R.id.artwork_url)
    ImageView thumbnail;

    @BindView(butterknife.R.id.title) TextView title;

    public FavoriteWallPhotoViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bindTo(final WallpaperDbModel item) {
        RequestOptions options = new RequestOptions();
        // The loading drawable stands in while fetching and after a failed load.
        options.placeholder(R.drawable.loading);
        options.error(R.drawable.loading);
        // ALL keeps both the downloaded data and the resized result on disk, so revisiting a tile
        // can skip the network.
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(item.getUrl_thumb()).apply(options).into(thumbnail);
        // Cleared on each bind so a recycled tile never shows old text.
        title.setText("");
    }

}
