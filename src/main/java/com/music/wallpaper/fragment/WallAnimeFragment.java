/*
 * Inflates the wallpaper tab, binds its tab layout and pager, and gives the pager an adapter for
 * four pages; the tabs are then built from that adapter.
 */
package com.music.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.music.wallpaper.adapter.WallAnimePagerAdapter;
import com.cysaro.anime.music.R;

/**
 * The wallpaper tab: Suggested, Newest, Trending and Favorite grids in swipeable tabs.
 */
public class WallAnimeFragment extends Fragment {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wall_anime, container, false);
        ButterKnife.bind(this, view);
        // The child fragment manager ties the page fragments to this fragment's lifecycle; 4 is
        // the page count handed to the adapter.
        viewPager.setAdapter(new WallAnimePagerAdapter(getChildFragmentManager(), 4));
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }
}
