package com.music.wallpaper.widget.parallax;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A tab fragment built around one RecyclerView. The vertical scroll position of the list is kept
 * here, and subclasses say how to move their list to a given scroll position.
 */
public abstract class RecyclerViewFragment extends Fragment {
    protected RecyclerView mRecyclerView;
    protected int mScrollY;

    protected void setRecyclerViewOnScrollListener() {
        // A new view starts at the top.
        mScrollY = 0;
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mScrollY += dy;
            }
        });
    }

    protected abstract void setScrollOnLayoutManager(int scrollY);
}
