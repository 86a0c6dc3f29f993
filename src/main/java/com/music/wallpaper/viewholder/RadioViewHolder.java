/*
 * Fills a radio row with artwork loaded by Picasso, a title and a favorite count. bindTo runs each
 * time the holder is reused and resets the image whether or not a URL is present.
 */
package com.music.wallpaper.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.music.wallpaper.model.Radio;
import com.squareup.picasso.Picasso;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

public class RadioViewHolder extends DiverseRecyclerAdapter.ViewHolder<Radio> {
    @BindView(R.id.artwork_url)
    ImageView artwork_url;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.favorite_count)
    TextView favorite_count;

    Activity mActivity;
    Context context;

    public RadioViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        // Throws ClassCastException unless the holder is built with an Activity context.
        mActivity = (Activity) context;
        ButterKnife.bind(this, view);
    }

    @Override
    protected void bindTo(Radio item) {
        // A null or empty URL skips loading; the previous image and any pending load are dropped.
        if (!TextUtils.isEmpty(item.getArtwork_url())) {
            // The loading drawable serves as both placeholder and error image, so a failed URL
            // looks the same as one still loading.
            Picasso.with(context).load(item.getArtwork_url()).fit().placeholder(R.drawable.loading).error(R.drawable.loading).into(artwork_url);
        } else {
            Picasso.with(context).cancelRequest(artwork_url);
            artwork_url.setImageResource(R.drawable.loading);
        }
        title.setText(item.getTitle());
        favorite_count.setText(item.getFavorite());
    }


}
