/*
 * Connects a BoxTracksAnimeViewHolder to its layout. The constructor finds the recycler view and
 * btnSnapMore4 and routes button clicks to onClick. unbind clears the field and removes the
 * listener, and a second call throws.
 */
package com.music.wallpaper.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysaro.anime.music.R;

/**
 * The type Box tracks anime view holder view binding.
 */
public class BoxTracksAnimeViewHolder_ViewBinding implements Unbinder {
    private BoxTracksAnimeViewHolder target;

    private View btnSnapMore4View;

    /**
     * Instantiates a new Box tracks anime view holder view binding.
     *
     * @param target the target
     * @param source the source
     */
    public BoxTracksAnimeViewHolder_ViewBinding(final BoxTracksAnimeViewHolder target, View source) {
        this.target = target;

        View view;
        // Throws at construction if the layout has no recyclerView or the view there is not a
        // RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btnSnapMore4, "method 'onClick'");
        btnSnapMore4View = view;
        // The debouncing listener drops a click that comes too quickly after another before it
        // reaches onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        BoxTracksAnimeViewHolder target = this.target;
        // A cleared target means unbind already ran, so a second call fails instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        // Clearing the listener lets the button stop referencing the holder.
        btnSnapMore4View.setOnClickListener(null);
        btnSnapMore4View = null;
    }
}
