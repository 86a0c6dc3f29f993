/*
 * Binds MyPlaylistViewHolder's artwork, title, setting and numberTrack fields to the row's views,
 * each by a required typed lookup, and releases them in unbind. setting is looked up as a
 * RelativeLayout, so the layout's setting view must be one.
 */
package com.music.wallpaper.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysaro.anime.music.R;

public class MyPlaylistViewHolder_ViewBinding implements Unbinder {
  private MyPlaylistViewHolder target;

  public MyPlaylistViewHolder_ViewBinding(MyPlaylistViewHolder target, View source) {
    this.target = target;

    target.artwork_url = Utils.findRequiredViewAsType(source, R.id.artwork_url, "field 'artwork_url'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", RelativeLayout.class);
    target.numberTrack = Utils.findRequiredViewAsType(source, R.id.numberTrack, "field 'numberTrack'", TextView.class);
  }

  @Override
  public void unbind() {
    MyPlaylistViewHolder target = this.target;
    // Unbind may run once; clearing target first turns a repeat call into an IllegalStateException
    // instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.artwork_url = null;
    target.title = null;
    target.setting = null;
    target.numberTrack = null;
  }
}
