/*
 * Recycler list item for one downloaded track. getData exposes the wrapped TrackDownloaded record,
 * while the DownloadedViewHolder built from the track_downloaded_item layout receives only the
 * context, so whatever the holder shows must come from the data the adapter gives it.
 */
package com.music.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.music.wallpaper.model.TrackDownloaded;
import com.music.wallpaper.viewholder.DownloadedViewHolder;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

public class DownloadedRecyclerItem extends DiverseRecyclerAdapter.RecyclerItem<TrackDownloaded, DownloadedViewHolder> {
    /**
     * View type 1, a value shared with many other items in this package.
     */
    public static final int TYPE = 1;
    private TrackDownloaded trackDownloaded;
    private Context context;

    public DownloadedRecyclerItem(TrackDownloaded trackDownloaded, Context context) {
        this.trackDownloaded = trackDownloaded;
        this.context = context;
    }

    @Override
    public TrackDownloaded getData() {
        return trackDownloaded;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    protected DownloadedViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // Inflated with the parent's layout params but left unattached for the recycler view to
        // add.
        return new DownloadedViewHolder(inflater.inflate(R.layout.track_downloaded_item, parent, false), context);
    }
}
