/*
 * Fills WallAnimeFragment's tab layout and pager fields from a given root view and clears them
 * again on unbind; it sets no click listeners.
 */
package com.music.wallpaper.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cysaro.anime.music.R;

public class WallAnimeFragment_ViewBinding implements Unbinder {
  private WallAnimeFragment target;

  /**
   * The source is the fragment's inflated root, and either lookup fails at once if its id is
   * missing or has the wrong type.
   */
  public WallAnimeFragment_ViewBinding(WallAnimeFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    WallAnimeFragment target = this.target;
    // Unbinding twice throws, because the first pass nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
