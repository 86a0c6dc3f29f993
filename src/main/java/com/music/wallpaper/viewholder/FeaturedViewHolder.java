package com.music.wallpaper.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.music.wallpaper.model.Feature;
import com.music.wallpaper.util.Util;
import com.squareup.picasso.Picasso;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

public class FeaturedViewHolder extends DiverseRecyclerAdapter.ViewHolder<Feature> {

    Context context;

    @BindView(R.id.artwork_url)
    ImageView artwork_url;

    @BindView(butterknife.R.id.title)
    TextView title;

    @BindView(R.id.genre)
    TextView genre;

    @BindView(R.id.numberTrack)
    TextView numberTrack;


    public FeaturedViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void bindTo(final Feature feature) {

        // Picasso is called only for a non-empty thumbnail; otherwise artwork_url drops the
        // earlier item's picture and its pending load.
        if (!TextUtils.isEmpty(feature.getThumbnail())) {
            Picasso.with(context)
                    .load(feature.getThumbnail())
                    .error(R.drawable.loading).into(artwork_url);
        } else {
            Picasso.with(context).cancelRequest(artwork_url);
            artwork_url.setImageResource(R.drawable.loading);
        }

        title.setText(feature.getName());

        // playback_count should be a decimal integer string. Null, empty or non-numeric text
        // leaves the count empty.
        try {
            numberTrack.setText(Util.withSuffix(Long.parseLong(feature.getPlayback_count())));
        } catch (NumberFormatException e) {
            numberTrack.setText("");
        }
    }

}
