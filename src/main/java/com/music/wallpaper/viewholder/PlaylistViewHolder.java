/*
 * Fills one playlist row with artwork loaded by Picasso, the title, a track count and a like count
 * passed through Util.withSuffix. Views are bound once in the constructor, and bindTo runs again
 * for each playlist the recycled holder shows.
 */
package com.music.wallpaper.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.music.wallpaper.model.Playlist;
import com.music.wallpaper.util.Util;
import com.squareup.picasso.Picasso;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

public class PlaylistViewHolder extends DiverseRecyclerAdapter.ViewHolder<Playlist> {
    @BindView(R.id.artwork_url)
    ImageView artwork_url;
    @BindView(R.id.title)
    TextView title;
    /**
     * Bound but not set by bindTo, so it shows whatever the layout gives it.
     */
    @BindView(R.id.genre)
    TextView genre;
    @BindView(R.id.numberTrack)
    TextView numberTrack;
    @BindView(R.id.likeCount)
    TextView likeCount;

    Context context;

    public PlaylistViewHolder(View view, Context context) {
        super(view);
        this.context = context;
        ButterKnife.bind(this, view);
    }

    @Override
    protected void bindTo(Playlist item) {
        // A null or empty URL skips loading; the ImageView then drops the earlier playlist's image
        // and any pending load.
        if (!TextUtils.isEmpty(item.getArtwork_url())) {
            // fit() scales the image to the ImageView's measured size; the loading drawable shows
            // while the image is fetched and again if it fails.
            Picasso.with(context).load(item.getArtwork_url()).fit().placeholder(R.drawable.loading).error(R.drawable.loading).into(artwork_url);
        } else {
            Picasso.with(context).cancelRequest(artwork_url);
            artwork_url.setImageResource(R.drawable.loading);
        }
        title.setText(item.getTitle());
        // Plain concatenation: 12 gives "12 tracks", and 1 gives "1 tracks".
        numberTrack.setText(item.getTrack_count() + " tracks");
        likeCount.setText(Util.withSuffix(item.getLikes_count()));
    }


}
