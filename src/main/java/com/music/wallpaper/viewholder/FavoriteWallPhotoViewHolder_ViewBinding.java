/*
 * Looks up FavoriteWallPhotoViewHolder's thumbnail and title views in the tile, each required to
 * exist with the expected type. unbind clears both fields after checking it has not run already.
 */
package com.music.wallpaper.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysaro.anime.music.R;

public class FavoriteWallPhotoViewHolder_ViewBinding implements Unbinder {
  private FavoriteWallPhotoViewHolder target;

  public FavoriteWallPhotoViewHolder_ViewBinding(FavoriteWallPhotoViewHolder target,
      View source) {
    this.target = target;

    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.artwork_url, "field 'thumbnail'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    FavoriteWallPhotoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind throw.
    this.target = null;

    target.thumbnail = null;
    target.title = null;
  }
}
