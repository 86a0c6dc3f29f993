/*
 * Assigns RadioViewHolder's artwork, title and favorite-count views, found by id in the row, and
 * unbind sets them back to null. Each lookup throws when its id is absent or the view is of
 * another class.
 */
package com.music.wallpaper.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysaro.anime.music.R;

public class RadioViewHolder_ViewBinding implements Unbinder {
  private RadioViewHolder target;

  public RadioViewHolder_ViewBinding(RadioViewHolder target, View source) {
    this.target = target;

    target.artwork_url = Utils.findRequiredViewAsType(source, R.id.artwork_url, "field 'artwork_url'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.favorite_count = Utils.findRequiredViewAsType(source, R.id.favorite_count, "field 'favorite_count'", TextView.class);
  }

  @Override
  public void unbind() {
    RadioViewHolder target = this.target;
    // target is nulled on the first unbind, so a second unbind throws IllegalStateException.
    if (target == null) {   throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    target.artwork_url = null;
    target.title = null;
    target.favorite_count = null;
  }
}
