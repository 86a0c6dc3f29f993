/*
 * Runs a keyword track search and shows the result through a TracksActivityView, the same view
 * type the playlist presenter fills. search passes take and offset straight to APIRequests.search
 * on an IO thread. On the main thread it decodes the response and calls tracksInPlaylist, or calls
 * getError with a fixed message.
 */
package com.music.wallpaper.presenterimpl;

import android.content.Context;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.music.wallpaper.model.Track;
import com.music.wallpaper.network.APIRequests;
import com.music.wallpaper.presenter.SearchTrackFragmentPresenter;
import com.music.wallpaper.view.TracksActivityView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class SearchTrackFragmentPresenterImpl implements SearchTrackFragmentPresenter {
    private Context context;
    private TracksActivityView tracksFragmentView;

    public SearchTrackFragmentPresenterImpl(Context context, TracksActivityView tracksFragmentView) {
        this.context = context;
        this.tracksFragmentView = tracksFragmentView;
    }

    @Override
    public void search(String key, String keyword, int take, int offset) {
        Observable<JsonElement> observable = APIRequests.search(context, key, keyword, take, offset);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    LogUtils.d("success" + result);
                    Gson gson = new Gson();
                    // Unlike the paged feature endpoints, this response is read as a top-level
                    // JSON array. An object response makes getAsJsonArray throw, and RxJava sends
                    // that to the error handler.
                    ArrayList<Track> response = gson.fromJson(result.getAsJsonArray(), new TypeToken<ArrayList<Track>>() {
                    }.getType());
                    tracksFragmentView.tracksInPlaylist(response);
                }, err -> {
                    err.printStackTrace();
                    tracksFragmentView.getError("Connect Error");
                });
    }
}
