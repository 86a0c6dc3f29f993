/*
 * Binds the views of a ViewActivity window to the activity's fields and wires the favorite button,
 * then undoes all of it in unbind. The constructor looks up each view by id under a root view and
 * writes it straight into a field of the target, failing if a view is absent or of the wrong type.
 * The favorite button is also kept in this object so that its listener can be detached later.
 * unbind may run only once after construction, and a second call throws.
 */
package com.music.wallpaper.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.appbar.AppBarLayout;
import com.cysaro.anime.music.R;

public class ViewActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get filled in; unbind sets this to null, and that is how a repeated
     * unbind is detected.
     */
    private ViewActivity target;

    /**
     * Kept only so that unbind can remove the click listener set on this button.
     */
    private View btnFavorite;

    public ViewActivity_ViewBinding(ViewActivity activity) {
        // Searches from the window's decor view, so any view in the activity's window can be
        // found; the layout must already be set on the window when this runs.
        this(activity, activity.getWindow().getDecorView());
    }

    public ViewActivity_ViewBinding(final ViewActivity target, View source) {
        this.target = target;

        // The photo view id comes from the swipe-back library's resources
        target.photoView = Utils
                .findRequiredViewAsType(source, com.gw.swipeback.R.id.image, "field 'photoView'", PhotoView.class);
        // Each lookup throws if the id is missing under source or the view is not of the given
        // class; the quoted text names the field in that error message.
        target.loading = Utils
                .findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
        target.bottom_sheet = Utils
                .findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottom_sheet'",
                        NestedScrollView.class);
        target.viewReviewHomePage = Utils
                .findRequiredViewAsType(source, R.id.viewReviewHomePage, "field 'viewReviewHomePage'",
                        RelativeLayout.class);
        target.viewReviewLookScreen = Utils
                .findRequiredViewAsType(source, R.id.viewReviewLookScreen, "field 'viewReviewLookScreen'",
                        RelativeLayout.class);
        target.btnDownload = Utils
                .findRequiredViewAsType(source, R.id.btnDownload, "field 'btnDownload'",
                        RelativeLayout.class);
        target.btnReview = Utils
                .findRequiredViewAsType(source, R.id.btnReview, "field 'btnReview'", RelativeLayout.class);
        target.appBar = Utils
                .findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
        target.AdView = Utils
                .findRequiredViewAsType(source, R.id.adview, "field 'AdView'", LinearLayout.class);
        target.contentLayout = Utils
                .findRequiredViewAsType(source, R.id.content, "field 'contentLayout'",
                        HorizontalScrollView.class);
        target.rl_custom_layout = Utils
                .findRequiredViewAsType(source, R.id.rl_custom_layout, "field 'rl_custom_layout'",
                        RelativeLayout.class);
        target.btnSetting = Utils
                .findRequiredViewAsType(source, R.id.btnSetting, "field 'btnSetting'", LinearLayout.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'",
                RelativeLayout.class);
        target.imgFavorite = Utils.findRequiredViewAsType(source, R.id.imgFavorite, "field 'imgFavorite'",
                ImageView.class);
        target.imgBackgroundChat = Utils
                .findRequiredViewAsType(source, R.id.imgBackgroundChat, "field 'imgBackgroundChat'",
                        ImageView.class);
        // Plain lookup with no cast, since the click handler needs no particular view type; the
        // quoted text names the handler if the view is missing.
        View view = Utils.findRequiredView(source, R.id.btnFavorite, "method 'clickFavorite'");
        btnFavorite = view;
        // The debouncing listener drops repeated taps that arrive before the previous one is
        // handled, so a fast double tap calls clickFavorite once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.clickFavorite();
            }
        });
    }

    @Override
    public void unbind() {
        ViewActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so that any later unbind call hits the check above.
        this.target = null;

        target.photoView = null;
        target.loading = null;
        target.bottom_sheet = null;
        target.viewReviewHomePage = null;
        target.viewReviewLookScreen = null;
        target.btnDownload = null;
        target.btnReview = null;
        target.appBar = null;
        target.AdView = null;
        target.contentLayout = null;
        target.rl_custom_layout = null;
        target.btnSetting = null;
        target.btnBack = null;
        target.imgFavorite = null;
        target.imgBackgroundChat = null;

        // Removing the listener drops the anonymous class's reference to the activity held through
        // this button.
        btnFavorite.setOnClickListener(null);
        btnFavorite = null;
    }
}
