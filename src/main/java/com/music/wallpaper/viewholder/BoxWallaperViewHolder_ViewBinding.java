/*
 * Wires a BoxWallaperViewHolder to its item view. The constructor looks up the recyclerView field
 * and attaches a debouncing click listener on btnSnapMore2 that calls the holder's onClick. unbind
 * reverses both, so the binding is built once and unbound once.
 */
package com.music.wallpaper.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysaro.anime.music.R;

public class BoxWallaperViewHolder_ViewBinding implements Unbinder {
  private BoxWallaperViewHolder target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View view7f0800a0;

  public BoxWallaperViewHolder_ViewBinding(final BoxWallaperViewHolder target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnSnapMore2, "method 'onClick'");
    view7f0800a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    BoxWallaperViewHolder target = this.target;
    // A second call throws, because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view7f0800a0.setOnClickListener(null);
    view7f0800a0 = null;
  }
}
