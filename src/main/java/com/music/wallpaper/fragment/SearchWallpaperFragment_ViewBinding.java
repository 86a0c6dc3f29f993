/*
 * Binds SearchWallpaperFragment's recyclerView, progressBar and errorView fields to views in the
 * given root, and nulls them all again on unbind.
 */
package com.music.wallpaper.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysaro.anime.music.R;

import tr.xip.errorview.ErrorView;

public class SearchWallpaperFragment_ViewBinding implements Unbinder {
  private SearchWallpaperFragment target;

  @UiThread
  public SearchWallpaperFragment_ViewBinding(SearchWallpaperFragment target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is absent or the view has another type. The quoted
    // field name appears in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", ErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchWallpaperFragment target = this.target;
    // The target is cleared before the fields are nulled, so a repeated unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.errorView = null;
  }
}
