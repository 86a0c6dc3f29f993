package com.music.wallpaper.view;

/**
 * The interface Splash view.
 */
public interface SplashView {


    /**
     * Config success.
     *
     * @param success the success
     */
    void configSuccess(String success);

    /**
     * Config error.
     *
     * @param success the success
     */
    void configError(String success);
}
