/*
 * Requests the app configuration and hands it to the splash view as a JSON string. getConfig
 * subscribes on an IO thread, then on the main thread logs the result and forwards
 * result.toString() to configSuccess. On failure it logs the error and calls configError with a
 * fixed message.
 */
package com.music.wallpaper.presenterimpl;

import android.content.Context;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.JsonElement;
import com.music.wallpaper.network.APIRequests;
import com.music.wallpaper.presenter.SplashPresenter;
import com.music.wallpaper.view.SplashView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SplashPresenterImpl implements SplashPresenter {
    private Context context;
    private SplashView splashView;

    public SplashPresenterImpl(Context context, SplashView splashView) {
        this.context = context;
        this.splashView = splashView;
    }

    @Override
    public void getConfig() {
        Observable<JsonElement> observable = APIRequests.appConfig(context);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    LogUtils.d("success" + result);
                    // The view gets the unparsed JSON text, and no fields are checked here.
                    splashView.configSuccess(result.toString());
                }, err -> {
                    LogUtils.e("Error" + err);
                    err.printStackTrace();
                    splashView.configError("Mất kết nối");
                });
    }
}
