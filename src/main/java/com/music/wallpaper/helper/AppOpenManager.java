package com.music.wallpaper.helper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.appopen.AppOpenAdPresentationCallback;
import com.google.android.gms.ads.appopen.AppOpenAdView;
import com.music.wallpaper.activity.SplashScreenActivity;

/**
 * The app-open ad: loaded with the unit stored in SettingPref "app_open" while "active_ads" is
 * "on", and shown when the app comes to the foreground, never over the splash screen.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private static final String PREF_NAME = "SettingPref";

    private final Application application;
    private AppOpenAd appOpenAd;
    private Activity currentActivity;
    private int startedActivities = 0;
    private boolean isShowingAd = false;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    private SharedPreferences settings() {
        return application.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private boolean isAdsActive() {
        return settings().getString("active_ads", "off").equals("on");
    }

    /**
     * Loads an ad unless one is ready, ads are off or no unit is configured yet.
     */
    private void fetchAd() {
        String adUnitId = settings().getString("app_open", "");
        if (appOpenAd != null || !isAdsActive() || TextUtils.isEmpty(adUnitId)) return;
        AppOpenAd.load(application, adUnitId, new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }
                });
    }

    /**
     * In this SDK version the ad is shown through an AppOpenAdView laid over the activity's
     * content; it is removed again when the ad closes.
     */
    private void showAdIfAvailable() {
        if (isShowingAd || appOpenAd == null || !isAdsActive() || currentActivity == null
                || currentActivity instanceof SplashScreenActivity) {
            fetchAd();
            return;
        }
        final ViewGroup content = currentActivity.findViewById(android.R.id.content);
        final AppOpenAdView adView = new AppOpenAdView(currentActivity);
        adView.setAppOpenAdPresentationCallback(new AppOpenAdPresentationCallback() {
            @Override
            public void onAppOpenAdClosed() {
                content.removeView(adView);
                isShowingAd = false;
                fetchAd();
            }
        });
        adView.setAppOpenAd(appOpenAd);
        appOpenAd = null;
        isShowingAd = true;
        content.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        // The first started activity means the app came to the foreground.
        if (startedActivities++ == 0) showAdIfAvailable();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
