/*
 * Starts five home-screen requests together and gives the view one combined result on the main
 * thread. getHome builds the genre, feature, rank, new and wallpaper observables and folds their
 * latest values into a MergeHome. It then calls discoverFragmentView.getHome, or getError if
 * anything fails. The context and view are set once at construction and shared by every call.
 */
package com.music.wallpaper.presenterimpl;

import android.content.Context;
import android.util.Log;

import com.music.wallpaper.model.MergeHome;
import com.music.wallpaper.model.respone.FeatureResponse;
import com.music.wallpaper.model.respone.GenesResponse;
import com.google.gson.Gson;
import com.music.wallpaper.model.respone.TrackResponse;
import com.music.wallpaper.model.respone.WallpaperResponse;
import com.music.wallpaper.network.APIRequests;
import com.music.wallpaper.presenter.DiscoverFragmentPresenter;
import com.music.wallpaper.util.Util;
import com.music.wallpaper.view.DiscoverFragmentView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

/**
 * Builds the home screen from five requests merged into one MergeHome.
 */
public class DiscoverFragmentPresenterImpl implements DiscoverFragmentPresenter {

    Context context;
    DiscoverFragmentView discoverFragmentView;

    public DiscoverFragmentPresenterImpl(Context context, DiscoverFragmentView discoverFragmentView) {
        this.context = context;
        this.discoverFragmentView = discoverFragmentView;
    }

    @Override
    public void getHome(String wallpaperToken) {
        // The same token string goes to both getSuggest calls, while the wallpaper request uses
        // the caller's wallpaperToken instead.
        String token = "YOUR_API_KEY";
        // Each hash is built from the same category, take and page sent with its request (here
        // take 10, page 1), so changing one without the other makes them disagree. Genre and
        // feature use generateHashTrap, while rank and new use generateHashAnime.
        Observable<GenesResponse> genes = APIRequests.getGenres(context, "genre", String.valueOf(Util.getTimeStamp()), Util.generateHashTrap("genre", 10, 1), 10, 1);
        Observable<FeatureResponse> features = APIRequests.getFeature(context, "feature", String.valueOf(Util.getTimeStamp()), Util.generateHashTrap("feature", 10, 1), 10, 1);
        Observable<TrackResponse> rank = APIRequests.getSuggest("rank", token, String.valueOf(Util.getTimeStamp()), Util.generateHashAnime("rank", 10, 1), 10, 1, context);
        Observable<TrackResponse> suggest = APIRequests.getSuggest("new", token, String.valueOf(Util.getTimeStamp()), Util.generateHashAnime("new", 10, 1), 10, 1, context);
        // This endpoint yields raw JSON, so it is parsed into WallpaperResponse here, before
        // combining, to match the other typed sources.
        Observable<WallpaperResponse> wallpaper = APIRequests.getWallpaperAnime(context, wallpaperToken)
                .map(res -> new Gson().fromJson(res, WallpaperResponse.class));
        // combineLatest emits only after all five sources have emitted, and again whenever any of
        // them does. The list order fixes objects[0..4] for the casts below.
        Observable.combineLatest(Arrays.asList(genes, features, rank, suggest, wallpaper),
                objects -> {
                    MergeHome merge = new MergeHome();
                    merge.setGrenre((GenesResponse) objects[0]);
                    merge.setFeature((FeatureResponse) objects[1]);
                    merge.setRank((TrackResponse) objects[2]);
                    merge.setSuggest((TrackResponse) objects[3]);
                    merge.setWallpaper((WallpaperResponse) objects[4]);
                    return merge;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    discoverFragmentView.getHome(res);
                }, err -> {
                    // If any of the five sources fails, combineLatest ends with that error, and
                    // the view gets only its message with no partial MergeHome.
                    Log.e("getHome", err.toString());
                    err.printStackTrace();
                    discoverFragmentView.getError(err.getMessage());
                });
    }
}
