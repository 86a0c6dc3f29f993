/*
 * Shows a horizontal row of genre playlists and sends taps on it to other screens. The constructor
 * keeps the genre list, which holds Feature objects, and builds an inner adapter whose click
 * handler opens TracksActivity for the tapped genre. bindTo later attaches that adapter and fills
 * it with one GenresPlaylistRecyclerItem per entry. The "more" button opens GenreActivity in genre
 * mode.
 */
package com.music.wallpaper.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.music.wallpaper.activity.GenreActivity;
import com.music.wallpaper.activity.TracksActivity;
import com.music.wallpaper.adapter.GenresPlaylistRecyclerItem;
import com.music.wallpaper.model.Feature;
import com.music.wallpaper.util.SpamClick;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

import java.util.ArrayList;

/**
 * The type Box genres view holder.
 */
public class BoxGenresViewHolder extends DiverseRecyclerAdapter.ViewHolder<String> {
    /**
     * The Recycler view.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The Context.
     */
    Context context;
    /**
     * The M activity.
     */
    Activity mActivity;

    /**
     * The genres.
     */
    private ArrayList<Feature> genres;
    /**
     * The Adapter.
     */
    DiverseRecyclerAdapter adapter;
    /**
     * The Is spacing.
     */
    Boolean isSpacing = false;

    /**
     * The Is loaded.
     */
    Boolean isLoaded = false;

    /**
     * Shared by every tap on the inner row, so rapid taps on different genres are checked against
     * the same state.
     */
    private SpamClick mSpamClick = new SpamClick();

    /**
     * Instantiates a new Box genres view holder.
     *
     * @param view    the view
     * @param context the context
     * @param genres  the genres
     */
    public BoxGenresViewHolder(View view, Context context, ArrayList<Feature> genres) {
        super(view);
        this.context = context;
        // Throws ClassCastException unless the context is an Activity.
        mActivity = (Activity) context;
        this.genres = genres;
        // Binding here, before bindTo, means recyclerView is set by the time bindTo uses it.
        ButterKnife.bind(this, view);

        adapter = new DiverseRecyclerAdapter();
        adapter.setOnItemClickListener(new DiverseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View itemView, int position) {
                // Taps for which isSpam() reports true return without starting anything.
                if (mSpamClick.isSpam()){
                    return;
                }
                // Only genre items are handled; any other item type in the adapter is ignored.
                if (adapter.getItem(position) instanceof GenresPlaylistRecyclerItem) {
                    GenresPlaylistRecyclerItem item = (GenresPlaylistRecyclerItem) adapter.getItem(position);
                    Intent intent = new Intent(context, TracksActivity.class);
                    Bundle bundle = new Bundle();
                    // A genre is passed under the key "feature" with openType "feature", the same
                    // extras the feature row sends.
                    bundle.putParcelable("feature", item.getData());
                    bundle.putString("openType", "feature");
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            }
        });


    }

    /**
     * On click.
     */
    @OnClick(R.id.btnSnapMore2)
    void onClick() {
        // "genre" is the value that sets this button apart from BoxFeatureViewHolder's, which
        // passes "feature".
        Intent intent = new Intent(context, GenreActivity.class);
        intent.putExtra("type", "genre");
        context.startActivity(intent);
    }


    /**
     * The String argument is unused; items come from the constructor's list. Re-running this on a
     * recycled holder rebuilds the layout manager and reattaches the same adapter.
     */
    @Override
    protected void bindTo(String data) {

        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setHasFixedSize(true);
        // Horizontal and not reversed, so the first genre in the list appears at the left.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        // Cleared first, so a holder bound again shows each genre once.
        adapter.removeAll();
        // An empty list leaves a visible but empty row.
        if (genres.size() > 0) {
            for (Feature feature : genres) {
                adapter.addItem(new GenresPlaylistRecyclerItem(feature, context));
            }
        }
    }

}
