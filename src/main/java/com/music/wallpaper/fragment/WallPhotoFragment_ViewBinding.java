/*
 * Fills WallPhotoFragment's list, progress bar, empty view and refresh layout fields from its
 * inflated root, and sets them back to null on unbind; no listeners are attached here.
 */
package com.music.wallpaper.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysaro.anime.music.R;

public class WallPhotoFragment_ViewBinding implements Unbinder {
  private WallPhotoFragment target;

  /**
   * Each lookup fails immediately if the layout lacks the id or the view has another type, so a
   * layout change breaks binding rather than a later access.
   */
  public WallPhotoFragment_ViewBinding(WallPhotoFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.viewEmpty, "field 'viewEmpty'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WallPhotoFragment target = this.target;
    // After the first unbind, target is null, so any repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.viewEmpty = null;
    target.swipeRefreshLayout = null;
  }
}
