/*
 * Connects a BoxHotTrendViewHolder to its layout: the recycler view and the chart-time label
 * become holder fields, btnSnapMore4 clicks go to onClick and btnViewMoreChart clicks go to
 * onViewMoreChart. unbind clears the fields, removes both listeners and may run only once.
 */
package com.music.wallpaper.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysaro.anime.music.R;

/**
 * The type Box hot trend view holder view binding.
 */
public class BoxHotTrendViewHolder_ViewBinding implements Unbinder {
    private BoxHotTrendViewHolder target;

    private View btnSnapMore4View;

    private View btnViewMoreChartView;

    /**
     * Instantiates a new Box hot trend view holder view binding.
     *
     * @param target the target
     * @param source the source
     */
    public BoxHotTrendViewHolder_ViewBinding(final BoxHotTrendViewHolder target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // Fails at construction if chartTime is missing or is not a TextView.
        target.chartTime = Utils.findRequiredViewAsType(source, R.id.chartTime, "field 'chartTime'", TextView.class);
        // Each button gets its own debouncing listener, which drops a click that follows another
        // too closely, and is kept in its own field so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.btnSnapMore4, "method 'onClick'");
        btnSnapMore4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        // The local view variable is reused for the second button; btnSnapMore4View already holds
        // the first.
        view = Utils.findRequiredView(source, R.id.btnViewMoreChart, "method 'onViewMoreChart'");
        btnViewMoreChartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewMoreChart();
            }
        });
    }

    @Override
    public void unbind() {
        BoxHotTrendViewHolder target = this.target;
        // Taking target into a local before nulling the field lets the remaining lines clear it,
        // and a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.chartTime = null;

        // Both listeners are removed so neither button keeps the holder reachable.
        btnSnapMore4View.setOnClickListener(null);
        btnSnapMore4View = null;
        btnViewMoreChartView.setOnClickListener(null);
        btnViewMoreChartView = null;
    }
}
