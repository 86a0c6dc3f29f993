/*
 * Runs the launch screen. It first copies stored recent, favourite and playlist tracks from the
 * older SQLite helpers into the V2 helpers, then asks SplashPresenterImpl for a remote config. On
 * success, configSuccess writes the config's ad, push, popup and update values into the
 * SettingPref file and PreferencesHelper, and sets up or stops a local push alarm. It then shows
 * an update dialog when the config's build is newer than the installed one, or else opens
 * MainActivity after a three-second delay. On failure, or when the config can't be parsed,
 * MainActivity opens at once with isNetworkConnected false.
 */
package com.music.wallpaper.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.music.wallpaper.helper.database.FavoriteHelperV2;
import com.music.wallpaper.helper.database.MyTrackPlaylistHelperV2;
import com.music.wallpaper.helper.database.RecentHelperV2;
import com.music.wallpaper.helper.preferences.PreferencesHelper;
import com.music.wallpaper.helper.sqlite.DataUtil;
import com.music.wallpaper.helper.sqlite.FavoriteHelper;
import com.music.wallpaper.helper.sqlite.MyPlaylistHelper;
import com.music.wallpaper.helper.sqlite.MyTrackPlaylistHelper;
import com.music.wallpaper.helper.sqlite.RecentHelper;
import com.music.wallpaper.model.MyPlaylist;
import com.music.wallpaper.model.Track;
import com.music.wallpaper.presenter.SplashPresenter;
import com.music.wallpaper.presenterimpl.SplashPresenterImpl;
import com.music.wallpaper.service.PushLocal;
import com.music.wallpaper.util.AlarmUtils;
import com.music.wallpaper.util.Util;
import com.music.wallpaper.view.SplashView;
import com.cysaro.anime.music.R;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends AppCompatActivity implements SplashView {
    @BindView(R.id.splash_screen)
    ImageView splash_screen;
    /**
     * Both point at the SettingPref file; values put through editor only reach disk at the commit
     * in configSuccess.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    private Context context;
    /**
     * 0 is the value of Context.MODE_PRIVATE, so the file is private to this app.
     */
    int PRIVATE_MODE = 0;
    private static final String TAG = "SplashScreenActivity";
    private static final String PREF_NAME = "SettingPref";
    private SplashPresenter splashPresenter;
    private RecentHelper db;
    private FavoriteHelper dbFavorite;
    private MyPlaylistHelper dbMyPlaylist;
    private MyTrackPlaylistHelper myTrackPlaylistHelper;
    private FavoriteHelperV2 dbFavoriteV2;
    private MyTrackPlaylistHelperV2 myTrackPlaylistHelperV2;
    public RecentHelperV2 dbV2;
    public PreferencesHelper preferencesHelper;

    // Splash screen timer
    private static int SPLASH_TIME_OUT = 3000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws; the
        // full-screen flags hide the status bar during the splash.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash_screen);

        ButterKnife.bind(this);

        context = this;

        // Keeps the initialised shared helper so that the setters in configSuccess can write
        // through it.
        preferencesHelper = PreferencesHelper.getInstance().init(context);

        pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();

        // The copy runs synchronously on the main thread before the config request starts, so a
        // large old database makes the splash last longer.
        moveDatabase();

        splashPresenter = new SplashPresenterImpl(this, this);
        // The outcome comes back through this activity's SplashView methods, configSuccess or
        // configError, since the activity is passed in as the view.
        splashPresenter.getConfig();
    }

    @Override
    public void configSuccess(String response) {
        try {
            // The settings sit under a top-level "data" field, which is read as a string and
            // parsed again. Any missing key below throws JSONException and ends in the catch.
            JSONObject object1 = new JSONObject(response);

            String dataObject = object1.getString("data");

            JSONObject object = new JSONObject(dataObject);

            String banner = object.getString("ads_banner");
            String interstitial = object.getString("ads_interstitial");
            String app_open = object.getString("ads_open");

            editor.putString("banner", banner);
            editor.putString("interstitial", interstitial);
            editor.putString("app_open", app_open);

            // is_ads arrives as a number: 1 becomes "on", and any other value, such as 0 or 2,
            // becomes "off".
            String is_ads = String.valueOf(object.getInt("is_ads"));
            if(is_ads.equals("1"))
                is_ads = "on";
            else
                is_ads = "off";
            editor.putString("active_ads", is_ads);

            // The same key value is written both to the SettingPref file and to PreferencesHelper.
            editor.putString("client_id", object.getString("sc_api_key"));

            preferencesHelper.setClientID(object.getString("sc_api_key"));
            preferencesHelper.setISDownload(object.getInt("is_dl"));

            preferencesHelper.setPushLocalTimeDay(object.getInt("push_local_time_day"));
            preferencesHelper.setPushLocalTimeHour(object.getInt("push_local_time_hour"));
            preferencesHelper.setPushLocalTitle(object.getString("push_local_title"));
            preferencesHelper.setPushLocalContent(object.getString("push_local_content"));
            preferencesHelper.setPushLocalStatus(object.getString("push_local_status"));

            //popup
            preferencesHelper.setPopupStatus(object.getString("popup_status"));
            preferencesHelper.setPopupDuration(object.getInt("popup_duration"));
            preferencesHelper.setPopupNumber(object.getInt("popup_number"));
            preferencesHelper.setPopupUrlBanner(object.getString("popup_url_banner"));
            preferencesHelper.setPopupUrl(object.getString("popup_url"));

            preferencesHelper.setSimilarApp(object.getString("similar_app"));

            preferencesHelper.setSCAppVersion(object.getString("sc_app_version"));
            preferencesHelper.setSCOldStreamUrl(object.getString("sc_old_stream_url"));
            preferencesHelper.setGoToNew(object.getInt("app_launch_to_new"));

            // Reset first, so a config without that network key turns the flag off even if a
            // previous launch set it; the URL is stored only when the key is present.
            preferencesHelper.setOtakooStatus(false);
            if (object.has("otakoo_network")) {
                preferencesHelper.setOtakooStatus(true);
                preferencesHelper.setOtakooUrl(object.getString("otakoo_network"));
            }

            preferencesHelper.setappAdsStatus(object.getString("app_ads_status"));
            preferencesHelper.setappAdsIcon(object.getString("app_ads_icon"));
            preferencesHelper.setappAdsName(object.getString("app_ads_name"));
            preferencesHelper.setappAdsStar(object.getString("app_ads_star"));
            preferencesHelper.setappAdsInstall(object.getString("app_ads_install"));
            preferencesHelper.setappAdsLink(object.getString("app_ads_link"));

            // The timer_ads_rate value is stored under the name play_times, so readers must use
            // that name.
            editor.putInt("play_times", object.getInt("timer_ads_rate"));
            editor.putInt("pause_ads_rate", object.getInt("pause_ads_rate"));
            editor.putInt("view_wall_paper", object.getInt("view_wall_paper"));
            editor.putInt("ad_favorite_ads_rate", object.getInt("ad_favorite_ads_rate"));
            editor.putInt("choose_playlist_ads_rate", object.getInt("choose_playlist_ads_rate"));

            editor.putString("update_url",object.getString("update_url"));
            // commit writes synchronously, so every value above is on disk before the push setup
            // and the screen switch.
            editor.commit();

            // Must follow the push setters above, because setupLocalPush reads the day, hour and
            // status back from PreferencesHelper.
            setupLocalPush();

            final int build = object.getInt("build");
            final int forceUpdate = object.getInt("force_update");
            // Example: a build of 42 against an installed version code of 41 shows the dialog; a
            // build of 41 or lower goes to the delayed launch instead.
            if (build > Util.getAppVersionCode(context)) {
                final String message = object.getString("update_message");
                final String updateUrl = object.getString("update_url");

                // One listener serves both buttons: Yes opens update_url in a viewer and finishes;
                // Cancel opens MainActivity as online and finishes.
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                //Yes button clicked
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
                                startActivity(intent);
                                finish();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                Intent intent2 = new Intent(SplashScreenActivity.this, MainActivity.class);
                                intent2.putExtra("isNetworkConnected", true);
                                startActivity(intent2);
                                finish();
                                break;
                        }
                    }
                };

                // A force_update of 0 offers Yes and Cancel. Any other value leaves only Yes, and
                // because the dialog can't be cancelled, the only way on is the update URL.
                if (forceUpdate == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(false);
                    builder.setMessage(message).setPositiveButton("Yes", dialogClickListener)
                            .setNegativeButton("Cancel", dialogClickListener).show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setCancelable(false);
                    builder.setMessage(message)
                            .setPositiveButton("Yes", dialogClickListener)
                            .show();
                }
            } else {
                // Handler() binds to the current thread's looper, here the main one, so run
                // executes on the UI thread after SPLASH_TIME_OUT, which is 3000 ms.
                Handler handler = new Handler();

                // start the home screen after SPLASH_TIME_OUT
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // start the home screen
                        Intent intent3 = new Intent(SplashScreenActivity.this, MainActivity.class);
                        intent3.putExtra("isNetworkConnected", true);
                        startActivity(intent3);

                        // close this activity
                        finish();
                    }
                }, SPLASH_TIME_OUT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A config that can't be read is handled like a failed request.
            configError(e.getMessage());
        }
    }

    /**
     * Also reached from the JSON catch above, so a config that can't be read and a failed request
     * both start MainActivity as offline.
     */
    @Override
    public void configError(String error) {
        // start the home screen
        Intent intent3 = new Intent(SplashScreenActivity.this, MainActivity.class);
        intent3.putExtra("isNetworkConnected", false);
        startActivity(intent3);

        // close this activity
        finish();
    }

    /**
     * Push
     */
    private void setupLocalPush() {
        // The target is now plus push_local_time_day days, at push_local_time_hour with minute and
        // second zeroed. Example: at 14:30 on day 10, with day 2 and hour 9, it is 09:00:00 on day
        // 12.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.DAY_OF_YEAR, PreferencesHelper.getInstance().init(context).getPushLocalTimeDay());
        calendar.set(Calendar.HOUR_OF_DAY, PreferencesHelper.getInstance().init(context).getPushLocalTimeHour());
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // A status of "off" cancels any pending alarm; any other status goes on to the scheduling
        // check.
        if (preferencesHelper.getPushLocalStatus().equals("off")) {
            stopLocalPush();
        } else {
            // A stored time of 0 means nothing is scheduled, so the new time is saved and
            // AlarmUtils.create is called. A stored time already past is reset to 0 so a later
            // launch schedules again, and a future time is left alone.
            if (preferencesHelper.getTimeMillisPushLocal() == 0) {
                preferencesHelper.setTimeMillisPushLocal(calendar.getTimeInMillis());
                AlarmUtils.create(this);
            } else if (preferencesHelper.getTimeMillisPushLocal() <= System.currentTimeMillis()) {
                preferencesHelper.setTimeMillisPushLocal(0);
            }
        }
    }

    /**
     * AlarmManager.cancel only removes an alarm whose PendingIntent matches this one: the same
     * request code and an equal PushLocal intent.
     */
    private void stopLocalPush() {
        preferencesHelper.setTimeMillisPushLocal(0);
        Intent intent = new Intent(context, PushLocal.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 101001, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

        /**
         * Old and V2 helpers are created together. Each move reads from an old helper, writes the
         * V2 form built by DataUtil and then deletes the old row.
         */
        private void moveDatabase() {
            db = new RecentHelper(context);
            dbV2 = new RecentHelperV2(context);
            dbFavorite = new FavoriteHelper(context);
            dbFavoriteV2 = new FavoriteHelperV2(context);
            dbMyPlaylist = new MyPlaylistHelper(context);
            myTrackPlaylistHelper = new MyTrackPlaylistHelper(context);
            myTrackPlaylistHelperV2 = new MyTrackPlaylistHelperV2(context);

            // Offset 0 and limit 100000 are handed to getTracks as one large read; there is no
            // loop over further pages.
            moveRecent(100000, 0);
            moveFavorite(100000, 0);
            movePlaylists();
        }

        private void moveRecent(int limit, int offset) {
            // A track is copied only when its id is not yet in the V2 table, and only then is the
            // old row, addressed by track id, deleted. A track that is already present therefore
            // stays in the old table.
            if (db.getTracks(offset, limit).size() > 0) {
                for (Track track : db.getTracks(offset, limit)) {
                    Track trackRecent = DataUtil.createRecent(track);

                    if (!dbV2.isTrackExist(track.getId())) {
                        dbV2.create(trackRecent);
                        db.delete(track.getTrack_id());
                    }
                }
            }
        }

        /**
         * Follows the same copy-then-delete rule as moveRecent, using the favourite form of each
         * track.
         */
        private void moveFavorite(int limit, int offset) {
            if (dbFavorite.getTracks(offset, limit).size() > 0) {
                for (Track track : dbFavorite.getTracks(offset, limit)) {
                    Track trackFavorite = DataUtil.createFavorite(track);

                    if (!dbFavoriteV2.isTrackExist(track.getId())) {
                        dbFavoriteV2.create(trackFavorite);
                        dbFavorite.delete(track.getTrack_id());
                    }
                }
            }
        }

        /**
         * The playlist rows stay in the old helper; only their tracks move, keyed by each old
         * playlist's id.
         */
        private void movePlaylists() {
            if (dbMyPlaylist.getPlaylists().size() > 0) {
                for (MyPlaylist playlist : dbMyPlaylist.getPlaylists()) {
                    moveSongMyPlaylist(100000, 0, playlist.getId());
                }
            }
        }

        private void moveSongMyPlaylist(int limit, int offset, int idPlaylist) {
            if (myTrackPlaylistHelper.getTracks(offset, limit, idPlaylist).size() > 0) {
                for (Track track : myTrackPlaylistHelper.getTracks(offset, limit, idPlaylist)) {
                    // Existence is checked per playlist, so one track can be copied into several
                    // playlists.
                    boolean isTrackExist = myTrackPlaylistHelperV2.isTrackExist(track.getId(), idPlaylist);
                    Track trackMyPlaylist = DataUtil.createTrackPlaylist(track);

                    if (!isTrackExist) {
                        myTrackPlaylistHelperV2.create(trackMyPlaylist, idPlaylist);
                        myTrackPlaylistHelper.delete(track.getTrack_id(), idPlaylist);
                    }
                }
            }
        }
    }
