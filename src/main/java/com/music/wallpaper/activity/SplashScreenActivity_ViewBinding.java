/*
 * Binds the splash screen's ImageView into the activity's splash_screen field from the given root
 * view, and clears it on unbind. Unbind clears the target first, so a second call throws
 * IllegalStateException instead of running twice.
 */
package com.music.wallpaper.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysaro.anime.music.R;

public class SplashScreenActivity_ViewBinding implements Unbinder {
  private SplashScreenActivity target;

  public SplashScreenActivity_ViewBinding(SplashScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashScreenActivity_ViewBinding(SplashScreenActivity target, View source) {
    this.target = target;

    target.splash_screen = Utils.findRequiredViewAsType(source, R.id.splash_screen, "field 'splash_screen'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splash_screen = null;
  }
}
