/*
 * Carries a RecyclerView together with four int values, dx, dy, mScrollY and mPosition, set
 * through one constructor and then readable or replaceable individually through getters and
 * setters. Nothing here computes or validates the numbers; they are stored as passed.
 */
package com.music.wallpaper.model;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewScrollEvent {
    /**
     * Holds a strong reference, so the view stays reachable for as long as this event object does.
     */
    private RecyclerView recyclerView;
    private int dx;
    private int dy;
    private int mScrollY;
    private int mPosition;

    public RecyclerViewScrollEvent(RecyclerView recyclerView, int dx, int dy, int mScrollY, int mPosition) {
        this.recyclerView = recyclerView;
        this.dx = dx;
        this.dy = dy;
        this.mScrollY = mScrollY;
        this.mPosition = mPosition;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public int getDx() {
        return dx;
    }

    public void setDx(int dx) {
        this.dx = dx;
    }

    public int getDy() {
        return dy;
    }

    public void setDy(int dy) {
        this.dy = dy;
    }

    public int getmScrollY() {
        return mScrollY;
    }

    public void setmScrollY(int mScrollY) {
        this.mScrollY = mScrollY;
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }
}
