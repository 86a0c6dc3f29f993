/*
 * Connects TracksActivity's view fields, including the viewEmpty container, to the views in its
 * layout, links the back button to its click() method, and undoes both on unbind. The one-argument
 * constructor searches the window's decor view. The two-argument one looks up each id in source,
 * and findRequiredViewAsType fails if a view is missing or has another type. unbind works only
 * once: it clears the target reference first, so a second call throws IllegalStateException. It
 * then nulls the fields, detaches the click listener and calls the base unbind.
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

public class TracksActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TracksActivity target;

  private View btnBackPressed;

  public TracksActivity_ViewBinding(TracksActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TracksActivity_ViewBinding(final TracksActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvTitleToolbar = Utils.findRequiredViewAsType(source, R.id.tvTitleToolbar, "field 'tvTitleToolbar'", TextView.class);
    target.AdView = Utils.findRequiredViewAsType(source, R.id.adview, "field 'AdView'", LinearLayout.class);
    target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.viewEmpty, "field 'viewEmpty'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentLayout'", RelativeLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    // The "method 'click'" text only names what needs the button if the lookup fails. The view is
    // kept in btnBackPressed so unbind can remove the listener attached here.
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
    TracksActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.tvTitleToolbar = null;
    target.AdView = null;
    target.viewEmpty = null;
    target.contentLayout = null;
    target.swipeRefreshLayout = null;

    // Removing the listener stops a late tap from reaching the detached activity's click().
    btnBackPressed.setOnClickListener(null);
    btnBackPressed = null;

    super.unbind();
  }
}
