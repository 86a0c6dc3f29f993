/*
 * Connects PersonalViewHolder's fields to views found by id in its row and sends clicks on the
 * track, playlist and favorite entries to the holder's handlers. The constructor looks up each
 * required view and throws, with a message naming the field or method, when an id is missing or
 * the view is of another class. unbind clears those fields and removes the click listeners, and it
 * may be called only once.
 */
package com.music.wallpaper.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysaro.anime.music.R;

public class PersonalViewHolder_ViewBinding implements Unbinder {
  private PersonalViewHolder target;

  private View menuTrackView;

  private View menuPlaylistView;

  /**
   * menuFavorite has no field on the holder; this reference exists only so unbind can remove its
   * listener.
   */
  private View menuFavoriteView;

  public PersonalViewHolder_ViewBinding(final PersonalViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.menuTrack, "field 'menuTrack' and method 'onMenuTrack'");
    target.menuTrack = Utils.castView(view, R.id.menuTrack, "field 'menuTrack'", RelativeLayout.class);
    menuTrackView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable task posted on the view
    // has run, so a quick double tap calls onMenuTrack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuTrack();
      }
    });
    view = Utils.findRequiredView(source, R.id.menuPlaylist, "field 'menuPlaylist' and method 'onMenuPlaylist'");
    target.menuPlaylist = Utils.castView(view, R.id.menuPlaylist, "field 'menuPlaylist'", RelativeLayout.class);
    menuPlaylistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuPlaylist();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", TextView.class);
    target.recyclerViewMV = Utils.findRequiredViewAsType(source, R.id.recyclerViewMV, "field 'recyclerViewMV'", RecyclerView.class);
    target.noDataMV = Utils.findRequiredViewAsType(source, R.id.noDataMV, "field 'noDataMV'", TextView.class);
    target.layoutAdview = Utils.findRequiredViewAsType(source, R.id.layoutAdview, "field 'layoutAdview'", LinearLayout.class);
    // Looked up only for its click handler; no holder field receives this view.
    view = Utils.findRequiredView(source, R.id.menuFavorite, "method 'onMenuFavorite'");
    menuFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuFavorite();
      }
    });
  }

  @Override
  public void unbind() {
    PersonalViewHolder target = this.target;
    // The first unbind nulls target, so any second call fails here.
    if (target == null) {   throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    target.menuTrack = null;
    target.menuPlaylist = null;
    target.recyclerView = null;
    target.noData = null;
    target.recyclerViewMV = null;
    target.noDataMV = null;
    target.layoutAdview = null;

    // The listeners capture target, so removing them stops the views from keeping the holder
    // reachable.
    menuTrackView.setOnClickListener(null);
    menuTrackView = null;
    menuPlaylistView.setOnClickListener(null);
    menuPlaylistView = null;
    menuFavoriteView.setOnClickListener(null);
    menuFavoriteView = null;
  }
}
