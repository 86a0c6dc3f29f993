/*
 * Row item that puts a box of features into a multi-type recycler list. It stores the context and
 * the feature list and passes both to a BoxFeatureViewHolder built from the box_feature layout, so
 * the holder sees the same list object, not a copy.
 */
package com.music.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.music.wallpaper.model.Feature;
import com.music.wallpaper.viewholder.BoxFeatureViewHolder;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

import java.util.ArrayList;

public class BoxFeatureRecyclerItem extends
        DiverseRecyclerAdapter.RecyclerItem<String, BoxFeatureViewHolder> {
    /**
     * View type returned by getType; 4 is used by no other item in this package.
     */
    public static final int TYPE = 4;
    private Context context;
    private ArrayList<Feature> features;

    public BoxFeatureRecyclerItem(String text, Context context, ArrayList<Feature> features) {
        this.context = context;
        this.features = features;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    protected BoxFeatureViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // Inflated with the parent's layout params but not attached, because the recycler view
        // attaches the row itself.
        return new BoxFeatureViewHolder(inflater.inflate(R.layout.box_feature, parent, false),
                context, features);
    }
}
