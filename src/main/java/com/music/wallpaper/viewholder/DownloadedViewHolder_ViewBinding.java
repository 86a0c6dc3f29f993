/*
 * Fills DownloadedViewHolder's title, artist and setting fields from the row view, failing if any
 * id is absent, and unbind nulls them once. title's id comes from ButterKnife's R while the other
 * two come from the app's R, matching the holder's annotations.
 */
package com.music.wallpaper.viewholder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DownloadedViewHolder_ViewBinding implements Unbinder {
  private DownloadedViewHolder target;

  public DownloadedViewHolder_ViewBinding(DownloadedViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.artist = Utils.findRequiredViewAsType(source, com.cysaro.anime.music.R.id.artist, "field 'artist'", TextView.class);
    target.setting = Utils.findRequiredViewAsType(source, com.cysaro.anime.music.R.id.setting, "field 'setting'", ImageButton.class);
  }

  @Override
  public void unbind() {
    DownloadedViewHolder target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.artist = null;
    target.setting = null;
  }
}
