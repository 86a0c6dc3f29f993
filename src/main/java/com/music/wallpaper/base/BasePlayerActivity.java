/*
 * Drives a music player screen that subclasses specialise by supplying a layout and a log tag.
 * onCreate binds the views, then init reads the settings preferences, registers three broadcast
 * receivers and takes the play queue from the launching intent, picking the list named by
 * playTrackMode. The subclass then calls playTrack, which fills the title, artwork, buttons and
 * seekbar either from that queue ("new") or from values saved in PreferencesHelper ("re-open").
 * Buttons send action intents to PlayerService, or restart it with the full queue when it is not
 * running, and the service answers with broadcasts that update the controls, save the now-playing
 * track and log recents. Progress comes from polling the static PlayerService.mp on a Handler, and
 * full-screen ads are counted against preference-stored thresholds.
 */
package com.music.wallpaper.base;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.music.wallpaper.activity.DownloadedActivity;
import com.music.wallpaper.activity.NextupActivity;
import com.music.wallpaper.helper.database.FavoriteHelperV2;
import com.music.wallpaper.helper.database.MyTrackPlaylistHelperV2;
import com.music.wallpaper.helper.database.RecentHelperV2;
import com.music.wallpaper.helper.preferences.PreferencesHelper;
import com.music.wallpaper.helper.sqlite.DataUtil;
import com.music.wallpaper.helper.sqlite.MyPlaylistHelper;
import com.music.wallpaper.model.DialogItem;
import com.music.wallpaper.model.MyPlaylist;
import com.music.wallpaper.model.Radio;
import com.music.wallpaper.model.Track;
import com.music.wallpaper.model.TrackDownloaded;
import com.music.wallpaper.service.PlayerService;
import com.music.wallpaper.util.Constants;
import com.music.wallpaper.util.Util;
import com.squareup.picasso.Picasso;
import com.cysaro.anime.music.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * onCreate does not call playTrack, so each subclass must call it after super.onCreate for the
 * controls to reflect the player. The seekbar listener is this class, attached in
 * setupPlayerSeekbar.
 */
public abstract class BasePlayerActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    /**
     * "new" makes the title and artwork come from the intent list at currentSongIndex, and
     * "re-open" makes them come from the values the info receiver saved in preferences. Any other
     * value leaves both unchanged. The value must be non-null before playTrack, because equals is
     * called on it.
     */
    public String playTrackOpen;
    /**
     * Selects which of tracks, radios or trackDownloadeds is the active queue: "tracks", "radios"
     * or "trackDownloadeds". init calls equals on it, so the launching intent must carry it.
     * PlayerInfoTrackReceiver overwrites it with the mode the service reports.
     */
    public String playTrackMode;
    /**
     * Read from the intent and passed unchanged to NextupActivity and to PlayerService. No branch
     * in this class depends on it.
     */
    public String playTrackType;
    /**
     * Position in the active list. It defaults to 0 when the intent lacks it and is replaced by
     * the index each sendtitle broadcast carries.
     */
    public int currentSongIndex;
    public Activity mContext;
    public PreferencesHelper preferencesHelper;
    public Intent playerService;
    public FavoriteHelperV2 dbFavorite;
    /**
     * The three receivers are created and registered in init and unregistered in onDestroy. The
     * null checks there cover a failure between onCreate starting and init registering them.
     */
    private PlayerStatusReceiver playerStatusReceiver;
    private PlayerInfoTrackReceiver playerInfoTrackReceiver;
    private PlayerErrorReciver playerErrorReciver;
    /**
     * Created on the main thread, so mUpdateTimeTask runs there and may touch the views directly.
     */
    private Handler mHandler = new Handler();
    /**
     * isShuffle and isRepeat mirror PreferencesHelper. They are loaded in the setupPlayerButton
     * methods, flipped by the buttons and written back at once.
     */
    private boolean isShuffle = false;
    private boolean isRepeat = false;
    @BindView(R.id.tvTrackTitle)
    TextView tvTrackTitle;
    @BindView(R.id.tvTrackCurrentDuration)
    TextView tvTrackCurrentDuration;
    @BindView(R.id.tvTrackTotalDuration)
    TextView tvTrackTotalDuration;
    @BindView(R.id.songProgressBar)
    SeekBar songProgressBar;
    @BindView(R.id.progressBarPlayer)
    ProgressBar progressBarPlayer;
    @BindView(R.id.artworkUrl)
    ImageView artworkUrl;
    @BindView(R.id.btnPlay)
    ImageView btnPlay;
    @BindView(R.id.btnFavorite)
    RelativeLayout btnFavorite;
    @BindView(R.id.btnPlaylist)
    RelativeLayout btnPlaylist;
    @BindView(R.id.btnNext)
    ImageButton btnNext;
    @BindView(R.id.btnPrevious)
    ImageButton btnPrevious;
    @BindView(R.id.btnShuffle)
    ImageButton btnShuffle;
    @BindView(R.id.btnRepeat)
    ImageButton btnRepeat;
    @BindView(R.id.imgFavorite)
    ImageView imgFavorite;
    @BindView(R.id.imgPlaylist)
    ImageView imgPlaylist;
    @BindView(R.id.layoutAdview)
    LinearLayout layoutAdview;

    /**
     * A new AdView is built on each displayBannerAd call, which happens once per playTrack.
     */
    private AdView avBanner;
    private InterstitialAd interstitialAd;
    private AdRequest adRequest;
    /**
     * Copies of the queue that arrive with each sendtitle broadcast. favoriteTrack ("new" case),
     * setupPlayerFavorite(true, …) and logRecentTrackReceiver index tracksReceiver, which stays
     * empty until the first broadcast arrives.
     */
    private ArrayList<Track> tracksReceiver = new ArrayList<>();
    private ArrayList<Radio> radiosReceiver = new ArrayList<>();
    private ArrayList<TrackDownloaded> trackDownloadedsReceiver = new ArrayList<>();
    /**
     * The queue unpacked from the launching intent in init. Only the list named by playTrackMode
     * is replaced; the other two stay empty.
     */
    public ArrayList<TrackDownloaded> trackDownloadeds = new ArrayList<>();
    public ArrayList<Track> tracks = new ArrayList<>();
    public ArrayList<Radio> radios = new ArrayList<>();
    /**
     * Recent-tracks store written by logRecentTrackReceiver; dbFavorite backs the favourite icon
     * and button.
     */
    public RecentHelperV2 db;
    private String TAG;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Settings preferences read for the keys active_ads, play_times, pause_ads_rate, banner and
     * interstitial. Mode 0 equals Context.MODE_PRIVATE.
     */
    SharedPreferences.Editor editorSetting;
    SharedPreferences prefSetting;
    private final static String PREF_NAME_SETTING = "SettingPref";
    int PRIVATE_MODE_SETTING = 0;

    private MyPlaylistHelper myPlaylistHelper;
    private MyTrackPlaylistHelperV2 myTrackPlaylistHelper;

    /**
     * This starting value is overwritten from the play_times setting before displayAdFull compares
     * it, and it is not read when ads are off.
     */
    private int playTimes = 10;

    /**
     * Like playTimes, this is replaced from pause_ads_rate before each comparison in pauseAdsRate.
     */
    private int pauseAdRate = 5;

    public abstract int initLayout();

    /**
     * Called once in onCreate; the result is kept in TAG.
     */
    public abstract String initTAG();

    /**
     * Hook that the error receiver calls before showing its dialog. The base version does nothing.
     */
    public void getConfig() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        setContentView(initLayout());

        ButterKnife.bind(this);

        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        this.myPlaylistHelper = new MyPlaylistHelper(this);
        this.myTrackPlaylistHelper = new MyTrackPlaylistHelperV2(this);

        // init must run before displayAdFull, because that method reads prefSetting and
        // preferencesHelper, which init assigns.
        TAG = initTAG();
        init();
        displayAdFull();
    }

    /**
     * Polls the static player every 100 ms and reposts itself only while the service runs and mp
     * is non-null. When either check fails, or mp throws IllegalStateException before the repost,
     * the loop ends until updateProgressBar starts it again. onDestroy removes it for good.
     */
    private Runnable mUpdateTimeTask = new Runnable() {

        public void run() {
            if (Util.isServiceRunning(mContext, PlayerService.class)) {
                if (PlayerService.mp != null) {
                    try {
                        long totalDuration = 0;
                        long currentDuration = 0;
                        totalDuration = PlayerService.mp.getDuration();
                        currentDuration = PlayerService.mp.getCurrentPosition();
                        // Displaying Total Duration time
                        tvTrackTotalDuration.setText(Util.milliSecondsToTimer(totalDuration));
                        // Displaying time completed playing
                        tvTrackCurrentDuration.setText(Util.milliSecondsToTimer(currentDuration));
                        // Updating progress bar
                        int progress = Util.getProgressPercentage(currentDuration, totalDuration);
                        songProgressBar.setProgress(progress);
                        mHandler.postDelayed(this, 100);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Counts screen creations in PreferencesHelper and shows an interstitial when the count
     * reaches play_times. With play_times 3 and a stored count of 1, the first creation stores 2,
     * the next stores 3, and the third sees 3 == 3, resets the count to 1 and calls showADS. That
     * gives one ad per three creations. Nothing is counted while active_ads is not "on".
     */
    private void displayAdFull() {
        if (prefSetting.getString("active_ads", "off").equals("on")) {
            playTimes = prefSetting.getInt("play_times", 1);
            int playTracksCount = preferencesHelper.getPlayTimes();
            Log.d("play_times", String.valueOf(playTracksCount));
            if (playTracksCount == playTimes) {
                preferencesHelper.setPlayTimes(1);
                showADS();
            } else {
                preferencesHelper.setPlayTimes(playTracksCount + 1);
            }
        }
    }

    /**
     * Same counting scheme as displayAdFull, but it is driven by pause status broadcasts and uses
     * the pause_ads_rate threshold with its own stored counter.
     */
    private void pauseAdsRate() {
        if (prefSetting.getString("active_ads", "off").equals("on")) {
            pauseAdRate = prefSetting.getInt("pause_ads_rate", 1);
            int pauseAdsRateV2 = preferencesHelper.getPauseAdRate();
            Log.d("pause_ad_rate", String.valueOf(pauseAdsRateV2));
            if (pauseAdsRateV2 == pauseAdRate) {
                preferencesHelper.setPauseAdRate(1);
                showADS();
            } else {
                preferencesHelper.setPauseAdRate(pauseAdsRateV2 + 1);
            }
        }
    }


    /**
     * The artwork is made visible and the ad container hidden first, so with ads off only the
     * artwork shows. With ads on, the banner is loaded, and the listener hides the artwork once
     * the ad arrives so the banner takes its place. A load failure or a closed ad brings the
     * artwork back.
     */
    private void displayBannerAd() {
        artworkUrl.setVisibility(View.VISIBLE);
        avBanner = new AdView(mContext);
        avBanner.setAdSize(AdSize.MEDIUM_RECTANGLE);
        // The ad unit id comes from the "banner" setting, with the literal default used when the
        // key is absent.
        avBanner.setAdUnitId(prefSetting.getString("banner", "YOUR_BANNER_AD_UNIT_ID"));
        layoutAdview.setVisibility(View.GONE);

        if (prefSetting.getString("active_ads", "off").equals("on")) {
            layoutAdview.setVisibility(View.VISIBLE);

            adRequest = new AdRequest.Builder().build();
            avBanner.loadAd(adRequest);
            avBanner.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    artworkUrl.setVisibility(View.GONE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Callback when Ad failed to load
                    artworkUrl.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClosed() {
                    // Callback when Ad is closed
                    artworkUrl.setVisibility(View.VISIBLE);
                }
            });

            layoutAdview.addView(avBanner);
        }
    }

    private void init() {
        // mContext is assigned before anything else because PreferencesHelper, the settings
        // preferences and the receiver registrations all take it.
        mContext = this;
        preferencesHelper = PreferencesHelper.getInstance().init(mContext);
        prefSetting = mContext.getSharedPreferences(PREF_NAME_SETTING, PRIVATE_MODE_SETTING);
        editorSetting = prefSetting.edit();
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        db = new RecentHelperV2(this);
        dbFavorite = new FavoriteHelperV2(this);
        registerPlayerStatusReceiver();
        registerPlayerInfoTrackReceiver();
        registerPlayerErrorReceiver();
        // getStringExtra returns null for a missing key, so the launching intent must supply
        // playTrackMode; the equals call below needs it. An unknown mode leaves all three lists
        // empty.
        Intent i = getIntent();
        playTrackOpen = i.getStringExtra("playTrackOpen");
        currentSongIndex = i.getIntExtra("currentSongIndex", 0);
        playTrackMode = i.getStringExtra("playTrackMode");
        playTrackType = i.getStringExtra("playTrackType");

        if (playTrackMode.equals("tracks")) {
            tracks = i.getParcelableArrayListExtra("tracks");
        } else if (playTrackMode.equals("radios")) {
            radios = i.getParcelableArrayListExtra("radios");
        } else if (playTrackMode.equals("trackDownloadeds")) {
            trackDownloadeds = i.getParcelableArrayListExtra("trackDownloadeds");
        }
    }

    /**
     * Entry point that subclasses call to sync the screen with the player. Order matters:
     * showProgressBar disables next, previous and favourite, and setupPlayerStreaming then sets
     * only the visibility of the play button and spinner. The three buttons therefore stay
     * unclickable until dismissProgressBar runs on the next sendtitle broadcast.
     */
    public void playTrack(boolean showProgressbar) {
        displayBannerAd();

        if (showProgressbar) {
            showProgressBar();
        }

        setupPlayer();
        setupPlayerArtworkImage();
        setupPlayerTitle();
        setupPlayerButtonRepeat();
        setupPlayerButtonShuffle();
        setupPlayerSeekbar();
        setupPlayerStreaming();
        // Passes false, so the favourite check reads the intent list rather than the service's
        // copy.
        setupPlayerFavorite(false, playTrackMode, currentSongIndex);


        // The playlist icon is shown for tracks and hidden for radios. The trackDownloadeds mode
        // leaves whatever visibility it already had.
        if (playTrackMode.equals("tracks")) {
            imgPlaylist.setVisibility(View.VISIBLE);
        } else if (playTrackMode.equals("radios")) {
            imgPlaylist.setVisibility(View.GONE);
        }
    }

    /**
     * Reflects the static player's current state. Polling starts only when a player exists; with
     * none, the play icon is set and the bar is left as it is.
     */
    private void setupPlayer() {
        if (PlayerService.mp != null) {
            if (PlayerService.mp.isPlaying()) {
                btnPlay.setImageResource(R.drawable.ic_pause_circle_filled_black_48dp);
            } else {
                btnPlay.setImageResource(R.drawable.ic_play_circle_filled_black_48dp);
            }
            songProgressBar.setMax(100);
            updateProgressBar();
        } else {
            btnPlay.setImageResource(R.drawable.ic_play_circle_filled_black_48dp);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops polling for the whole drag so the task cannot move the thumb under the finger.
        mHandler.removeCallbacks(mUpdateTimeTask);
    }

    /**
     * Polling is stopped for the whole drag so the task cannot move the thumb under the finger. On
     * release the percentage is turned back into milliseconds, the player seeks, and polling
     * restarts. Before any track has loaded (PlayerService.mp is null) the release does nothing.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Removing any pending post before updateProgressBar re-posts keeps a single polling chain
        // running after the seek.
        mHandler.removeCallbacks(mUpdateTimeTask);
        if (PlayerService.mp == null) {
            return;
        }
        int totalDuration = PlayerService.mp.getDuration();
        int currentPosition = Util.progressToTimer(seekBar.getProgress(), totalDuration);

        // forward or backward to certain seconds
        PlayerService.mp.seekTo(currentPosition);

        // update timer progress again
        updateProgressBar();
    }

    /**
     * Intentionally empty: the position is applied only on release in onStopTrackingTouch, not on
     * every drag step.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    private void setupPlayerSeekbar() {
        songProgressBar.setOnSeekBarChangeListener(this);
    }

    private void setupPlayerTitle() {
        // A marquee scrolls only on a single-line TextView that is selected, hence these three
        // calls; it repeats up to 20 times.
        tvTrackTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvTrackTitle.setSingleLine(true);
        tvTrackTitle.setMarqueeRepeatLimit(20);
        tvTrackTitle.setSelected(true);
        // In the "new" branch currentSongIndex must be valid for the chosen list, since get throws
        // IndexOutOfBoundsException otherwise. In "re-open", an empty saved title leaves the
        // layout's text in place.
        if (playTrackOpen.equals("new")) {
            if (playTrackMode.equals("tracks")) {
                tvTrackTitle.setText(tracks.get(currentSongIndex).getTitle());
            } else if (playTrackMode.equals("radios")) {
                tvTrackTitle.setText(radios.get(currentSongIndex).getTitle());
            } else if (playTrackMode.equals("trackDownloadeds")) {
                tvTrackTitle.setText(trackDownloadeds.get(currentSongIndex).getTitle());
            }
        } else if (playTrackOpen.equals("re-open")) {
            if (!TextUtils.isEmpty(preferencesHelper.getPlayerTitle())) {
                tvTrackTitle.setText(preferencesHelper.getPlayerTitle());
            }
        }
    }

    /**
     * The URL source follows the same "new"/"re-open" split as the title. Track URLs have the
     * substring "large" replaced with "t500x500" and load without fit(). Radio URLs load unchanged
     * with fit(). Downloaded tracks and empty URLs fall back to Constants.artWorkDefault. The
     * loading drawable serves as both placeholder and error image.
     */
    private void setupPlayerArtworkImage() {
        if (playTrackOpen.equals("new")) {
            if (playTrackMode.equals("tracks")) {
                if (!TextUtils.isEmpty(tracks.get(currentSongIndex).getArtwork_url())) {
                    Picasso.with(mContext)
                            .load(tracks.get(currentSongIndex).getArtwork_url().replace("large", "t500x500"))
                            .placeholder(R.drawable.loading)
                            .error(R.drawable.loading)
                            .into(artworkUrl);
                } else {
                    Picasso.with(mContext)
                            .load(Constants.artWorkDefault)
                            .fit()
                            .placeholder(R.drawable.loading)
                            .error(R.drawable.loading)
                            .into(artworkUrl);
                }
            } else if (playTrackMode.equals("radios")) {
                if (!TextUtils.isEmpty(radios.get(currentSongIndex).getArtwork_url())) {
                    Picasso.with(mContext)
                            .load(radios.get(currentSongIndex).getArtwork_url())
                            .fit()
                            .placeholder(R.drawable.loading)
                            .error(R.drawable.loading)
                            .into(artworkUrl);
                } else {
                    Picasso.with(mContext)
                            .load(Constants.artWorkDefault)
                            .fit()
                            .placeholder(R.drawable.loading)
                            .error(R.drawable.loading)
                            .into(artworkUrl);
                }
            } else if (playTrackMode.equals("trackDownloadeds")) {
                Picasso.with(mContext)
                        .load(Constants.artWorkDefault)
                        .fit()
                        .placeholder(R.drawable.loading)
                        .error(R.drawable.loading)
                        .into(artworkUrl);
            }
        } else if (playTrackOpen.equals("re-open")) {
            // The same "large" to "t500x500" replacement is applied to whatever URL was last
            // saved, whichever mode saved it.
            if (!TextUtils.isEmpty(preferencesHelper.getPlayerArtWorkUrl())) {
                Picasso.with(mContext)
                        .load(preferencesHelper.getPlayerArtWorkUrl().replace("large", "t500x500"))
                        .placeholder(R.drawable.loading)
                        .error(R.drawable.loading)
                        .into(artworkUrl);
            } else {
                Picasso.with(mContext)
                        .load(Constants.artWorkDefault)
                        .fit()
                        .placeholder(R.drawable.loading)
                        .error(R.drawable.loading)
                        .into(artworkUrl);
            }

        }
    }

    /**
     * Restores the saved shuffle state into isShuffle and the button icon, so a reopened screen
     * matches the last toggle.
     */
    private void setupPlayerButtonShuffle() {
        if (preferencesHelper.getPlayerShuffle()) {
            isShuffle = true;
            btnShuffle.setImageResource(R.drawable.player_ic_shuffled);
        } else {
            isShuffle = false;
            btnShuffle.setImageResource(R.drawable.ic_shuffle_black_24dp);
        }
    }

    private void setupPlayerButtonRepeat() {
        if (preferencesHelper.getPlayerRepeat()) {
            isRepeat = true;
            btnRepeat.setImageResource(R.drawable.player_ic_repeated);
        } else {
            isRepeat = false;
            btnRepeat.setImageResource(R.drawable.ic_repeat_black_24dp);
        }
    }

    /**
     * With PlayerService.isStreaming true the play button shows; otherwise the spinner shows in
     * its place.
     */
    private void setupPlayerStreaming() {
        if (PlayerService.isStreaming) {
            btnPlay.setVisibility(View.VISIBLE);
            progressBarPlayer.setVisibility(View.GONE);
        } else {
            btnPlay.setVisibility(View.GONE);
            progressBarPlayer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isServicePlay chooses the list to index: the broadcast copy tracksReceiver (true) or the
     * launch-intent list tracks (false). For tracks the icon is reset to the outline first and
     * switched to the filled accent only if dbFavorite has the id, so an icon left from the
     * previous track is cleared. Radios remove the icon with GONE, while downloads use INVISIBLE
     * and keep its space.
     */
    private void setupPlayerFavorite(boolean isServicePlay, String playTrackMode, int currentSongIndex) {
        if (playTrackMode.equals("tracks")) {
            int track_id;
            if (isServicePlay) {
                track_id = tracksReceiver.get(currentSongIndex).getId();
            } else {
                track_id = tracks.get(currentSongIndex).getId();
            }
            boolean isFavorite = dbFavorite.isTrackExist(track_id);
            imgFavorite.setImageResource(R.drawable.ic_favorite_border_black_24dp);
            if (isFavorite) {
                imgFavorite.setImageResource(R.drawable.ic_favorite_accent_24dp);
            }
        } else if (playTrackMode.equals("radios")) {
            imgFavorite.setVisibility(View.GONE);
        } else if (playTrackMode.equals("trackDownloadeds")) {
            imgFavorite.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.btnAddPlaylist)
    void clickAddPlayList() {
        // Indexes the launch-intent list with currentSongIndex, which the info receiver may have
        // changed since launch.
        showDialogAddToPlaylist(tracks.get(currentSongIndex));
    }

    /**
     * Row 0 is always "Create new playlist", and each stored playlist follows in the order
     * getPlaylists returns. So position n (n ≥ 1) is playlist n-1: with playlists A and B, tapping
     * row 2 calls moveTrackToPlaylist(true, "B", track). The dialog returns no value; all work
     * happens in the click callbacks.
     */
    private void showDialogAddToPlaylist(Track track) {
        List<DialogItem> items = new ArrayList<>();
        items.add(new DialogItem("Create new playlist", R.drawable.ic_add));
        ArrayList<MyPlaylist> myPlaylists = new ArrayList<>();
        myPlaylists = myPlaylistHelper.getPlaylists();
        if (myPlaylists.size() > 0) {
            for (MyPlaylist playlist : myPlaylists) {
                items.add(new DialogItem(playlist.getTitle(), R.drawable.bottom_sheet_ic_playlist_add));
            }
        }
        ArrayAdapter<DialogItem> adapter = new ArrayAdapter<DialogItem>(
                this,
                android.R.layout.select_dialog_item,
                android.R.id.text1,
                items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base ArrayAdapter fills text1 from the item. This override only restyles it:
                // 15sp text and the item's icon as the end drawable.
                View v = super.getView(position, convertView, parent);
                TextView tv = v.findViewById(android.R.id.text1);
                tv.setTextSize(15);
                tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, items.get(position).icon, 0);
                // Converts 5dp to pixels with rounding, e.g. density 2.0 gives 5 × 2.0 + 0.5 =
                // 10.5, which truncates to 10 px.
                tv.setCompoundDrawablePadding(
                        (int) (5 * getResources().getDisplayMetrics().density + 0.5f));
                return v;
            }
        };
        new AlertDialog.Builder(this)
                .setTitle("Add to playlist")
                .setAdapter(adapter, (dialog, position) -> {
                    if (position == 0) {
                        showDialogCreateNewPlaylist(track);
                    } else {
                        moveTrackToPlaylist(true, items.get(position).text, track);
                    }
                })
                .setNegativeButton("Cancel", (dialog, position) -> {

                })
                .show();
    }

    private void showDialogCreateNewPlaylist(Track track) {
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.favorite_input_dialog_box, null);

        // The dialog is not cancelable, so only Done or Cancel closes it. Done passes the raw
        // text, and an empty title is accepted as typed.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptsView);

        final EditText userInputFavorite = promptsView.findViewById(R.id.userInputDialog);

        // set dialog message
        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("Done",
                        (dialog, id) -> {
                            createPlaylist(userInputFavorite.getText().toString(), track);
                        })
                .setNegativeButton("Cancel",
                        (dialog, id) -> {
                        });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * The new playlist takes the track's artwork and playback count as its initial values. After
     * create, moveTrackToPlaylist is called with false because these values are already set. On a
     * duplicate title only a toast appears and the track is not added.
     */
    private void createPlaylist(String playlistTitle, Track track) {
        // A playlist title can only be created once.
        boolean isExist = myPlaylistHelper.isPlaylistExist(playlistTitle);
        MyPlaylist playlist = new MyPlaylist();
        playlist.setTitle(playlistTitle);
        playlist.setArtwork_url(track.getArtwork_url());
        playlist.setPlayback_count(track.getPlayback_count());
        playlist.setTime(Util.getTimeStamp());
        if (!isExist) {
            myPlaylistHelper.create(playlist);
            moveTrackToPlaylist(false, playlistTitle, track);
        } else {
            Toast.makeText(this, "This playlist is exists", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The playlist is looked up by title to get its id, so a row with this title must exist by
     * now. With updatePlaylist true the stored row is rewritten: the artwork is replaced by the
     * track's and the count grows, e.g. a stored 100 plus the track's 50 gives 150. The track row
     * is then created, or updated when that track id is already linked to this playlist id. The
     * toast is shown before any of this work.
     */
    private void moveTrackToPlaylist(boolean updatePlaylist, String playlistTitle, Track track) {
        Toast.makeText(this, "Added to playlist " + playlistTitle, Toast.LENGTH_LONG).show();
        MyPlaylist playlist = myPlaylistHelper.getPlaylist(playlistTitle);
        int playlist_id = playlist.getId();
        if (updatePlaylist) {
            boolean isExist = myPlaylistHelper.isPlaylistExist(playlistTitle);
            MyPlaylist playlistUpdate = new MyPlaylist();
            playlistUpdate.setId(playlist_id);
            playlistUpdate.setTitle(playlistTitle);
            playlistUpdate.setArtwork_url(track.getArtwork_url());
            playlistUpdate.setPlayback_count(playlist.getPlayback_count() + track.getPlayback_count());
            playlistUpdate.setTime(Util.getTimeStamp());
            if (isExist) {
                myPlaylistHelper.update(playlistUpdate);
            }
        }

        boolean isTrackPlaylistExist = myTrackPlaylistHelper.isTrackExist(track.getId(), playlist_id);
        Track trackPlaylist = DataUtil.createTrackPlaylist(track);
        if (!isTrackPlaylistExist) {
            myTrackPlaylistHelper.create(trackPlaylist, playlist_id);
        } else {
            myTrackPlaylistHelper.update(trackPlaylist, playlist_id);
        }
    }

    /**
     * Tracks open NextupActivity carrying the queue and playback state. Downloads open
     * DownloadedActivity through the permission path. Radios do nothing.
     */
    @OnClick(R.id.btnPlaylist)
    void onBtnPlaylist() {
        Intent intent = new Intent(mContext, NextupActivity.class);
        if (playTrackMode.equals("tracks")) {
            intent.putParcelableArrayListExtra("tracks", tracks);
            openNextup(intent);
        } else if (playTrackMode.equals("trackDownloadeds")) {
            openOfflinePlaylist();
        }
    }

    private void openNextup(Intent intent) {
        intent.putExtra("playTrackOpen", playTrackOpen);
        intent.putExtra("playTrackMode", playTrackMode);
        intent.putExtra("playTrackType", playTrackType);
        intent.putExtra("currentSongIndex", currentSongIndex);
        startActivity(intent);
    }

    /**
     * When Util.shouldAskForPermissions is true, DownloadedActivity opens only after read-storage
     * access is granted. A denial or a rationale request produces no feedback.
     */
    private void openOfflinePlaylist() {
        if (Util.shouldAskForPermissions()) {
            Dexter.withActivity(this).withPermission(Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new PermissionListener() {
                @Override
                public void onPermissionGranted(PermissionGrantedResponse response) {
                    Intent intent = new Intent(getApplicationContext(), DownloadedActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onPermissionDenied(PermissionDeniedResponse response) {
                }

                @Override
                public void onPermissionRationaleShouldBeShown(PermissionRequest permission,
                                                               PermissionToken token) {
                }
            }).check();
        } else {
            startActivity(new Intent(getApplicationContext(), DownloadedActivity.class));
        }
    }

    @OnClick(R.id.btnFavorite)
    void onBtnFavorite() {
           favoriteTrack();
    }


    /**
     * The filled icon is set before any mode check, so it changes even in modes that store
     * nothing. In "new" the record comes from tracksReceiver, the service's copy; in "re-open" it
     * comes from the intent list. create runs only when isTrackExist is false, otherwise update.
     */
    private void favoriteTrack() {
        imgFavorite.setImageResource(R.drawable.ic_favorite_accent_24dp);
        if (playTrackMode.equals("tracks")) {
            if (playTrackOpen.equals("new")) {
                boolean isTrackExist = dbFavorite.isTrackExist(tracksReceiver.get(currentSongIndex).getId());
                Track trackUpdate = DataUtil.createFavorite(tracksReceiver.get(currentSongIndex));
                if (!isTrackExist) {
                    dbFavorite.create(trackUpdate);
                } else {
                    dbFavorite.update(trackUpdate);
                }
            } else if (playTrackOpen.equals("re-open")) {
                boolean isTrackExist = dbFavorite.isTrackExist(tracks.get(currentSongIndex).getId());
                Track trackUpdate = DataUtil.createFavorite(tracks.get(currentSongIndex));
                if (!isTrackExist) {
                    dbFavorite.create(trackUpdate);
                } else {
                    dbFavorite.update(trackUpdate);
                }
            }
        }
    }


    /**
     * Flips the flag and icon, then persists it so setupPlayerButtonRepeat restores the same state
     * on the next playTrack.
     */
    @OnClick(R.id.btnRepeat)
    void onBtnRepeat() {
        if (isRepeat) {
            isRepeat = false;
            btnRepeat.setImageResource(R.drawable.ic_repeat_black_24dp);
        } else {
            isRepeat = true;
            btnRepeat.setImageResource(R.drawable.player_ic_repeated);
        }
        preferencesHelper.setPlayerRepeat(isRepeat);
    }

    /**
     * Same toggle-and-persist pattern as repeat, for shuffle.
     */
    @OnClick(R.id.btnShuffle)
    void onBtnShuffle() {
        if (isShuffle) {
            isShuffle = false;
            btnShuffle.setImageResource(R.drawable.ic_shuffle_black_24dp);
        } else {
            isShuffle = true;
            btnShuffle.setImageResource(R.drawable.player_ic_shuffled);
        }
        preferencesHelper.setPlayerShuffle(isShuffle);
    }

    /**
     * A running service gets a single play action whether the music is playing or paused. The icon
     * changes only when the status broadcast comes back. If the service is not running, it is
     * restarted with the queue.
     */
    @OnClick(R.id.btnPlay)
    void onBtnPlay() {
        if (Util.isServiceRunning(this, PlayerService.class)) {
            playerService = new Intent(mContext, PlayerService.class);
            playerService.setAction("com.cysaro.freemusic.action.play");
            startService(playerService);
        } else {
            playWhenServiceDie();
        }
    }

    /**
     * Stops any service instance first, then starts it again with everything needed to play from
     * scratch: only the list for the current mode, the mode, the type and the index, under the
     * startforeground action.
     */
    private void playWhenServiceDie() {
        playerService = new Intent(this, PlayerService.class);
        stopService(playerService);
        if (playTrackMode.equals("tracks")) {
            playerService.putParcelableArrayListExtra("tracks", tracks);
        } else if (playTrackMode.equals("radios")) {
            playerService.putParcelableArrayListExtra("radios", radios);
        } else if (playTrackMode.equals("trackDownloadeds")) {
            playerService.putParcelableArrayListExtra("trackDownloadeds", trackDownloadeds);
        }
        playerService.putExtra("playTrackMode", playTrackMode);
        playerService.putExtra("playTrackType", playTrackType);
        playerService.putExtra("currentSongIndex", currentSongIndex);
        playerService.setAction("com.cysaro.freemusic.action.startforeground");
        startService(playerService);
    }

    @OnClick(R.id.btnNext)
    void onBtnNext() {
        doNextService();
    }

    /**
     * Next is sent only to a running service. If the service is gone, it is restarted at the
     * current index instead of advancing.
     */
    private void doNextService() {
        if (Util.isServiceRunning(mContext, PlayerService.class)) {
            playerService = new Intent(mContext, PlayerService.class);
            playerService.setAction("com.cysaro.freemusic.action.next");
            startService(playerService);
        } else {
            playWhenServiceDie();
        }
    }

    @OnClick(R.id.btnPrevious)
    void onBtnPrevious() {
        doPreviousService();
    }

    /**
     * Mirrors doNextService with the prev action.
     */
    private void doPreviousService() {
        if (Util.isServiceRunning(mContext, PlayerService.class)) {
            playerService = new Intent(mContext, PlayerService.class);
            playerService.setAction("com.cysaro.freemusic.action.prev");
            startService(playerService);
        } else {
            playWhenServiceDie();
        }
    }

    /**
     * Builds the public-storage path as the Constants.PATH_MP3 directory + "/" + name + ".mp3" and
     * returns file.exists(), e.g. "song" is checked as ".../song.mp3".
     */
    private boolean isDownloaded(String file_name) {
        file_name = file_name + ".mp3";
        File file = new File(Environment.
                getExternalStoragePublicDirectory(Constants.PATH_MP3) + "/" + file_name);
        boolean isFileExit;
        if (file.exists()) {
            isFileExit = true;
        } else {
            isFileExit = false;
        }
        return isFileExit;
    }

    /**
     * Loading state: the spinner replaces the play button, and next, previous and favourite stop
     * taking clicks until dismissProgressBar.
     */
    private void showProgressBar() {
        progressBarPlayer.setVisibility(View.VISIBLE);
        btnPlay.setVisibility(View.GONE);
        btnNext.setClickable(false);
        btnPrevious.setClickable(false);
        btnFavorite.setClickable(false);
    }

    private void dismissProgressBar() {
        progressBarPlayer.setVisibility(View.GONE);
        btnPlay.setVisibility(View.VISIBLE);
        btnNext.setClickable(true);
        btnPrevious.setClickable(true);
        btnFavorite.setClickable(true);
    }

    /**
     * Schedules one run of the polling task 100 ms from now; the task keeps itself going from
     * there.
     */
    public void updateProgressBar() {
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    /**
     * Acts on the "status" extra of each status broadcast, which must be present because
     * getString's result is compared directly. Playing restarts polling and shows the pause icon.
     * Pause shows the play icon and counts toward a pause ad. Stop ends polling. Streaming shows
     * the spinner.
     */
    private class PlayerStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.cysaro.freemusic.action.status")) {
                Bundle bundle = intent.getExtras();
                String status_service = bundle.getString("status");
                if (status_service.equals("com.cysaro.freemusic.action.playing")) {
                    updateProgressBar();
                    songProgressBar.setMax(100);
                    btnPlay.setImageResource(R.drawable.ic_pause_circle_filled_black_48dp);
                } else if (status_service.equals("com.cysaro.freemusic.action.pause")) {
                    btnPlay.setImageResource(R.drawable.ic_play_circle_filled_black_48dp);
                    pauseAdsRate();
                } else if (status_service.equals("com.cysaro.freemusic.action.stop_status")) {
                    mHandler.removeCallbacks(mUpdateTimeTask);
                    btnPlay.setImageResource(R.drawable.ic_play_circle_filled_black_48dp);
                } else if (status_service.equals("com.cysaro.freemusic.action.streaming")) {
                    showProgressBar();
                }
            }
        }
    }

    private void registerPlayerStatusReceiver() {
        IntentFilter intentStatus = new IntentFilter();
        intentStatus.addAction("com.cysaro.freemusic.action.status");
        playerStatusReceiver = new PlayerStatusReceiver();
        // Registered as not exported, so only broadcasts from this app or the system reach it.
        ContextCompat.registerReceiver(mContext, playerStatusReceiver, intentStatus,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Handles the service's sendtitle broadcast for each track it starts. The receiver clears the
     * spinner, adopts the service's mode and index, caches its queue, and shows the title and
     * artwork. It saves them to preferences so a later "re-open" launch can restore them, and for
     * tracks it also logs the recent entry and refreshes the favourite icon. The list extra for
     * the reported mode must be present and cover the index.
     */
    private class PlayerInfoTrackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.cysaro.freemusic.action.sendtitle")) {
                dismissProgressBar();
                playTrackMode = intent.getStringExtra("playTrackMode");
                currentSongIndex = intent.getIntExtra("currentSongIndex", 0);
                if (playTrackMode.equals("tracks")) {
                    tracksReceiver = intent.getParcelableArrayListExtra("tracks");
                    tvTrackTitle.setText(tracksReceiver.get(currentSongIndex).getTitle());
                    if (!TextUtils.isEmpty(tracksReceiver.get(currentSongIndex).getArtwork_url())) {
                        Picasso.with(context)
                                .load(tracksReceiver.get(currentSongIndex).getArtwork_url().replace("large", "t500x500"))
                                .placeholder(R.drawable.loading)
                                .error(R.drawable.loading)
                                .into(artworkUrl);
                    } else {
                        Picasso.with(context)
                                .load(Constants.artWorkDefault)
                                .fit()
                                .placeholder(R.drawable.loading)
                                .error(R.drawable.loading)
                                .into(artworkUrl);
                    }
                    // These saved values are what setupPlayerTitle and setupPlayerArtworkImage
                    // read when playTrackOpen is "re-open".
                    preferencesHelper.setPlayerTitle(tracksReceiver.get(currentSongIndex).getTitle());
                    preferencesHelper.setPlayerArtWorkUrl(tracksReceiver.get(currentSongIndex).getArtwork_url());
                    preferencesHelper.setPlayerUrlStream(tracksReceiver.get(currentSongIndex).getUri());
                    logRecentTrackReceiver(playTrackMode, currentSongIndex);
                    setupPlayerFavorite(true, playTrackMode, currentSongIndex);
                } else if (playTrackMode.equals("radios")) {
                    radiosReceiver = intent.getParcelableArrayListExtra("radios");
                    tvTrackTitle.setText(radiosReceiver.get(currentSongIndex).getTitle());
                    if (!TextUtils.isEmpty(radiosReceiver.get(currentSongIndex).getArtwork_url())) {
                        Picasso.with(context)
                                .load(radiosReceiver.get(currentSongIndex).getArtwork_url())
                                .fit()
                                .placeholder(R.drawable.loading)
                                .error(R.drawable.loading)
                                .into(artworkUrl);
                    } else {
                        Picasso.with(context)
                                .load(Constants.artWorkDefault)
                                .fit()
                                .placeholder(R.drawable.loading)
                                .error(R.drawable.loading)
                                .into(artworkUrl);
                    }
                    preferencesHelper.setPlayerTitle(radiosReceiver.get(currentSongIndex).getTitle());
                    preferencesHelper.setPlayerArtWorkUrl(radiosReceiver.get(currentSongIndex).getArtwork_url());
                    preferencesHelper.setPlayerUrlStream(radiosReceiver.get(currentSongIndex).getStream_url());
                } else if (playTrackMode.equals("trackDownloadeds")) {
                    trackDownloadedsReceiver = intent.getParcelableArrayListExtra("trackDownloadeds");
                    tvTrackTitle.setText(trackDownloadedsReceiver.get(currentSongIndex).getTitle());
                    Picasso.with(context)
                            .load(Constants.artWorkDefault)
                            .fit()
                            .placeholder(R.drawable.loading)
                            .error(R.drawable.loading)
                            .into(artworkUrl);
                    preferencesHelper.setPlayerTitle(trackDownloadedsReceiver.get(currentSongIndex).getTitle());
                    preferencesHelper.setPlayerArtWorkUrl(Constants.artWorkDefault);
                    // For downloaded tracks the title is stored where other modes store the stream
                    // address.
                    preferencesHelper.setPlayerUrlStream(trackDownloadedsReceiver.get(currentSongIndex).getTitle());
                }
            }
        }
    }

    private void registerPlayerInfoTrackReceiver() {
        IntentFilter intentTrack = new IntentFilter();
        intentTrack.addAction("com.cysaro.freemusic.action.sendtitle");
        playerInfoTrackReceiver = new PlayerInfoTrackReceiver();
        ContextCompat.registerReceiver(mContext, playerInfoTrackReceiver, intentTrack,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Calls the getConfig hook, then offers a dialog whose buttons send next (Next), previous
     * (Previous) or next again (Report) through the same service-or-restart paths.
     */
    private class PlayerErrorReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.cysaro.freemusic.action.error")) {
                getConfig();
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                doNextService();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                doPreviousService();
                                break;
                            case DialogInterface.BUTTON_NEUTRAL:
                                doNextService();
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("An error occurred while playing music!")
                        .setNegativeButton("Previous", dialogClickListener)
                        .setPositiveButton("Next", dialogClickListener)
                        .setNeutralButton("Report", dialogClickListener)
                        .show();
            }
        }
    }

    private void registerPlayerErrorReceiver() {
        IntentFilter intentError = new IntentFilter();
        intentError.addAction("com.cysaro.freemusic.action.error");
        playerErrorReciver = new PlayerErrorReciver();
        ContextCompat.registerReceiver(this, playerErrorReciver, intentError,
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Posts true under the "logRecentTrack" tag to EventBus subscribers, then writes the recent
     * record. The record is created the first time an id is seen and updated after that. Only the
     * tracks mode is written.
     */
    private void logRecentTrackReceiver(String playTrackMode, int currentSongIndex) {
        EventBus.getDefault().post(true, "logRecentTrack");
        if (playTrackMode.equals("tracks")) {
            boolean isTrackExist = db.isTrackExist(tracksReceiver.get(currentSongIndex).getId());
            Track trackUpdate = DataUtil.createRecent(tracksReceiver.get(currentSongIndex));
            if (!isTrackExist) {
                db.create(trackUpdate);
            } else {
                db.update(trackUpdate);
            }
        }
    }

    /**
     * Same permission-then-open flow as openOfflinePlaylist, starting DownloadedActivity through
     * mContext.
     */
    private void openDownloaded() {
        if (Util.shouldAskForPermissions()) {
            Dexter.withActivity(mContext).withPermission(Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new PermissionListener() {
                @Override
                public void onPermissionGranted(PermissionGrantedResponse response) {
                    Intent intent = new Intent(mContext, DownloadedActivity.class);
                    mContext.startActivity(intent);
                }

                @Override
                public void onPermissionDenied(PermissionDeniedResponse response) {
                }

                @Override
                public void onPermissionRationaleShouldBeShown(PermissionRequest permission,
                                                               PermissionToken token) {
                }
            }).check();
        } else {
            Intent intent = new Intent(mContext, DownloadedActivity.class);
            mContext.startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending task stops polling from touching the views of a destroyed activity.
        // The EventBus and receiver registrations made in init are released here as well.
        mHandler.removeCallbacks(mUpdateTimeTask);
        EventBus.getDefault().unregister(this);
        if (playerStatusReceiver != null) {
            unregisterReceiver(playerStatusReceiver);
        }
        if (playerInfoTrackReceiver != null) {
            unregisterReceiver(playerInfoTrackReceiver);
        }
        if (playerErrorReciver != null) {
            unregisterReceiver(playerErrorReciver);
        }
    }

    /**
     * Builds a new interstitial on each call and shows it as soon as it loads. A failed load
     * passes to the base listener and shows nothing. The unit id comes from the "interstitial"
     * setting.
     */
    private void showADS() {
        interstitialAd = new InterstitialAd(mContext);
        interstitialAd.setAdUnitId(prefSetting.getString("interstitial", "YOUR_INTERSTITIAL_AD_UNIT_ID"));
        interstitialAd.setAdListener(new AdListener() {


            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
                interstitialAd.show();
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                super.onAdLeftApplication();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                super.onAdClosed();
            }
        });
        adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super discards the view and fragment state it just saved, so a recreated
        // activity starts again from its launching intent alone.
        outState.clear();
    }

}
