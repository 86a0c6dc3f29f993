/*
 * Declares fetching the app configuration; the method takes no arguments.
 */
package com.music.wallpaper.presenter;

public interface SplashPresenter {
    void getConfig();
}
