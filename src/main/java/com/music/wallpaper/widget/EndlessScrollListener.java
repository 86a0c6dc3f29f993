package com.music.wallpaper.widget;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The same page rule as EndlessRecyclerViewScrollListener, for a plain vertical list.
 */
public abstract class EndlessScrollListener extends EndlessRecyclerViewScrollListener {

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        super(layoutManager);
    }
}
