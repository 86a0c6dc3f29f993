/*
 * Fills a suggested-playlist row from a Feature: thumbnail, name and a play count given as text,
 * which is parsed before Util.withSuffix formats it. The image falls back to the loading drawable
 * when there is no thumbnail.
 */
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

public class SuggestedPlaylistViewHolder extends DiverseRecyclerAdapter.ViewHolder<Feature> {
    @BindView(R.id.artwork_url)
    ImageView artwork_url;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.genre)
    TextView genre;
    @BindView(R.id.numberTrack)
    TextView numberTrack;

    Context context;

    public SuggestedPlaylistViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        ButterKnife.bind(this, view);
    }

    @Override
    protected void bindTo(Feature item) {
        if (!TextUtils.isEmpty(item.getThumbnail())) {
            // Unlike the other rows, no fit() or placeholder is set here; the loading drawable
            // appears only when the load fails.
            Picasso.with(context).load(item.getThumbnail()).error(R.drawable.loading).into(artwork_url);
        } else {
            // Without a thumbnail, a recycled row drops the earlier item's picture and its pending
            // load.
            Picasso.with(context).cancelRequest(artwork_url);
            artwork_url.setImageResource(R.drawable.loading);
        }
        title.setText(item.getName());
        // getPlayback_count should hold a plain decimal number. Null, empty or other text leaves
        // the count empty.
        try {
            // The text is turned into a long before formatting, e.g. "1500" becomes 1500; values
            // outside the long range also land in the catch.
            numberTrack.setText(Util.withSuffix(Long.parseLong(item.getPlayback_count())));
        } catch (NumberFormatException e) {
            numberTrack.setText("");
        }
    }


}
