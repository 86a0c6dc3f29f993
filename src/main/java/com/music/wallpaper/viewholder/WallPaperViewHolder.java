/*
 * Shows one wallpaper as an image-only cell: Glide fetches the thumbnail from a fixed base URL
 * followed by the wallpaper's path, and the title view is emptied.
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
import com.music.wallpaper.model.Wallpaper;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

public class WallPaperViewHolder extends DiverseRecyclerAdapter.ViewHolder<Wallpaper> {
    @BindView(R.id.artwork_url)
    ImageView thumbnail;
    @BindView(R.id.title)
    TextView title;

    private Context context;

    public WallPaperViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bindTo(Wallpaper model) {
        // Missing or failed images fall back to no_image, and DiskCacheStrategy.ALL caches both
        // the source and the decoded result on disk.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.no_image);
        options.error(R.drawable.no_image);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load("https://wallpaper-cdn.example/" + model.getPath()).apply(options).into(thumbnail);
        // Cleared on every bind, so a recycled cell shows no leftover text.
        title.setText("");
    }
}
