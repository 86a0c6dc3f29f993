/*
 * Presenter for the personal screen, created with a context and a PersonalFragmentView that it
 * keeps in private fields; getRecentTracks takes a take and page count.
 */
package com.music.wallpaper.presenterimpl;

import android.content.Context;

import com.music.wallpaper.presenter.PersonalFragmentPresenter;
import com.music.wallpaper.view.PersonalFragmentView;

public class PersonalFragmentPresenterImpl implements PersonalFragmentPresenter {
    private Context context;
    private PersonalFragmentView personalFragmentView;

    public PersonalFragmentPresenterImpl(Context context, PersonalFragmentView personalFragmentView) {
        this.context = context;
        this.personalFragmentView = personalFragmentView;
    }

    @Override
    public void getRecentTracks(int take, int page) {
    }

}
