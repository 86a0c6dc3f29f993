/*
 * Finds the wallpaper holder's thumbnail and title views by id and clears those fields on unbind.
 */
package com.music.wallpaper.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysaro.anime.music.R;

public class WallPaperViewHolder_ViewBinding implements Unbinder {
  private WallPaperViewHolder target;

  public WallPaperViewHolder_ViewBinding(WallPaperViewHolder target, View source) {
    this.target = target;

    // thumbnail is looked up under R.id.artwork_url; a missing view or one of another type throws
    // during binding.
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.artwork_url, "field 'thumbnail'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    WallPaperViewHolder target = this.target;
    // A second unbind throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail = null;
    target.title = null;
  }
}
