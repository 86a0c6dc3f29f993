/*
 * Binds PlaylistActivity's recycler view field and routes debounced back-button clicks to its
 * click method. unbind clears the field and the listener, then runs the base binding's unbind.
 */
package com.music.wallpaper.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.wallpaper.base.BaseActivity_ViewBinding;
import com.cysaro.anime.music.R;

public class PlaylistActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PlaylistActivity target;

  private View btnBackPressed;

  /**
   * Uses the window's decor view as the root for all lookups.
   */
  public PlaylistActivity_ViewBinding(PlaylistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlaylistActivity_ViewBinding(final PlaylistActivity target, View source) {
    super(target, source);

    this.target = target;

    // Fails at bind time if the layout lacks a RecyclerView with this id or the view has another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnBackPressed, "method 'click'");
    btnBackPressed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    PlaylistActivity target = this.target;
    // A repeated unbind throws here, since the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    btnBackPressed.setOnClickListener(null);
    btnBackPressed = null;

    super.unbind();
  }
}
