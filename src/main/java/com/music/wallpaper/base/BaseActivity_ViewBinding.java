/*
 * Connects BaseActivity's annotated fields and click methods to views in its layout. The
 * constructor looks up each required view, casts it to the field's type and stores it in the
 * activity. For the four clickable views it also installs a debouncing listener that calls the
 * matching method. unbind reverses both steps and can run only once.
 */
package com.music.wallpaper.base;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cysaro.anime.music.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View btnPlayClickView;

  private View btnPrevClickView;

  private View btnNextClickView;

  private View playerBottomInfoClickView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing from the layout;
    // castView throws the same way if the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.btnPlay, "field 'btnPlay' and method 'onBtnPlay'");
    target.btnPlay = Utils.castView(view, R.id.btnPlay, "field 'btnPlay'", ImageButton.class);
    // Kept apart from the field so unbind can remove the listener after the field is cleared.
    btnPlayClickView = view;
    // The debouncing listener drops clicks that arrive before its reset, posted to the main
    // thread, has run, so a quick double tap calls onBtnPlay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPrevious, "field 'btnPrev' and method 'onBtnPrevious'");
    target.btnPrev = Utils.castView(view, R.id.btnPrevious, "field 'btnPrev'", ImageButton.class);
    btnPrevClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onBtnNext'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", ImageButton.class);
    btnNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnNext();
      }
    });
    // Views without click handlers are looked up and cast in one call.
    target.playerBottomSheet = Utils.findRequiredViewAsType(source, R.id.playerBottomSheet, "field 'playerBottomSheet'", NestedScrollView.class);
    target.tvTrackTitle = Utils.findRequiredViewAsType(source, R.id.tvTrackTitle, "field 'tvTrackTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.playerBottomInfo, "field 'playerBottomInfo' and method 'onBtnPlayerBottomSheet'");
    target.playerBottomInfo = Utils.castView(view, R.id.playerBottomInfo, "field 'playerBottomInfo'", LinearLayout.class);
    playerBottomInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnPlayerBottomSheet();
      }
    });
    target.progressBarPlayer = Utils.findRequiredViewAsType(source, R.id.progressBarPlayer, "field 'progressBarPlayer'", ProgressBar.class);
    target.artworkUrl = Utils.findRequiredViewAsType(source, R.id.artworkUrl, "field 'artworkUrl'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any access to these views from BaseActivity, such as from a receiver, finds
    // null.
    target.btnPlay = null;
    target.btnPrev = null;
    target.btnNext = null;
    target.playerBottomSheet = null;
    target.tvTrackTitle = null;
    target.playerBottomInfo = null;
    target.progressBarPlayer = null;
    target.artworkUrl = null;

    btnPlayClickView.setOnClickListener(null);
    btnPlayClickView = null;
    btnPrevClickView.setOnClickListener(null);
    btnPrevClickView = null;
    btnNextClickView.setOnClickListener(null);
    btnNextClickView = null;
    playerBottomInfoClickView.setOnClickListener(null);
    playerBottomInfoClickView = null;
  }
}
