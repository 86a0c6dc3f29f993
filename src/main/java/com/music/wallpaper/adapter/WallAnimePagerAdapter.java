/*
 * Supplies the wallpaper tabs to a ViewPager: getItem turns a tab index into a fragment built with
 * the matching entry of type, and getPageTitle reads the label at the same index. getCount returns
 * the count the constructor received, so both arrays must cover it.
 */
package com.music.wallpaper.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.music.wallpaper.fragment.FavoriteWallPhotoFragment;
import com.music.wallpaper.fragment.WallPhotoFragment;

public class WallAnimePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * type and tabTitles are parallel arrays, so index 2 builds a fragment with "views" under the
     * title "Trending".
     */
    private String[] type = {"random", "newest", "views", "favorite"};
    private String[] tabTitles = {"Suggested", "Newest", "Trending", "Favorite"};
    private int mNumberOfTabs;

    public WallAnimePagerAdapter(FragmentManager fm, int NumberOfTabs) {
        super(fm);
        mNumberOfTabs = NumberOfTabs;
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                return WallPhotoFragment.newInstance(type[0]);

            case 1:
                return WallPhotoFragment.newInstance(type[1]);

            case 2:
                    return WallPhotoFragment.newInstance(type[2]);

            case 3:
                // Only the last tab uses FavoriteWallPhotoFragment. Indices above 3 fall to
                // default and get null.
                return FavoriteWallPhotoFragment.newInstance(type[3]);

            default: return null;
        }
    }

    @Override
    public int getCount() {
        return mNumberOfTabs;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
