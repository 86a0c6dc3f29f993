/*
 * Connects a BoxGenresViewHolder to its layout. The constructor looks up the recycler view and the
 * btnSnapMore2 button and sends button clicks to onClick. unbind clears these references and
 * removes the listener; it may run only once.
 */
package com.music.wallpaper.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysaro.anime.music.R;

/**
 * The type Box genres view holder view binding.
 */
public class BoxGenresViewHolder_ViewBinding implements Unbinder {
    private BoxGenresViewHolder target;

    private View btnSnapMore2View;

    /**
     * Instantiates a new Box genres view holder view binding.
     *
     * @param target the target
     * @param source the source
     */
    public BoxGenresViewHolder_ViewBinding(final BoxGenresViewHolder target, View source) {
        this.target = target;

        View view;
        // Fails at construction if the layout lacks this id or the view there is not a
        // RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btnSnapMore2, "method 'onClick'");
        btnSnapMore2View = view;
        // Repeat clicks that come too quickly are dropped by the debouncing listener before
        // onClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        BoxGenresViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        // Clearing the listener lets the button stop referencing the holder.
        btnSnapMore2View.setOnClickListener(null);
        btnSnapMore2View = null;
    }
}
