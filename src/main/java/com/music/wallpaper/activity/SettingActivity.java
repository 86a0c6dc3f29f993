/*
 * Handles the settings rows, each bound to a click. The timer row asks for a duration and starts
 * or stops AlarmService, but only while PlayerService's player exists and is playing. The other
 * rows hand off to other apps: rate opens the "update_url" setting, share opens a text chooser
 * with the store link, and request opens a mail chooser.
 */
package com.music.wallpaper.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ShareCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.music.wallpaper.base.BaseActivity;
import com.music.wallpaper.service.AlarmService;
import com.music.wallpaper.service.PlayerService;
import com.cysaro.anime.music.BuildConfig;
import com.cysaro.anime.music.R;

/**
 * App version, sleep timer, rate, share and request. Views and clicks are bound by
 * SettingActivity_ViewBinding.
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.tvVersisonApp)
    TextView tvVersisonApp;

    private String TAG = SettingActivity.class.getSimpleName();

    @Override
    public void getExtraData() {

    }

    @Override
    public void createPresenter() {

    }

    @Override
    public void createAdapter() {

    }

    @Override
    public void loadData() {
        // VERSION_NAME comes from the build, so the label matches the build this package came
        // from.
        tvVersisonApp.setText("Version " + BuildConfig.VERSION_NAME);
    }

    @Override
    public int initLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public String initTag() {
        return TAG;
    }

    /**
     * The same choice as the player's timer: index 0 stops AlarmService, the others start it with
     * the minutes in seconds. It only acts while music plays.
     */
    @OnClick(R.id.viewTimer)
    void onClickTimer() {
        final CharSequence[] items = {"Shutdown time", "15 minutes", "30 minutes", "60 minutes",
                "90 minutes", "120 minutes", "180 minutes"};
        // Runs parallel to items, so index i of one matches index i of the other; both arrays must
        // keep the same order and length.
        final int[] minutes = {0, 15, 30, 60, 90, 120, 180};
        new AlertDialog.Builder(this).setTitle("Timer").setItems(items, (d, choice) -> {
            // The check happens when a choice is made, not when the dialog opens.
            if (PlayerService.mp == null || !PlayerService.mp.isPlaying()) {
                Toast.makeText(context, "Music doesn't play, you not need timer", Toast.LENGTH_LONG).show();
                return;
            }
            Intent service = new Intent(context, AlarmService.class);
            // Stopping first replaces any timer already running.
            stopService(service);
            if (choice == 0) {
                Toast.makeText(context, "Timer has been disabled", Toast.LENGTH_LONG).show();
            } else {
                // The service receives seconds: choosing "30 minutes" (index 2) sends 30 * 60 =
                // 1800.
                service.putExtra("alarmTime", minutes[choice] * 60);
                service.setAction("com.cysaro.freemusic.action.startforeground");
                startService(service);
                Toast.makeText(context, "The app will turn off the music player in " + items[choice],
                        Toast.LENGTH_LONG).show();
            }
        }).show();
    }

    @OnClick(R.id.viewRateApp)
    void onClickRateApp() {
        // The target address comes from the "update_url" preference rather than a fixed string.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(prefSetting.getString("update_url", ""))));
    }

    @OnClick(R.id.viewShareApp)
    void onClickShareApp() {
        // The chooser offers any app that accepts plain text, and the message ends with the store
        // URL from resources.
        ShareCompat.IntentBuilder.from(this)
                .setType("text/plain")
                .setChooserTitle("Share")
                .setText("I found a great Anime music app in Google Play. Try it! "
                        + getString(R.string.url_google_play))
                .startChooser();
    }

    /**
     * Opens the user's mail app with a blank request message.
     */
    @OnClick(R.id.viewRequest)
    void onClickRequest() {
        // A bare "mailto:" data URI limits ACTION_SENDTO to mail apps, and the chooser lists them
        // under the "Send request" title.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Request");
        startActivity(Intent.createChooser(intent, "Send request"));
    }

    @OnClick(R.id.btnBackPressed)
    void onClickOnBackPress() {
        onBackPressed();
    }
}
