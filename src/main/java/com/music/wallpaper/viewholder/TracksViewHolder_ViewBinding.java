/*
 * Generated ButterKnife binder for TracksViewHolder. Its constructor looks up each annotated view
 * by id inside the row layout and assigns it to the matching field. unbind clears those fields and
 * can run only once per binder.
 */
package com.music.wallpaper.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysaro.anime.music.R;

public class TracksViewHolder_ViewBinding implements Unbinder {
  private TracksViewHolder target;

  /**
   * findRequiredViewAsType throws when an id is missing from the layout or the view has a
   * different class; the quoted field name is used in that error message.
   */
  public TracksViewHolder_ViewBinding(TracksViewHolder target, View source) {
    this.target = target;

    target.artwork_url = Utils.findRequiredViewAsType(source, R.id.artwork_url, "field 'artwork_url'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toDayRank = Utils.findRequiredViewAsType(source, R.id.toDayRank, "field 'toDayRank'", TextView.class);
    target.playback_count = Utils.findRequiredViewAsType(source, R.id.playback_count, "field 'playback_count'", TextView.class);
    target.favorite_count = Utils.findRequiredViewAsType(source, R.id.favorite_count, "field 'favorite_count'", TextView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", RelativeLayout.class);
    target.ranking = Utils.findRequiredViewAsType(source, R.id.ranking, "field 'ranking'", LinearLayout.class);
    target.card_view_inner = Utils.findRequiredViewAsType(source, R.id.card_view_inner, "field 'card_view_inner'", CardView.class);
  }

  @Override
  public void unbind() {
    TracksViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind call finds null and throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.artwork_url = null;
    target.title = null;
    target.toDayRank = null;
    target.playback_count = null;
    target.favorite_count = null;
    target.setting = null;
    target.ranking = null;
    target.card_view_inner = null;
  }
}
