/*
 * Assigns SuggestedPlaylistViewHolder's four views, found by id in the row, to its fields, and
 * unbind sets them back to null. Each lookup throws with the field's name when the id is absent or
 * the view is of another class.
 */
package com.music.wallpaper.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysaro.anime.music.R;

public class SuggestedPlaylistViewHolder_ViewBinding implements Unbinder {
  private SuggestedPlaylistViewHolder target;

  public SuggestedPlaylistViewHolder_ViewBinding(SuggestedPlaylistViewHolder target, View source) {
    this.target = target;

    target.artwork_url = Utils.findRequiredViewAsType(source, R.id.artwork_url, "field 'artwork_url'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Required by id even though bindTo never writes to genre.
    target.genre = Utils.findRequiredViewAsType(source, R.id.genre, "field 'genre'", TextView.class);
    target.numberTrack = Utils.findRequiredViewAsType(source, R.id.numberTrack, "field 'numberTrack'", TextView.class);
  }

  @Override
  public void unbind() {
    SuggestedPlaylistViewHolder target = this.target;
    if (target == null) {   throw new IllegalStateException("Bindings already cleared.");}
    // Nulling target makes any second unbind throw IllegalStateException at the check above.
    this.target = null;

    target.artwork_url = null;
    target.title = null;
    target.genre = null;
    target.numberTrack = null;
  }
}
