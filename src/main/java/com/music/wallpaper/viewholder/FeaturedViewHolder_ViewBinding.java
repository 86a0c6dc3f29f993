/*
 * Assigns FeaturedViewHolder's four view fields from the item view by id. It uses ButterKnife's
 * required lookup, which fails with the quoted field name when a view is missing or has the wrong
 * type.
 */
package com.music.wallpaper.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysaro.anime.music.R;

public class FeaturedViewHolder_ViewBinding implements Unbinder {
  private FeaturedViewHolder target;

  public FeaturedViewHolder_ViewBinding(FeaturedViewHolder target, View source) {
    this.target = target;

    target.artwork_url = Utils.findRequiredViewAsType(source, R.id.artwork_url, "field 'artwork_url'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.genre = Utils.findRequiredViewAsType(source, R.id.genre, "field 'genre'", TextView.class);
    target.numberTrack = Utils.findRequiredViewAsType(source, R.id.numberTrack, "field 'numberTrack'", TextView.class);
  }

  @Override
  public void unbind() {
    // Unbind works once: the local copy lets target be nulled before the fields are cleared, and a
    // later call finds null and throws.
    FeaturedViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.artwork_url = null;
    target.title = null;
    target.genre = null;
    target.numberTrack = null;
  }
}
