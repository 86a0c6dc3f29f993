/*
 * Connects MainActivity's annotated view fields and setting-button click to the views under a
 * root. The constructor first lets the base class bind, then looks up each required view by id and
 * assigns it straight into the target's fields. The btnSetting view gets a debouncing listener
 * that calls goToSetting. unbind reverses this: it nulls the fields, detaches the listener, then
 * delegates to the base class, and it can run only once.
 */
package com.music.wallpaper.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.music.wallpaper.base.BaseActivity_ViewBinding;
import com.cysaro.anime.music.R;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared on unbind. A null value marks the binding as already released.
   */
  private MainActivity target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View btnSettingView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity activity) {
    // The one-argument form uses the activity window's decor view as the search root.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View root) {
    // The base class binds its own fields before this class assigns MainActivity's fields.
    super(target, root);
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under root or the view is not of the
    // given class. The quoted text names the field in that error.
    target.bottomNavigation = Utils.findRequiredViewAsType(root, R.id.ah_bottom_navigation, "field 'bottomNavigation'", AHBottomNavigation.class);
    target.btnSearch = Utils.findRequiredViewAsType(root, R.id.btnSearch, "field 'btnSearch'", ImageButton.class);
    target.edtSearch = Utils.findRequiredViewAsType(root, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.searchLayout = Utils.findRequiredViewAsType(root, R.id.searchLayout, "field 'searchLayout'", RelativeLayout.class);
    target.mainLayout = Utils.findRequiredViewAsType(root, R.id.mainLayout, "field 'mainLayout'", RelativeLayout.class);
    target.layoutAdview = Utils.findRequiredViewAsType(root, R.id.layoutAdview, "field 'layoutAdview'", LinearLayout.class);
    target.appIcon = Utils.findRequiredViewAsType(root, R.id.appIcon, "field 'appIcon'", ImageView.class);
    target.appName = Utils.findRequiredViewAsType(root, R.id.appName, "field 'appName'", TextView.class);
    target.appRate = Utils.findRequiredViewAsType(root, R.id.appRate, "field 'appRate'", TextView.class);
    target.appInstallNum = Utils.findRequiredViewAsType(root, R.id.appInstallNum, "field 'appInstallNum'", TextView.class);
    target.appInstall = Utils.findRequiredViewAsType(root, R.id.appInstall, "field 'appInstall'", Button.class);
    target.playerBottomSheet = Utils.findRequiredViewAsType(root, R.id.playerBottomSheet, "field 'playerBottomSheet'", NestedScrollView.class);
    view = Utils.findRequiredView(root, R.id.btnSetting, "method 'goToSetting'");
    btnSettingView = view;
    // A debouncing listener drops a click that arrives before its internal reset, which stops
    // rapid repeat taps from opening SettingActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToSetting();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigation = null;
    target.btnSearch = null;
    target.edtSearch = null;
    target.searchLayout = null;
    target.mainLayout = null;
    target.layoutAdview = null;
    target.appIcon = null;
    target.appName = null;
    target.appRate = null;
    target.appInstallNum = null;
    target.appInstall = null;
    target.playerBottomSheet = null;

    // Removing the listener means the setting view no longer holds an anonymous class that points
    // at the activity.
    btnSettingView.setOnClickListener(null);
    btnSettingView = null;

    // The base class's fields are released after this class's own fields.
    super.unbind();
  }
}
