/*
 * Connects NextupActivity's annotated views and its back-button click to the inflated layout, and
 * undoes those links on unbind. The one-argument constructor uses the window's decor view as the
 * root to search, and the two-argument constructor does the lookups after the superclass binding
 * runs. unbind can run only once.
 */
package com.music.wallpaper.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.music.wallpaper.base.BaseActivity_ViewBinding;
import com.cysaro.anime.music.R;

public class NextupActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NextupActivity target;

  private View btnBackPressedView;

  public NextupActivity_ViewBinding(NextupActivity target) {
    // Looks up views from the whole window, so the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public NextupActivity_ViewBinding(final NextupActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails at bind time if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tvTitleToolbar, "field 'tvTitleToolbar'", TextView.class);
    target.AdView = Utils.findRequiredViewAsType(source, R.id.adview, "field 'AdView'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentLayout'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    // Only the back button gets a listener, and it is kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.btnBackPressed, "method 'click'");
    btnBackPressedView = view;
    // The debouncing listener filters out repeated rapid taps before calling click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable after the field is cleared, so its views can
    // still be nulled.
    NextupActivity target = this.target;
    // A second unbind is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.tvTitleToolbar = null;
    target.AdView = null;
    target.contentLayout = null;
    target.swipeRefreshLayout = null;

    btnBackPressedView.setOnClickListener(null);
    btnBackPressedView = null;

    // Runs last, so the superclass releases its own bindings after this class has cleared its
    // fields.
    super.unbind();
  }
}
