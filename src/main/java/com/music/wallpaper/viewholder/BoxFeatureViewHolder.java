/*
 * Shows a horizontal row of feature playlists inside a larger list and sends taps on it to other
 * screens. The constructor keeps the feature list and builds an inner adapter with a click
 * handler. bindTo then attaches that adapter to the bound recycler view and fills it with one item
 * per feature. Tapping an item opens TracksActivity for that feature, and the "more" button opens
 * GenreActivity in feature mode. The list is held by reference, so bindTo shows whatever it
 * contains when it runs.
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
import com.music.wallpaper.adapter.SuggestedPlaylistRecyclerItem;
import com.music.wallpaper.model.Feature;
import com.music.wallpaper.util.SpamClick;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

import java.util.ArrayList;

/**
 * The type Box feature view holder.
 */
public class BoxFeatureViewHolder extends DiverseRecyclerAdapter.ViewHolder<String> {
    /**
     * The Recycler view.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The Context.
     */
    private Context context;
    /**
     * The M activity.
     */
    private Activity mActivity;

    /**
     * The features.
     */
    private ArrayList<Feature> features;
    /**
     * The Adapter.
     */
    private DiverseRecyclerAdapter adapter;
    /**
     * The Is spacing.
     */
    private Boolean isSpacing = false;

    /**
     * The Is loaded.
     */
    private Boolean isLoaded = false;

    /**
     * One instance per holder, shared by every tap on the inner row, so its state carries across
     * clicks on different items.
     */
    private SpamClick mSpamClick = new SpamClick();


    /**
     * Instantiates a new Box feature view holder.
     *
     * @param view     the view
     * @param context  the context
     * @param features the features
     */
    public BoxFeatureViewHolder(View view, Context context, ArrayList<Feature> features) {
        super(view);
        this.context = context;
        // Throws ClassCastException unless the context passed in is an Activity.
        mActivity = (Activity) context;
        this.features = features;
        // Must come after super(view) and before bindTo, which reads recyclerView.
        ButterKnife.bind(this, view);
        adapter = new DiverseRecyclerAdapter();
        adapter.setOnItemClickListener(new DiverseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(View itemView, int position) {
                // A tap for which isSpam() reports true is dropped before any intent is built.
                if (mSpamClick.isSpam()){
                    return;
                }
                // Only SuggestedPlaylistRecyclerItem carries a Feature to pass on; any other item
                // kind in the adapter is ignored.
                if (adapter.getItem(position) instanceof SuggestedPlaylistRecyclerItem) {
                    SuggestedPlaylistRecyclerItem item = (SuggestedPlaylistRecyclerItem) adapter.getItem(position);
                    Intent intent = new Intent(context, TracksActivity.class);
                    Bundle bundle = new Bundle();
                    // Uses the same keys and openType value as BoxGenresViewHolder, so both rows
                    // start TracksActivity with the same extras apart from the Feature itself.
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
    @OnClick(R.id.btnSnapMore1)
    void onClick() {
        // The extra "type" selects the list to show; BoxGenresViewHolder starts the same activity
        // with "genre".
        Intent intent = new Intent(context, GenreActivity.class);
        intent.putExtra("type", "feature");
        context.startActivity(intent);
    }


    /**
     * The String argument is not read; the row's content comes from the list given to the
     * constructor. Each call creates a new layout manager and reattaches the adapter, so a
     * recycled holder is set up the same way on every bind.
     */
    @Override
    protected void bindTo(String data) {

        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setHasFixedSize(true);
        // HORIZONTAL with reverseLayout false lays the items out left to right in list order.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        // Cleared first, so a holder bound again shows each feature once.
        adapter.removeAll();
        // With an empty list the row stays visible but holds no items.
        if (features.size() > 0) {
            for (Feature feature : features) {
                adapter.addItem(new SuggestedPlaylistRecyclerItem(feature, context));
            }
        }
    }

}
