/*
 * Fetches radio entries through the same APIRequests.getFeatures call that the featured and
 * trending presenters use, but decodes the "data" array as Radio objects. The request runs on an
 * IO thread and the result comes back on the main thread, where getTracks passes the list to the
 * radio view. Any failure, including a parse error, ends in getError with a fixed message.
 */
package com.music.wallpaper.presenterimpl;

import android.content.Context;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.music.wallpaper.model.Radio;
import com.music.wallpaper.network.APIRequests;
import com.music.wallpaper.presenter.RadioFragmentPresenter;
import com.music.wallpaper.view.RadioFragmentView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class RadioFragmentPresenterImpl implements RadioFragmentPresenter {

    Context context;
    RadioFragmentView radioFragmentView;

    public RadioFragmentPresenterImpl(Context context, RadioFragmentView radioFragmentView) {
        this.context = context;
        this.radioFragmentView = radioFragmentView;
    }

    @Override
    public void getTracks(String key, String timeStamp, String hash, int take, int page) {
        Observable<JsonElement> observable = APIRequests.getFeatures(context, key, timeStamp, hash, take, page);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Logs the full response body before parsing, so the raw JSON is recorded even
                    // when decoding fails.
                    LogUtils.d("new_radio" + result);
                    Gson gson = new Gson();
                    ArrayList<Radio> response = gson.fromJson(result.getAsJsonObject().get("data"), new TypeToken<ArrayList<Radio>>() {
                    }.getType());
                    radioFragmentView.getTracks(response);
                }, err -> {
                    err.printStackTrace();
                    radioFragmentView.getError("Connect Error");
                });
    }
}
