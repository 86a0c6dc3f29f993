/*
 * Binds GenreActivity's title, list and progress bar fields from the layout and routes debounced
 * back-button clicks to the activity's click method. unbind clears those fields and the listener,
 * then lets the base binding release its own views.
 */
package com.music.wallpaper.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.wallpaper.base.BaseActivity_ViewBinding;
import com.cysaro.anime.music.R;

public class GenreActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GenreActivity target;

  private View btnBackPressed;

  /**
   * Looks views up under the window's decor view, so this form needs the activity's content view
   * set.
   */
  public GenreActivity_ViewBinding(GenreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GenreActivity_ViewBinding(final GenreActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tvTitleToolbar, "field 'tvTitleToolbar'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    View view;
    // The description string names the bound method, so a missing view reports which binding
    // failed.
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
    GenreActivity target = this.target;
    // Guards against a second unbind; target is cleared before the fields, so the check fires on
    // any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleToolbar = null;
    target.recyclerView = null;
    target.progressBar = null;

    btnBackPressed.setOnClickListener(null);
    btnBackPressed = null;

    super.unbind();
  }
}
