/*
 * Shows one photo as an image-only cell like the wallpaper holders, except that the thumbnail URL
 * comes whole from the model instead of being joined to a base URL.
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
import com.music.wallpaper.model.WallPhoto;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

public class WallPhotoViewHolder extends DiverseRecyclerAdapter.ViewHolder<WallPhoto> {
    @BindView(R.id.artwork_url)
    ImageView thumbnail;
    @BindView(R.id.title)
    TextView title;

    private Context context;

    public WallPhotoViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bindTo(WallPhoto model) {
        // Placeholder and error both use no_image, and DiskCacheStrategy.ALL caches both the
        // source and the decoded image.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.no_image);
        options.error(R.drawable.no_image);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(model.getUrl_thumb()).apply(options).into(thumbnail);
        // The title is emptied on every bind so a recycled cell keeps no old text.
        title.setText("");
    }
}
