/*
 * Links PersonalFragment's recyclerView and contentLayout fields to views found in a source view,
 * and clears them on unbind. The constructor looks up each id and casts the view to the field's
 * type. unbind can succeed only once per binding.
 */
package com.music.wallpaper.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cysaro.anime.music.R;

public class PersonalFragment_ViewBinding implements Unbinder {
    private PersonalFragment target;

    public PersonalFragment_ViewBinding(PersonalFragment target, View source) {
        this.target = target;

        // Each lookup requires the id to exist in source with the given view type, and the quoted
        // name labels the field if it does not.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PersonalFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, so a second unbind throws at the check above.
        this.target = null;

        target.recyclerView = null;
        target.contentLayout = null;
    }
}
