/*
 * Shows search results for one keyword. The keyword becomes the toolbar title, and a two-page
 * pager holds a song fragment and a wallpaper fragment, each built with the same keyword. The tab
 * layout takes its tabs and titles from the pager adapter.
 */
package com.music.wallpaper.activity;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.music.wallpaper.base.BaseActivity;
import com.music.wallpaper.fragment.SearchSongFragment;
import com.music.wallpaper.fragment.SearchWallpaperFragment;
import com.cysaro.anime.music.R;

/**
 * Results for the "keyword" extra in two tabs: songs and wallpapers.
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.tvTitleToolbar)
    TextView tvTitleToolbar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private String keyword;
    private String TAG = SearchActivity.class.getSimpleName();

    @Override
    public void getExtraData() {
        keyword = getIntent().getStringExtra("keyword");
    }

    @Override
    public void createPresenter() {

    }

    @Override
    public void createAdapter() {

    }

    @Override
    public void loadData() {
        tvTitleToolbar.setText(keyword);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 yields the wallpaper fragment; FragmentPagerAdapter
                // calls this only when a page's fragment has not been created yet.
                return position == 0 ? SearchSongFragment.newInstance(keyword) : SearchWallpaperFragment.newInstance(keyword);
            }

            @Override
            public int getCount() {
                // Must match the two cases handled in getItem and getPageTitle.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Songs" : "Wallpapers";
            }
        });
        // Runs after setAdapter so the tabs are built from this adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_search;
    }

    @Override
    public String initTag() {
        return TAG;
    }

    @OnClick(R.id.btnBackPressed)
    void click() {
        onBackPressed();
    }
}
