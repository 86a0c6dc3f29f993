/*
 * Base screen for the app's activities, hosting a mini player bar tied to PlayerService. onCreate
 * inflates the subclass layout and binds views. It then runs the subclass hooks getExtraData,
 * createPresenter, createAdapter and loadData. After them, init sets up storage, EventBus and
 * three broadcast receivers, and playTrack restores the bar from the service's static state and
 * saved preferences. The receivers update the bar and remember the last playlist, mode and index
 * the service broadcast. The play, next and previous buttons send actions to a running service, or
 * restart it with that remembered playlist when it is not running.
 */
package com.music.wallpaper.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.music.wallpaper.activity.PlayerActivity;
import com.music.wallpaper.helper.database.RecentHelperV2;
import com.music.wallpaper.helper.preferences.PreferencesHelper;
import com.music.wallpaper.helper.sqlite.DataUtil;
import com.music.wallpaper.model.Radio;
import com.music.wallpaper.model.Track;
import com.music.wallpaper.model.TrackDownloaded;
import com.music.wallpaper.service.PlayerService;
import com.music.wallpaper.util.Constants;
import com.music.wallpaper.util.Util;
import com.squareup.picasso.Picasso;
import com.cysaro.anime.music.R;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

/**
 * Subclasses supply the layout, tag and setup hooks; their layout must contain every view bound
 * below, because each binding is required and fails on a missing id.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    private Unbinder unbinder;
    /** The screen's running requests, dropped in onDestroy before the views they answer into. */
    protected final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Filled from initTag(); the error receiver shows its toast only when this equals
     * "MainActivity".
     */
    public String TAG;

    public RecentHelperV2 db;
        //PLAYER INFO
    public String playTrackOpen;
    /**
     * Selects which playlist is used: "tracks", "radios" or "trackDownloadeds"; set by the
     * info-track receiver or, when opening the full player while empty, copied from PlayerService.
     */
    public String playTrackMode;
    public String playTrackType;
    /**
     * Last playlists received from the service's title broadcasts, kept for playWhenServiceDie;
     * each broadcast replaces the list rather than merging into it.
     */
    private ArrayList<Track> tracksReceiver = new ArrayList<>();
    private ArrayList<Radio> radiosReceiver = new ArrayList<>();
    private ArrayList<TrackDownloaded> trackDownloadedsReceiver = new ArrayList<>();
    public Intent playerService;
    /**
     * Index into the current mode's playlist; onBtnPlayerBottomSheet treats 0 as unset and
     * replaces it with the service's index.
     */
    public int currentSongIndex = 0;
    /**
     * Bound views are set by BaseActivity_ViewBinding during ButterKnife.bind in onCreate and set
     * back to null by unbind in onDestroy.
     */
    @BindView(R.id.btnPlay)
    ImageButton btnPlay;
    @BindView(R.id.btnPrevious)
    ImageButton btnPrev;
    @BindView(R.id.btnNext)
    ImageButton btnNext;
    @BindView(R.id.playerBottomSheet)
    NestedScrollView playerBottomSheet;
    @BindView(R.id.tvTrackTitle)
    TextView tvTrackTitle;
    @BindView(R.id.playerBottomInfo)
    LinearLayout playerBottomInfo;
    @BindView(R.id.progressBarPlayer)
    ProgressBar progressBarPlayer;
    @BindView(R.id.artworkUrl)
    CircleImageView artworkUrl;
    /**
     * Held so onDestroy can unregister each receiver that init created.
     */
    private PlayerStatusReceiver playerStatusReceiver;
    private PlayerInfoTrackReceiver playerInfoTrackReceiver;
    private PlayerErrorReciver playerErrorReciver;
    //SETTING PREFERENCES
    public int playTimes = 5;
    public SharedPreferences prefSetting;
    public SharedPreferences.Editor editorSetting;
    /**
     * Settings file name and mode passed to getSharedPreferences in init; 0 is
     * Context.MODE_PRIVATE.
     */
    public String PREF_NAME_SETTING = "SettingPref";
    public int PRIVATE_MODE_SETTING = 0;
    //ADS
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;
    public PreferencesHelper preferencesHelper;
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which searches the window's decor view
        // for the bound ids.
        setContentView(initLayout());
        context = this;
        unbinder = ButterKnife.bind(this);
        TAG = initTag();
        // The subclass hooks run before init, so they cannot use db, preferencesHelper or the
        // settings preferences yet.
        getExtraData();
        createPresenter();
        createAdapter();
        loadData();
        init();
        // Must follow init, because setupPlayerTitle and setupPlayerArtworkImage read
        // preferencesHelper.
        playTrack();
    }

    /**
     * Creates the recent-track database helper and the preferences, registers this screen on
     * EventBus and registers the three player receivers; onDestroy undoes the registrations.
     */
    private void init() {
        db = new RecentHelperV2(this);
        preferencesHelper = PreferencesHelper.getInstance().init(context);

        prefSetting = context.getSharedPreferences(PREF_NAME_SETTING,
                PRIVATE_MODE_SETTING);
        editorSetting = prefSetting.edit();

        EventBus.getDefault().register(this);

        registerPlayerStatusReceiver();
        registerPlayerInfoTrackReceiver();
        registerPlayerErrorReceiver();
    }

    /**
     * Sends the play action to a running PlayerService; otherwise rebuilds playback from the
     * remembered playlist.
     */
    private void doPlay() {
        if (Util.isServiceRunning(this, PlayerService.class)) {
            playerService = new Intent(context, PlayerService.class);
            playerService.setAction("com.cysaro.freemusic.action.play");
            startService(playerService);
        } else {
            playWhenServiceDie();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind() nulls every bound view field, so no request or bus event may reach this screen
        // after it.
        disposables.clear();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        // Each receiver is unregistered only if init created it.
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
     * Restores the mini player on each creation from the service's static state and the title and
     * artwork that the info-track receiver saved in preferences.
     */
    private void playTrack() {
        setupPlayer();
        setupPlayerTitle();
        setupPlayerArtworkImage();
        setupPlayerStreaming();
    }

    // Restarts the player service with the last received playlist
    private void playWhenServiceDie() {
        // Reached only from doPlay, doPreviousService and doNextService when Util.isServiceRunning
        // reports the service as not running.
        playerService = new Intent(this, PlayerService.class);
        stopService(playerService);

        // Only the list for the current mode is attached; before any title broadcast arrives, that
        // list is the empty one created with the field.
        if (playTrackMode.equals("tracks")) {
            playerService.putParcelableArrayListExtra("tracks", tracksReceiver);
        } else if(playTrackMode.equals("radios")){
            playerService.putParcelableArrayListExtra("radios", radiosReceiver);
        } else if(playTrackMode.equals("trackDownloadeds")){
            playerService.putParcelableArrayListExtra("trackDownloadeds", trackDownloadedsReceiver);
        }

        playerService.putExtra("playTrackMode", playTrackMode);
        playerService.putExtra("playTrackType", playTrackType);
        playerService.putExtra("currentSongIndex", currentSongIndex);
        // The startforeground action carries mode, type and index from the last broadcast, so the
        // restarted service gets the same list position.
        playerService.setAction("com.cysaro.freemusic.action.startforeground");
        startService(playerService);
    }

    /**
     * Each click handler is wrapped in a debouncing listener by BaseActivity_ViewBinding.
     */
    @OnClick(R.id.btnPlay)
    void onBtnPlay() {
        doPlay();
    }

    @OnClick(R.id.btnNext)
    void onBtnNext() {
        doNextService();
    }

    @OnClick(R.id.btnPrevious)
    void onBtnPrevious() {
        doPreviousService();
    }

    /**
     * Same pattern as doPlay, with the prev action; doNextService below uses the next action.
     */
    private void doPreviousService() {
        if (Util.isServiceRunning(context, PlayerService.class)) {
            playerService = new Intent(context, PlayerService.class);
            playerService.setAction("com.cysaro.freemusic.action.prev");
            startService(playerService);
        } else {
            playWhenServiceDie();
        }
    }

    private void doNextService() {
        if (Util.isServiceRunning(context, PlayerService.class)) {
            playerService = new Intent(context, PlayerService.class);
            playerService.setAction("com.cysaro.freemusic.action.next");
            startService(playerService);
        } else {
            playWhenServiceDie();
        }
    }

    /**
     * Opens PlayerActivity for the current playlist. Each unset value falls back to
     * PlayerService's static field. For example, an empty playTrackMode takes
     * PlayerService.playTrackMode, and a currentSongIndex of 0 takes the service's index, say 3.
     */
    @OnClick(R.id.playerBottomInfo)
    void onBtnPlayerBottomSheet() {
        Intent intent = new Intent(context, PlayerActivity.class);
        if (TextUtils.isEmpty(playTrackMode)) {
            playTrackMode = PlayerService.playTrackMode;
        }
        if (TextUtils.isEmpty(playTrackType)) {
            playTrackType = PlayerService.playTrackType;
        }
        if (currentSongIndex == 0) {
            currentSongIndex = PlayerService.currentSongIndex;
        }

        // The attached list comes from PlayerService, not from the lists this screen received.
        if (playTrackMode.equals("tracks")) {
            intent.putParcelableArrayListExtra("tracks", PlayerService.tracks);
        } else if(playTrackMode.equals("radios")){
            intent.putParcelableArrayListExtra("radios", PlayerService.radios);
        } else if(playTrackMode.equals("trackDownloadeds")){
            intent.putParcelableArrayListExtra("trackDownloadeds", PlayerService.trackDownloadeds);
        }

        intent.putExtra("playTrackOpen", "re-open");
        intent.putExtra("playTrackMode", playTrackMode);
        intent.putExtra("playTrackType", playTrackType);
        intent.putExtra("currentSongIndex", currentSongIndex);
        startActivity(intent);
    }

    /**
     * Shows the bar only when the service's MediaPlayer exists and is playing; the status receiver
     * shows it again on any later status broadcast.
     */
    private void setupPlayer() {
        if (PlayerService.mp != null) {
            if (PlayerService.mp.isPlaying()) {
                showPlayerBottomSheet();
            } else {
                hidePlayerBottomSheet();
            }
        } else {
            hidePlayerBottomSheet();
        }
    }

    /**
     * PlayerService.isStreaming true shows the play button; false shows the progress bar in its
     * place.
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

    private void showPlayerBottomSheet() {
        playerBottomSheet.setVisibility(View.VISIBLE);
    }

    private void hidePlayerBottomSheet() {
        playerBottomSheet.setVisibility(View.GONE);
    }

    /**
     * Keeps the layout's default text when no title has been saved yet.
     */
    private void setupPlayerTitle() {
        if (!TextUtils.isEmpty(preferencesHelper.getPlayerTitle())) {
            tvTrackTitle.setText(preferencesHelper.getPlayerTitle());
        }
    }

    /**
     * Starts the rotate animation on every call, then loads the saved artwork URL with each
     * "large" replaced by "t500x500". For example, ".../abc-large.jpg" becomes
     * ".../abc-t500x500.jpg". With no saved URL, the view keeps its current image.
     */
    private void setupPlayerArtworkImage() {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        artworkUrl.startAnimation(animation);
        if (!TextUtils.isEmpty(preferencesHelper.getPlayerArtWorkUrl())) {
            Picasso.with(context)
                    .load(preferencesHelper.getPlayerArtWorkUrl().replace("large", "t500x500"))
                    .fit()
                    .placeholder(R.drawable.loading)
                    .error(R.drawable.loading)
                    .into(artworkUrl);
        }
    }

    /**
     * Registered as not exported, so broadcasts from other apps do not reach it; onReceive checks
     * the action string again.
     */
    private void registerPlayerErrorReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cysaro.freemusic.action.error");
        playerErrorReciver = new PlayerErrorReciver();
        ContextCompat.registerReceiver(this, playerErrorReciver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void registerPlayerStatusReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cysaro.freemusic.action.status");
        playerStatusReceiver = new PlayerStatusReceiver();
        ContextCompat.registerReceiver(this, playerStatusReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void registerPlayerInfoTrackReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cysaro.freemusic.action.sendtitle");
        playerInfoTrackReceiver = new PlayerInfoTrackReceiver();
        ContextCompat.registerReceiver(this, playerInfoTrackReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Posts the logRecentTrack event first, then, only in tracks mode, saves the track at position
     * as recent. It creates the row when the track's id is not stored yet and updates it
     * otherwise; the other modes only post the event.
     */
    private void logRecentTrackReceiver(String playTrackMode, int position) {
        EventBus.getDefault().post(true, "logRecentTrack");
        Track recentTrack = null;
        if (playTrackMode.equals("tracks")) {
            boolean isExist = db.isTrackExist(tracksReceiver.get(position).getId());
            recentTrack = DataUtil.createRecent(tracksReceiver.get(position));
            if (!isExist) {
                db.create(recentTrack);
            } else {
                db.update(recentTrack);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing what the superclass saved means a recreated activity gets an empty bundle and
        // starts without the saved view or fragment state.
        outState.clear();
    }

    /**
     * Hooks that onCreate calls in this order: getExtraData, createPresenter, createAdapter,
     * loadData; initLayout and initTag are called before them.
     */
    public abstract void getExtraData();

    public abstract int initLayout();

    public abstract String initTag();

    public abstract void createPresenter();

    public abstract void createAdapter();

    public abstract void loadData();

    /**
     * Any status broadcast shows the bar. "playing" also posts trackPlaying on EventBus, hides the
     * progress bar and shows the pause icon. "pause" and "stop_status" show the play icon, and
     * "streaming" swaps the play button for the progress bar. Other statuses only show the bar.
     */
    private class PlayerStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "com.cysaro.freemusic.action.status")) {
                String playerStatus = intent.getExtras().getString("status");

                showPlayerBottomSheet();

                if (playerStatus.equals("com.cysaro.freemusic.action.playing")) {
                    EventBus.getDefault().post(true, "trackPlaying");
                    playerBottomSheet.setVisibility(View.VISIBLE);
                    progressBarPlayer.setVisibility(View.GONE);
                    btnPlay.setVisibility(View.VISIBLE);
                    btnPlay.setImageResource(R.drawable.player_ic_pause_black_24dp);
                } else if (playerStatus.equals("com.cysaro.freemusic.action.pause")) {
                    playerBottomSheet.setVisibility(View.VISIBLE);
                    btnPlay.setImageResource(R.drawable.player_ic_play_arrow_black_24dp);
                } else if (playerStatus.equals("com.cysaro.freemusic.action.stop_status")) {
                    playerBottomSheet.setVisibility(View.VISIBLE);
                    btnPlay.setImageResource(R.drawable.player_ic_play_arrow_black_24dp);
                } else if (playerStatus.equals("com.cysaro.freemusic.action.streaming")) {
                    btnPlay.setVisibility(View.GONE);
                    progressBarPlayer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Handles the title broadcast. It stores mode, index and that mode's playlist, then shows the
     * entry's title and artwork. It also saves title, artwork and stream URL to preferences, which
     * setupPlayerTitle and setupPlayerArtworkImage read on the next screen. In tracks mode it also
     * logs the entry as recent.
     */
    private class PlayerInfoTrackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "com.cysaro.freemusic.action.sendtitle")) {
                playTrackMode = intent.getStringExtra("playTrackMode");
                // A broadcast without an index selects entry 0.
                currentSongIndex = intent.getIntExtra("currentSongIndex", 0);

                if (playTrackMode.equals("tracks")) {
                    tracksReceiver = intent.getParcelableArrayListExtra("tracks");

                    tvTrackTitle.setText(tracksReceiver.get(currentSongIndex).getTitle());

                    // Entries without artwork show Constants.artWorkDefault; entries with artwork
                    // get the same "large" to "t500x500" rewrite as setupPlayerArtworkImage.
                    if (!TextUtils.isEmpty(tracksReceiver.get(currentSongIndex).getArtwork_url())) {
                        Picasso.with(context)
                                .load(tracksReceiver.get(currentSongIndex).getArtwork_url().replace("large", "t500x500"))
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

                    preferencesHelper.setPlayerTitle(tracksReceiver.get(currentSongIndex).getTitle());
                    // The raw URL is saved; setupPlayerArtworkImage applies the rewrite again when
                    // loading it.
                    preferencesHelper.setPlayerArtWorkUrl(tracksReceiver.get(currentSongIndex).getArtwork_url());
                    // Tracks save getUri as the stream URL, radios save getStream_url and
                    // downloaded tracks save getLink_file_audio.
                    preferencesHelper.setPlayerUrlStream(tracksReceiver.get(currentSongIndex).getUri());
                    // log track history on recent
                    logRecentTrackReceiver(playTrackMode, currentSongIndex);
                } else if(playTrackMode.equals("radios")){
                    radiosReceiver = intent.getParcelableArrayListExtra("radios");

                    tvTrackTitle.setText(radiosReceiver.get(currentSongIndex).getTitle());

                    if (!TextUtils.isEmpty(radiosReceiver.get(currentSongIndex).getArtwork_url())) {
                        Picasso.with(context)
                                .load(radiosReceiver.get(currentSongIndex).getArtwork_url().replace("large", "t500x500"))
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
                } else if(playTrackMode.equals("trackDownloadeds")){
                    trackDownloadedsReceiver = intent.getParcelableArrayListExtra("trackDownloadeds");

                    tvTrackTitle.setText(trackDownloadedsReceiver.get(currentSongIndex).getTitle());

                    // Downloaded entries always show the default artwork, and that default is also
                    // saved as the artwork URL.
                    Picasso.with(context)
                            .load(Constants.artWorkDefault)
                            .fit()
                            .placeholder(R.drawable.loading)
                            .error(R.drawable.loading)
                            .into(artworkUrl);

                    preferencesHelper.setPlayerTitle(trackDownloadedsReceiver.get(currentSongIndex).getTitle());
                    preferencesHelper.setPlayerArtWorkUrl(Constants.artWorkDefault);
                    preferencesHelper.setPlayerUrlStream(trackDownloadedsReceiver.get(currentSongIndex).getLink_file_audio());
                }
            }
        }
    }

    /**
     * Shows the error toast only when TAG is "MainActivity"; other screens receive the broadcast
     * and ignore it.
     */
    private class PlayerErrorReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "com.cysaro.freemusic.action.error")) {
                if (TAG.equals("MainActivity")){
                    Toast.makeText(context, "An error occurred while playing music!", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
