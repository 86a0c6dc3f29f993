/*
 * Loads wall photos for a token and passes them to the photo view. It calls the same
 * APIRequests.getWallpaperAnime endpoint the discover presenter uses, but decodes only the "data"
 * array as WallPhoto objects instead of a whole WallpaperResponse. The request runs on an IO
 * thread, and getWallPhotos or getError is called on the main thread.
 */
package com.music.wallpaper.presenterimpl;

import android.content.Context;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.music.wallpaper.model.WallPhoto;
import com.music.wallpaper.network.APIRequests;
import com.music.wallpaper.presenter.WallPhotoFragmentPresenter;
import com.music.wallpaper.view.WallPhotoView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class WallPhotoFragmentPresenterImpl implements WallPhotoFragmentPresenter {
    private Context context;
    private WallPhotoView wallPhotoView;

    public WallPhotoFragmentPresenterImpl(Context context, WallPhotoView wallPhotoView) {
        this.context = context;
        this.wallPhotoView = wallPhotoView;
    }

    @Override
    public void getWallPhoto(String token) {
        Observable<JsonElement> observable = APIRequests.getWallpaperAnime(context, token);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    LogUtils.d("photo_success" + result);
                    Gson gson = new Gson();
                    // A missing "data" member gives the view null. A body that is not a JSON
                    // object throws and lands in the error handler, which shows a fixed message.
                    ArrayList<WallPhoto> response = gson.fromJson(result.getAsJsonObject().get("data"), new TypeToken<ArrayList<WallPhoto>>() {
                    }.getType());
                    wallPhotoView.getWallPhotos(response);
                }, err -> {
                    LogUtils.e("Error" + err);
                    err.printStackTrace();
                    wallPhotoView.getError("Mất kết nối");
                });
    }
}
