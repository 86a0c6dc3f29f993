/*
 * Loads a page of trending tracks from the shared APIRequests.getFeatures endpoint, selected by
 * key, and passes them to the trending view. timeStamp and hash are passed through unchanged, so
 * producing them is the caller's job. The request runs on an IO thread, and the list or a fixed
 * error message is delivered on the main thread.
 */
package com.music.wallpaper.presenterimpl;

import android.content.Context;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.music.wallpaper.model.Track;
import com.music.wallpaper.network.APIRequests;
import com.music.wallpaper.presenter.TrendingFragmentPresenter;
import com.music.wallpaper.view.TrendingFragmentView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class TrendingFragmentPresenterImpl implements TrendingFragmentPresenter {

    Context context;
    TrendingFragmentView trendingFragmentView;

    public TrendingFragmentPresenterImpl(Context context, TrendingFragmentView trendingFragmentView) {
        this.context = context;
        this.trendingFragmentView = trendingFragmentView;
    }

    @Override
    public void getTracks(String key, String timeStamp, String hash, int take, int page) {
        Observable<JsonElement> observable = APIRequests.getFeatures(context, key, timeStamp, hash, take, page);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Logs the raw response before parsing, so the body is recorded even if
                    // decoding fails.
                    LogUtils.d("trending_anime" + result);
                    Gson gson = new Gson();
                    // Tracks come from the "data" member of the response object. A missing member
                    // gives the view null, and a body that is not an object throws into the error
                    // handler below.
                    ArrayList<Track> response = gson.fromJson(result.getAsJsonObject().get("data"), new TypeToken<ArrayList<Track>>() {
                    }.getType());
                    trendingFragmentView.getTracks(response);
                }, err -> {
                    err.printStackTrace();
                    trendingFragmentView.getError("Connect Error");
                });
    }
}
