/*
 * Starts the ad and analytics SDKs once per process. The Mobile Ads SDK is initialized with an
 * empty completion listener, and an AppOpenManager is created and kept in a static field. The
 * Facebook SDK and its app-events logger are then started.
 */
package com.music.wallpaper.base;

import androidx.multidex.MultiDexApplication;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.music.wallpaper.helper.AppOpenManager;

public class BaseApplication extends MultiDexApplication {

    /**
     * Static, so the manager created in onCreate stays referenced for the life of the process.
     */
    private static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();

        initAdsOpenApp();

        // Initialize the Facebook SDK
        FacebookSdk.sdkInitialize(this);
        // Initialize the AppEventsLogger
        AppEventsLogger.activateApp(this);
    }

    private void initAdsOpenApp() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        appOpenManager = new AppOpenManager(this);
    }
}
