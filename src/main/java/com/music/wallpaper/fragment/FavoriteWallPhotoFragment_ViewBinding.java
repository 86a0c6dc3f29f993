/*
 * Links FavoriteWallPhotoFragment's five view fields (spinner, empty view, ad container, content
 * layout and swipe layout) to views found in a source view, and clears all five on unbind. Each
 * lookup checks both that the id is present and the view's type. unbind can succeed only once,
 * because it drops its reference to the fragment before clearing the fields.
 */
package com.music.wallpaper.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysaro.anime.music.R;

public class FavoriteWallPhotoFragment_ViewBinding implements Unbinder {
    private FavoriteWallPhotoFragment target;

    public FavoriteWallPhotoFragment_ViewBinding(FavoriteWallPhotoFragment target, View source) {
        this.target = target;

        // Each lookup requires the id to exist in source with the given view type, and the quoted
        // name labels the field if it does not.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.viewEmpty = Utils.findRequiredViewAsType(source, R.id.viewEmpty, "field 'viewEmpty'", LinearLayout.class);
        target.AdView = Utils.findRequiredViewAsType(source, R.id.adview, "field 'AdView'", LinearLayout.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentLayout'", RelativeLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FavoriteWallPhotoFragment target = this.target;
        // A second unbind ends here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All five fields are cleared so the fragment holds no views after unbinding.
        target.progressBar = null;
        target.viewEmpty = null;
        target.AdView = null;
        target.contentLayout = null;
        target.swipeRefreshLayout = null;
    }
}
