/*
 * Assigns RecentViewHolder's four views, found by id in the row, to its fields, and unbind sets
 * them back to null. Each lookup throws, naming the field, when the id is absent or the view is of
 * another class.
 */
package com.music.wallpaper.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysaro.anime.music.R;

public class RecentViewHolder_ViewBinding implements Unbinder {
  private RecentViewHolder target;

  public RecentViewHolder_ViewBinding(RecentViewHolder target, View source) {
    this.target = target;

    target.artwork_url = Utils.findRequiredViewAsType(source, R.id.artwork_url, "field 'artwork_url'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Required even though bindTo only hides it, so the layout must still contain this id.
    target.genre = Utils.findRequiredViewAsType(source, R.id.genre, "field 'genre'", TextView.class);
    target.playback_count = Utils.findRequiredViewAsType(source, R.id.playback_count, "field 'playback_count'", TextView.class);
  }

  @Override
  public void unbind() {
    RecentViewHolder target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) {   throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    target.artwork_url = null;
    target.title = null;
    target.genre = null;
    target.playback_count = null;
  }
}
