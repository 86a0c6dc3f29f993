/*
 * Connects GenresPlaylistViewHolder's image, title, genre and count fields to views in the row,
 * requiring each id to be present with the declared class.
 */
package com.music.wallpaper.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysaro.anime.music.R;

public class GenresPlaylistViewHolder_ViewBinding implements Unbinder {
  private GenresPlaylistViewHolder target;

  public GenresPlaylistViewHolder_ViewBinding(GenresPlaylistViewHolder target, View source) {
    this.target = target;

    target.artwork_url = Utils.findRequiredViewAsType(source, R.id.artwork_url, "field 'artwork_url'", ImageView.class);
    // title uses the id from ButterKnife's R and the rest use the app's R, as the holder's
    // annotations do.
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.genre = Utils.findRequiredViewAsType(source, R.id.genre, "field 'genre'", TextView.class);
    target.numberTrack = Utils.findRequiredViewAsType(source, R.id.numberTrack, "field 'numberTrack'", TextView.class);
  }

  @Override
  public void unbind() {
    GenresPlaylistViewHolder target = this.target;
    // Guards against a double unbind; the fields are only cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.artwork_url = null;
    target.title = null;
    target.genre = null;
    target.numberTrack = null;
  }
}
