/*
 * Fills a recent-track row with artwork, title and a play count passed through Util.withSuffix,
 * and hides the genre view on every bind. When there is no artwork URL, the loading drawable goes
 * through Picasso as well.
 */
package com.music.wallpaper.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.music.wallpaper.model.Track;
import com.music.wallpaper.util.Util;
import com.squareup.picasso.Picasso;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

public class RecentViewHolder extends DiverseRecyclerAdapter.ViewHolder<Track> {
    @BindView(R.id.artwork_url)
    ImageView artwork_url;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.genre)
    TextView genre;
    @BindView(R.id.playback_count)
    TextView playback_count;

    Context context;

    public RecentViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        ButterKnife.bind(this, view);
    }

    @Override
    protected void bindTo(Track item) {
        if (!TextUtils.isEmpty(item.getArtwork_url())) {
            // Every "large" in the URL becomes "t500x500", e.g. "a-large.jpg" becomes
            // "a-t500x500.jpg"; replace changes each occurrence, including any in the path.
            Picasso.with(context).load(item.getArtwork_url().replace("large", "t500x500")).fit().placeholder(R.drawable.loading).error(R.drawable.loading).into(artwork_url);
        } else {
            // Going through Picasso also replaces any load still pending for this recycled
            // ImageView with the placeholder.
            Picasso.with(context).load(R.drawable.loading).into(artwork_url);
        }
        title.setText(item.getTitle());
        // Hidden on every bind, so a recycled row never shows a genre.
        genre.setVisibility(View.GONE);
        playback_count.setText(Util.withSuffix(item.getPlayback_count()));
    }


}
