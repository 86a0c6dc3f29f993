/*
 * Shows a wallpaper album as a grid cell, with its cover image and its tags as the title. Glide
 * fetches the cover from a fixed base URL followed by the album's cover path. ButterKnife binds
 * both views in the constructor, before bindTo runs.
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
import com.music.wallpaper.model.WallpaperAlbum;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

public class WallPaperAlbumViewHolder extends DiverseRecyclerAdapter.ViewHolder<WallpaperAlbum> {
    @BindView(R.id.artwork_url)
    ImageView thumbnail;
    @BindView(R.id.title)
    TextView title;

    private Context context;

    public WallPaperAlbumViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bindTo(WallpaperAlbum model) {

        // Placeholder and error both show no_image, and DiskCacheStrategy.ALL keeps both the
        // fetched source and the decoded image in Glide's disk cache.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.no_image);
        options.error(R.drawable.no_image);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);

        // getCover_url is appended unchanged, e.g. "covers/1.jpg" becomes the base URL followed by
        // covers/1.jpg.
        Glide.with(context).load("https://wallpaper-cdn.example/" + model.getCover_url()).apply(options).into(thumbnail);
        title.setText(model.getTags());
    }
}
