/*
 * Loads one page of tracks for a playlist and shows them in the tracks view. tracksInPlaylist
 * forwards id, token, take and page to APIRequests.trackInPlaylist and runs the request on an IO
 * thread. On the main thread it decodes the response and calls tracksInPlaylist on the view, or
 * getError with a fixed message.
 */
package com.music.wallpaper.presenterimpl;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.music.wallpaper.model.Track;
import com.music.wallpaper.network.APIRequests;
import com.music.wallpaper.presenter.TracksActivityPresenter;
import com.music.wallpaper.view.TracksActivityView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class TrackActivityPresenterImpl implements TracksActivityPresenter {
    Context context;
    TracksActivityView tracksActivityView;

    public TrackActivityPresenterImpl(Context context, TracksActivityView tracksActivityView) {
        this.context = context;
        this.tracksActivityView = tracksActivityView;
    }

    @Override
    public void tracksInPlaylist(int id, String token, int take, int page) {
        Observable<JsonElement> observable = APIRequests.trackInPlaylist(context, id, token, take, page);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Gson gson = new Gson();
                    // The body must be a top-level JSON array of tracks. Anything else throws here
                    // and reaches the error handler instead of the view's list callback.
                    ArrayList<Track> response = gson.fromJson(result.getAsJsonArray(), new TypeToken<ArrayList<Track>>() {
                    }.getType());
                    tracksActivityView.tracksInPlaylist(response);
                }, err -> {
                    err.printStackTrace();
                    tracksActivityView.getError("Connect Error");
                });
    }

}
