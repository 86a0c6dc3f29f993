package com.music.wallpaper.view;

/**
 * The interface Splash view.
 */
public interface SplashView {


    /**
     * Config success.
     *
     * @param response the config response
     */
    void configSuccess(String response);

    /**
     * Config error.
     *
     * @param error the error
     */
    void configError(String error);
}
