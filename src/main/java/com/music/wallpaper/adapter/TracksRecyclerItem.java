/*
 * Wraps one Track as a list row for DiverseRecyclerAdapter: getData hands back the track,
 * createViewHolder inflates track_item into a TracksViewHolder built with the stored context and
 * the "normal" string, and getType reports the constant TYPE.
 */
package com.music.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.music.wallpaper.model.Track;
import com.music.wallpaper.viewholder.TracksViewHolder;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

public class TracksRecyclerItem extends DiverseRecyclerAdapter.RecyclerItem<Track, TracksViewHolder> {

    public static final int TYPE = 2;

    private Track track;
    private Context context;

    public TracksRecyclerItem(Track track, Context context) {
        this.track = track;
        this.context = context;
    }

    @Override
    public Track getData() {
        return track;
    }

    @Override
    protected TracksViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // With attachToRoot set to false the view stays detached, since RecyclerView adds each
        // holder's view to the parent itself.
        return new TracksViewHolder(inflater.inflate(R.layout.track_item, parent, false), context,"normal");
    }

    @Override
    public int getType() {
        return TYPE;
    }

}
