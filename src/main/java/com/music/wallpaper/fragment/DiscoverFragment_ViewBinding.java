/*
 * Links DiscoverFragment's progressBar and contentLayout fields to views found in a source view,
 * and clears them again on unbind. The constructor looks up each id and casts the view to the
 * field's type. unbind can succeed only once per binding.
 */
package com.music.wallpaper.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysaro.anime.music.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
    private DiscoverFragment target;

    public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
        this.target = target;

        // Each lookup requires the id to exist in source with the given view type, and the quoted
        // name labels the field if it does not.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DiscoverFragment target = this.target;
        // target is nulled on the first call, so a second unbind ends here instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.contentLayout = null;
    }
}
