/*
 * Connects a BoxFeatureViewHolder to its inflated layout. The constructor finds the recycler view
 * and the "more" button by id and routes button clicks to the holder's onClick. unbind undoes both
 * and may run only once; a second call throws.
 */
package com.music.wallpaper.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysaro.anime.music.R;

/**
 * The type Box feature view holder view binding.
 */
public class BoxFeatureViewHolder_ViewBinding implements Unbinder {
    private BoxFeatureViewHolder target;

    private View btnSnapMore1View;

    /**
     * Instantiates a new Box feature view holder view binding.
     *
     * @param target the target
     * @param source the source
     */
    public BoxFeatureViewHolder_ViewBinding(final BoxFeatureViewHolder target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout or the view is not a RecyclerView, so a
        // mismatched layout fails when the holder is built.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btnSnapMore1, "method 'onClick'");
        btnSnapMore1View = view;
        // The debouncing listener drops a click that follows another too closely before it reaches
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        BoxFeatureViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        // Removing the listener stops the button from keeping the holder reachable through the
        // anonymous class.
        btnSnapMore1View.setOnClickListener(null);
        btnSnapMore1View = null;
    }
}
