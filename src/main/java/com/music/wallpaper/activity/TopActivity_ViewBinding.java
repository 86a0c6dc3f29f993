/*
 * Connects TopActivity's view fields to the views in its layout, links the back button to its
 * click() method, and undoes both on unbind. The one-argument constructor searches the window's
 * decor view. The two-argument one looks up each id in source, and findRequiredViewAsType fails if
 * a view is missing or has another type. unbind works only once: it clears the target reference
 * first, so a second call throws IllegalStateException. It then nulls the fields, drops the click
 * listener and lets the base binding release its own views.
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

public class TopActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TopActivity target;

  private View btnBackPressed;

  public TopActivity_ViewBinding(TopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TopActivity_ViewBinding(final TopActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tvTitleToolbar, "field 'tvTitleToolbar'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.AdView = Utils.findRequiredViewAsType(source, R.id.adview, "field 'AdView'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentLayout'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnBackPressed, "method 'click'");
    btnBackPressed = view;
    // The debouncing listener forwards taps to target.click(), and the button is kept in a field
    // so unbind can detach this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    TopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleToolbar = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.AdView = null;
    target.contentLayout = null;
    target.swipeRefreshLayout = null;

    btnBackPressed.setOnClickListener(null);
    btnBackPressed = null;

    super.unbind();
  }
}
