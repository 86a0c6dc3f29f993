/*
 * Recycler list item for the personal section. It carries only a context and no record of its own,
 * and passes that context to a PersonalViewHolder inflated from the personal_item layout.
 */
package com.music.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.music.wallpaper.viewholder.PersonalViewHolder;
import com.obvovel.diverserecycleradapter.DiverseRecyclerAdapter;
import com.cysaro.anime.music.R;

public class PersonalRecyclerItem extends DiverseRecyclerAdapter.RecyclerItem<String, PersonalViewHolder> {
    /**
     * View type 1, also returned by many other item classes.
     */
    public static final int TYPE = 1;
    private Context context;

    public PersonalRecyclerItem(Context context) {
        this.context = context;
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    protected PersonalViewHolder createViewHolder(ViewGroup parent, LayoutInflater inflater) {
        // The parent is used only for layout params; attaching is left to the recycler view.
        return new PersonalViewHolder(inflater.inflate(R.layout.personal_item, parent, false), context);
    }
}
