/*
 * Looks up the five views of a playlist row by id, assigns them to PlaylistViewHolder's fields,
 * and unbind sets those fields back to null. A missing id, or a view of another class, makes the
 * constructor throw with a message naming the field.
 */
package com.music.wallpaper.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysaro.anime.music.R;

public class PlaylistViewHolder_ViewBinding implements Unbinder {
  private PlaylistViewHolder target;

  public PlaylistViewHolder_ViewBinding(PlaylistViewHolder target, View source) {
    this.target = target;

    // Every lookup is required, so the row layout must contain all five ids, including genre, even
    // though bindTo leaves genre alone.
    target.artwork_url = Utils.findRequiredViewAsType(source, R.id.artwork_url, "field 'artwork_url'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.genre = Utils.findRequiredViewAsType(source, R.id.genre, "field 'genre'", TextView.class);
    target.numberTrack = Utils.findRequiredViewAsType(source, R.id.numberTrack, "field 'numberTrack'", TextView.class);
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.likeCount, "field 'likeCount'", TextView.class);
  }

  @Override
  public void unbind() {
    PlaylistViewHolder target = this.target;
    if (target == null) {   throw new IllegalStateException("Bindings already cleared.");}
    // Clearing target before the fields means a second unbind throws IllegalStateException at the
    // check above.
    this.target = null;

    target.artwork_url = null;
    target.title = null;
    target.genre = null;
    target.numberTrack = null;
    target.likeCount = null;
  }
}
