/*
 * Adapts the paging listener for callers that need only the page number: the final three-argument
 * onLoadMore drops the item count and the view and passes the page on to the one-argument abstract
 * method.
 */
package com.music.wallpaper.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The page rule of EndlessRecyclerViewScrollListener, passing only the page number.
 */
public abstract class EndlessRecyclerOnScrollListener extends EndlessRecyclerViewScrollListener {

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        super(layoutManager);
    }

    @Override
    public final void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
        onLoadMore(page);
    }

    public abstract void onLoadMore(int current_page);
}
