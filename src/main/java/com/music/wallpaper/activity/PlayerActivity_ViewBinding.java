/*
 * Wires PlayerActivity's back, share and timer buttons to its click methods after the superclass
 * binding has run, and detaches them on unbind. The one-argument constructor searches the window's
 * decor view, so the layout must be set before binding. No fields are injected here; only the
 * three listener views are kept for later cleanup.
 */
package com.music.wallpaper.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.wallpaper.base.BasePlayerActivity_ViewBinding;
import com.cysaro.anime.music.R;

public class PlayerActivity_ViewBinding extends BasePlayerActivity_ViewBinding {
  private PlayerActivity target;

  private View btnBackPressedView;

  private View btnShareView;

  private View btnTimerView;

  public PlayerActivity_ViewBinding(PlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The lookup fails at bind time if the layout lacks this id, and the quoted text names the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.btnBackPressed, "method 'onBackPress'");
    btnBackPressedView = view;
    // Each button gets a debouncing listener so that rapid repeated taps trigger its method only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnShare, "method 'clickShare'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnTimer, "method 'clickTime'");
    btnTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTime();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind is rejected; after the first, target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its reference is dropped, so the buttons stop calling into
    // the activity.
    btnBackPressedView.setOnClickListener(null);
    btnBackPressedView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnTimerView.setOnClickListener(null);
    btnTimerView = null;

    // Called last, so the superclass releases its own bindings after these listeners are gone.
    super.unbind();
  }
}
