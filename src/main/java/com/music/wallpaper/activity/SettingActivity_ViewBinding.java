/*
 * Connects the settings screen's views to its activity. It looks up a version TextView and five
 * clickable views in the given root, and gives each clickable view a debounced listener that calls
 * the matching activity handler. It keeps the view references so that unbind can detach them. The
 * parent binding is set up first and torn down last, after this class has cleared its own
 * listeners and fields.
 */
package com.music.wallpaper.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.wallpaper.base.BaseActivity_ViewBinding;
import com.cysaro.anime.music.R;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind; a null value here marks the bindings as already cleared.
   */
  private SettingActivity target;

  private View viewTimer;

  private View btnBackPressed;

  private View viewRateApp;

  private View viewShareApp;

  private View viewRequest;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root. findRequiredView throws when an id is absent, so
    // the activity's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvVersisonApp = Utils.findRequiredViewAsType(source, R.id.tvVersisonApp, "field 'tvVersisonApp'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.viewTimer, "method 'onClickTimer'");
    viewTimer = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a fast double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTimer();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBackPressed, "method 'onClickOnBackPress'");
    btnBackPressed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOnBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewRateApp, "method 'onClickRateApp'");
    viewRateApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRateApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewShareApp, "method 'onClickShareApp'");
    viewShareApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShareApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewRequest, "method 'onClickRequest'");
    viewRequest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRequest();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersisonApp = null;

    viewTimer.setOnClickListener(null);
    viewTimer = null;
    btnBackPressed.setOnClickListener(null);
    btnBackPressed = null;
    viewRateApp.setOnClickListener(null);
    viewRateApp = null;
    viewShareApp.setOnClickListener(null);
    viewShareApp = null;
    viewRequest.setOnClickListener(null);
    viewRequest = null;

    // The parent's bindings are released only after this class's listeners and fields are cleared.
    super.unbind();
  }
}
