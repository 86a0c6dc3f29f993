/*
 * Fetches one page of feature items and passes the parsed list to the featured view. getFeatures
 * subscribes to APIRequests.getFeatures on an IO thread and switches to the main thread. There it
 * reads the "data" array from the response object and calls getTracks, or on failure calls
 * getError with a fixed message.
 */
package com.music.wallpaper.presenterimpl;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.music.wallpaper.model.Feature;
import com.music.wallpaper.network.APIRequests;
import com.music.wallpaper.presenter.FeaturedFragmentPresenter;
import com.music.wallpaper.view.FeaturedFragmentView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class FeaturedFragmentPresenterImpl implements FeaturedFragmentPresenter {

    Context context;
    FeaturedFragmentView featuredFragmentView;

    public FeaturedFragmentPresenterImpl(Context context, FeaturedFragmentView featuredFragmentView) {
        this.context = context;
        this.featuredFragmentView = featuredFragmentView;
    }

    @Override
    public void getFeatures(String key, String timeStamp, String hash, int take, int page) {
        Observable<JsonElement> observable = APIRequests.getFeatures(context, key, timeStamp, hash, take, page);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Gson gson = new Gson();
                    // If "data" is absent, Gson gets null and the view receives null rather than
                    // an empty list. A response that is not an object throws here, and RxJava
                    // routes that to the error handler below.
                    ArrayList<Feature> response = gson.fromJson(result.getAsJsonObject().get("data"), new TypeToken<ArrayList<Feature>>() {
                    }.getType());
                    featuredFragmentView.getTracks(response);
                }, err -> {
                    err.printStackTrace();
                    featuredFragmentView.getError("Connect Error");
                });
    }
}
