/*
 * Runs music playback as a started service that plays one item at a time from one of three static
 * lists, chosen by playTrackMode and indexed by currentSongIndex. Intents sent to onStartCommand
 * load a list and a start index, or ask to step previous, toggle or go next. For items of type
 * "sc" the playable URL comes from a chain of network requests, while all other items hand their
 * stored URL straight to MediaPlayer. Each state change is broadcast as a status intent, mirrored
 * into a MediaSessionCompat and shown in a foreground media notification. Audio focus, headset
 * plug, noisy-output and phone-call events pause or resume playback according to the user's
 * preference switches.
 */
package com.music.wallpaper.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.apkfuns.logutils.LogUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.music.wallpaper.activity.MainActivity;
import com.music.wallpaper.helper.preferences.PreferencesHelper;
import com.music.wallpaper.model.Radio;
import com.music.wallpaper.model.Track;
import com.music.wallpaper.model.TrackDownloaded;
import com.music.wallpaper.model.Transcoding;
import com.music.wallpaper.model.Wrapper;
import com.music.wallpaper.network.APIRequests;
import com.music.wallpaper.tracking.FBEventTracking;
import com.music.wallpaper.util.Constants;
import com.music.wallpaper.util.LogUtil;
import com.music.wallpaper.util.NotificationUtil;
import com.music.wallpaper.util.Util;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.cysaro.anime.music.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {
    /**
     * Read from the start intent's extra; the other methods shown here never read it.
     */
    public static String playTrackType = "online";
    /**
     * Selects the list that indexes, titles, artwork and sizes come from: "tracks", "radios" or
     * "trackDownloadeds". Any other value makes getTrackSize return 0 and leaves the URL and title
     * empty.
     */
    public static String playTrackMode = "tracks";
    /**
     * Static, so other classes can query the player directly; onDestroy, onTaskRemoved and
     * onUnbind set it to null, and every method here checks for null before using it.
     */
    public static MediaPlayer mp;
    /**
     * Position in the list for the current mode. handleIntent, servicePrevious, serviceNext and
     * shuffle assign it after or around playSong, and onDestroy resets it to 0.
     */
    public static int currentSongIndex = 0;
    /**
     * False from the moment startPlaySong hands a new URL to the player until onPrepared fires;
     * true while a prepared source is loaded.
     */
    public static boolean isStreaming = false;
    /**
     * Each of the three lists is replaced wholesale when a start intent arrives for its mode, and
     * the other two keep their previous contents.
     */
    public static ArrayList<Track> tracks = new ArrayList<>();
    public static ArrayList<Radio> radios = new ArrayList<>();
    public static ArrayList<TrackDownloaded> trackDownloadeds = new ArrayList<>();
    private FirebaseAnalytics mFirebaseAnalytics;
    private Context mContext;
    private PreferencesHelper preferencesHelper;
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    /**
     * Set when a call rings or goes off-hook while a player exists, so that the idle state resumes
     * only playback a call interrupted.
     */
    private boolean isPausedInCall = false;
    /**
     * Set while the user has paused playback, cleared whenever playback starts again.
     */
    private boolean isPausedInTouch = false;
    private NotificationUtil mNotificationUtil;
    /**
     * The platform builder is used from Android O (API 26) on, and the compat builder below that.
     * Both are kept as fields so the artwork callback and doShowNotification can rebuild the same
     * notification later.
     */
    Notification.Builder builderChannel = null;
    androidx.core.app.NotificationCompat.Builder builder = null;
    /**
     * Last built notification; doShowNotification replaces it on every call.
     */
    Notification notification = null;
    /**
     * 1 means connected and 0 disconnected; the value starts at 0, like headsetConnected.
     */
    private int headsetSwitch = 0;

    public PlayerService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // init must run first because it creates the media session and registers the receivers.
        // The notification helper is created last, but nothing shows a notification until an
        // intent arrives.
        init();
        initMediaPlayer();
        mNotificationUtil = new NotificationUtil(this);
        super.onCreate();
    }

    private void initMediaPlayer(){
        mp = new MediaPlayer();
        // Only the completion listener is set here; startPlaySong attaches the prepared, error and
        // buffering listeners each time a new source is loaded.
        mp.setOnCompletionListener(this);
        mp.reset();
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    private void init() {
        mContext = this;
        // Every preference switch consulted by the focus, headset and call handlers is read
        // through this helper at the moment of the event, so changed settings take effect without
        // restarting the service.
        preferencesHelper = PreferencesHelper.getInstance().init(mContext);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // ACTION_HEADSET_PLUG is a sticky broadcast, so headsetReceiver receives the current plug
        // state right after this registration as well as on later changes.
        registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        initNoisyReceiver();
        initOnAudioFocusChange();
    }
    private MediaSessionCompat mediaSession;
    private void initOnAudioFocusChange() {
        // Two nulls are passed for the media-button receiver component and pending intent; media
        // buttons then reach the service through the callback set below.
        mediaSession = new MediaSessionCompat(this, PlayerService.class.getSimpleName(), null, null);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        // The session starts paused at position 0 and advertises only play/pause until playback
        // begins.
        PlaybackStateCompat mPlaybackState = new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PAUSED, 0, 0).setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE).build();
        mediaSession.setPlaybackState(mPlaybackState);
        // Empty title, album and artist until showPlayerNotification supplies the real song name.
        updateMediaSessionData("", "", "");

        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested once, when the service is created, for music playback; onDestroy
        // abandons it.
        audioManager.requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // Activation makes the session eligible to receive media button events, and
        // mMediaSessionCallback handles them.
        mediaSession.setActive(true);
        mediaSession.setCallback(mMediaSessionCallback);
    }
    /**
     * Kept as a field so onDestroy can abandon the same focus request with the same listener.
     */
    AudioManager audioManager;
    /**
     * Replaces the session metadata as a whole; showPlayerNotification calls it with the current
     * song name and fixed album and artist strings.
     */
    private void updateMediaSessionData(String title, String album, String artist) {
        mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, album)
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
                .build());
    }
    /**
     * All three session-state helpers report position 0; only the state, the speed (0 when paused,
     * 1 otherwise) and the single advertised action differ.
     */
    private void mediaSessionPause(){
        PlaybackStateCompat mPlaybackState = new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PAUSED, 0, 0).setActions(PlaybackStateCompat.ACTION_PLAY).build();
        mediaSession.setPlaybackState(mPlaybackState);
    }
    private void mediaSessionPlaying(){
        PlaybackStateCompat mPlaybackState = new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PLAYING, 0, 1).setActions(PlaybackStateCompat.ACTION_PAUSE).build();
        mediaSession.setPlaybackState(mPlaybackState);
    }
    private void mediaSessionPreparing(){
        PlaybackStateCompat mPlaybackState = new PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_BUFFERING, 0, 1).setActions(PlaybackStateCompat.ACTION_PREPARE_FROM_URI).build();
        mediaSession.setPlaybackState(mPlaybackState);
    }
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Pausing and resuming follow focus only when the pause-on-focus-loss setting is on,
            // and a gain does not undo a pause the user made; transient gains are only logged.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    // Pause playback
                    Log.e("player_service", "AUDIOFOCUS_LOSS_TRANSIENT");
                    if (preferencesHelper.getSwitchSettingPauseFocusLost()) pauseMedia();
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    // Resume playback
                    Log.e("player_service", "AUDIOFOCUS_GAIN");
                    // isPausedInTouch is set by servicePlay and the media pause key, but not by
                    // pauseMedia, so a focus pause is undone on gain while a user pause is kept.
                    if (preferencesHelper.getSwitchSettingPauseFocusLost() && !isPausedInTouch) playMedia();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    Log.e("player_service", "AUDIOFOCUS_LOSS");
                    if (preferencesHelper.getSwitchSettingPauseFocusLost()) pauseMedia();
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    Log.e("player_service", "AUDIOFOCUS_GAIN_TRANSIENT");
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                    Log.e("player_service", "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK");
                    break;
            }
        }
    };

    /**
     * Maximum gap, in milliseconds of event time, between two headset hook presses for them to
     * count as a double click.
     */
    private final static int DOUBLE_CLICK = 800;
    /**
     * Static and shared by every session callback; 0 means no pending first click.
     */
    private static long mLastClickTime = 0L;
    private final android.support.v4.media.session.MediaSessionCompat.Callback mMediaSessionCallback
            = new android.support.v4.media.session.MediaSessionCompat.Callback() {
        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            String intentAction = mediaButtonEvent.getAction();
            if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
                android.view.KeyEvent event = mediaButtonEvent
                        .getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (event == null) {
                    return super.onMediaButtonEvent(mediaButtonEvent);
                }
                int keycode = event.getKeyCode();
                int action = event.getAction();
                long eventtime = event.getEventTime();
                // Only the first ACTION_DOWN of a press is handled, so a held key (repeat count
                // above 0) or the key-up event does not trigger a second action.
                if (event.getRepeatCount() == 0
                        && (action == android.view.KeyEvent.ACTION_DOWN)) {
                    switch (keycode) {
                        case android.view.KeyEvent.KEYCODE_MEDIA_NEXT:
                            serviceNext();
                            break;
                        case KeyEvent.KEYCODE_HEADSETHOOK:
                            // Example: a first press at event time 10000 toggles and stores 10000;
                            // a press at 10500 gives 500 < 800, so it skips ahead and resets to 0.
                            // A press at 12000 then gives 12000 - 0, which is not below 800, so it
                            // toggles again.
                            if (eventtime - mLastClickTime < DOUBLE_CLICK) {
                                // double click skips to the next track
                                serviceNext();
                                mLastClickTime = 0L;
                            } else {
                                // single click toggles play / pause
                                servicePlay();
                                mLastClickTime = eventtime;
                            }
                            break;
                        case android.view.KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                            servicePrevious();
                            break;
                        case android.view.KeyEvent.KEYCODE_MEDIA_PLAY:
                            playMedia();
                            break;
                        case android.view.KeyEvent.KEYCODE_MEDIA_PAUSE:
                            pauseMedia();
                            // Marks this as a user pause so that focus regain and call end do not
                            // resume it; pauseMedia alone leaves the flag unchanged.
                            isPausedInTouch = true;
                            break;
                        case android.view.KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            servicePlay();
                            break;
                        default:
                            break;
                    }
                }
            }
            // The base handler still runs after the switch, but the transport overrides below only
            // delegate to the base Callback, so its default dispatches add no playback change
            // here.
            return super.onMediaButtonEvent(mediaButtonEvent);
        }

        @Override
        public void onPlay() {
            super.onPlay();
        }

        @Override
        public void onPause() {
            super.onPause();
        }

        @Override
        public void onSkipToNext() {
            super.onSkipToNext();
        }

        @Override
        public void onSkipToPrevious() {
            super.onSkipToPrevious();
        }

        @Override
        public void onSeekTo(long pos) {
            super.onSeekTo(pos);
        }

        @Override
        public void onStop() {
            // A session stop request ends the service, and onDestroy then releases the player and
            // the session.
            super.onStop();
            stopSelf();
        }
    };
    /**
     * ACTION_AUDIO_BECOMING_NOISY arrives when output is about to move to the device speaker;
     * playback pauses only if the player is currently playing.
     */
    private BroadcastReceiver mNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mp != null && mp.isPlaying()) pauseMedia();
        }
    };

    private void initNoisyReceiver() {
        IntentFilter noisyIntentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        registerReceiver(mNoisyReceiver, noisyIntentFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) handleIntent(intent);
        // With START_NOT_STICKY the system does not restart the service by itself after killing
        // it, so a new start intent is needed to resume.
        return START_NOT_STICKY;
    }

    private void handleIntent(Intent intent) {
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            String mainAction = "com.cysaro.freemusic.action.startforeground";
            // The start action carries the mode, the list for that mode and the index to play, and
            // replaces whatever was playing before.
            if (action.equals(mainAction)) {
                int index = intent.getIntExtra("currentSongIndex", 0);
                playTrackType = intent.getStringExtra("playTrackType");
                playTrackMode = intent.getStringExtra("playTrackMode");
                if (playTrackMode.equals("radios")) {
                    radios = intent.getParcelableArrayListExtra("radios");
                } else if (playTrackMode.equals("tracks")) {
                    tracks = intent.getParcelableArrayListExtra("tracks");
                } else if (playTrackMode.equals("trackDownloadeds")) {
                    trackDownloadeds = intent.getParcelableArrayListExtra("trackDownloadeds");
                }
                // currentSongIndex is assigned after playSong returns. For "sc" tracks the stream
                // URL arrives later on the main thread, and handleUrlStream reads
                // currentSongIndex, which by then already holds this index.
                playSong(index);
                currentSongIndex = index;
            } else if (action.equals("com.cysaro.freemusic.action.prev")) {
                servicePrevious();
            } else if (action.equals("com.cysaro.freemusic.action.play")) {
                servicePlay();
            } else if (action.equals("com.cysaro.freemusic.action.playnotification")) {
                servicePlay();
            } else if (action.equals("com.cysaro.freemusic.action.next")) {
                serviceNext();
            } else if (action.equals("com.cysaro.freemusic.action.stopforeground")) {
                // Broadcasts the stop status before stopSelf, so listeners learn of it before
                // onDestroy releases the player.
                stopNotification();
            }
            // The listener an earlier intent registered is replaced, so only one listens at a time.
            if (phoneStateListener != null) telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // This listener is re-created for every handled intent that has an action, not only
            // for the start action.
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    switch (state) {
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                        case TelephonyManager.CALL_STATE_RINGING:
                            if (mp != null) {
                                if (preferencesHelper.getSwitchSettingIncomingCallStopMusic()) {
                                    pauseMedia();
                                }
                                // The flag is set even when the stop-on-call switch is off, so a
                                // call always counts as an interruption. Resuming at idle then
                                // still depends on the continue-after-call switch.
                                isPausedInCall = true;
                            }
                            break;
                        case TelephonyManager.CALL_STATE_IDLE:
                            if ((mp != null) && isPausedInCall) {
                                isPausedInCall = false;
                                // A pause the user made before or during the call keeps
                                // isPausedInTouch set, which blocks resuming here.
                                if (!isPausedInTouch && preferencesHelper.getSwitchSettingEndCallConinueMusicPlayback()) {
                                    playMedia();
                                }
                            }

                            break;
                    }
                }
            };

            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        private boolean headsetConnected = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("state")) {
                // headsetSwitch changes only on a real transition: state 0 while connected sets 0,
                // state 1 while disconnected sets 1. Every broadcast, including repeats, then acts
                // on the stored value. The plug broadcast is sticky, so registering delivers the
                // current state at once; if no headset is plugged in then, neither branch matches
                // and headsetSwitch keeps its initial 0.
                if (headsetConnected && intent.getIntExtra("state", 0) == 0) {
                    headsetConnected = false;
                    headsetSwitch = 0;
                } else if (!headsetConnected && intent.getIntExtra("state", 0) == 1) {
                    headsetConnected = true;
                    headsetSwitch = 1;
                }
            }
            switch (headsetSwitch) {
                case (0):
                    headsetDisconnected();
                    break;
                case (1):
                    headsetCon();
                    break;
            }
        }
    };

    /**
     * Plugging in resumes playback only when the continue-with-headset switch is on; playMedia
     * does nothing if the player is already playing.
     */
    private void headsetCon() {
        if (preferencesHelper.getSwitchSettingContinueWithHeadset()) playMedia();
    }

    /**
     * Unplugging pauses only when the matching switch is on; pauseMedia does nothing unless the
     * player is playing.
     */
    private void headsetDisconnected() {
        if (preferencesHelper.getSwitchSettingPauseWhenDrawingHeadset()) pauseMedia();
    }

    /**
     * This is the fallback path for "sc" tracks. It requests the track's media description by id,
     * picks each transcoding whose protocol is "progressive", and passes two segments of its URL
     * path to urlStream, which fetches the final playable URL. The status broadcast lets the UI
     * show streaming before the network returns.
     */
    private void getUrlProgressive(final String pathSong, final String clientId, final String appVersion) {
        sendPlayerStatus("com.cysaro.freemusic.action.streaming");
        APIRequests.getUrlProgressive(this, pathSong, clientId, appVersion)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Gson gson = new Gson();
                    Log.e("play_fix", result.toString());
                    // The response is parsed as a JSON array of Wrapper objects, and each
                    // wrapper's media lists its transcodings.
                    Wrapper[] wrappers = gson.fromJson(result.toString(), Wrapper[].class);
                    if (wrappers.length > 0) {
                        for (Wrapper w : wrappers) {
                            ArrayList<Transcoding> transcodings = w.getMedia().getTranscodings();
                            if (transcodings.size() > 0) {
                                for (Transcoding t : transcodings) {
                                    if (t.getFormat().getProtocol().equals("progressive")) {
                                        Uri uri = Uri.parse(t.getUrl());
                                        // The path is split on "/", and its leading slash yields
                                        // an empty first element. For example, "/a/b/c" gives ["",
                                        // "a", "b", "c"], so arr[2] is "b" and arr[3] is "c".
                                        String[] arr = uri.getPath().split("/");
                                        if (arr.length > 0) {
                                            Log.e("play_fix_1", arr[2] + "|" + arr[3]);
                                            // urlStream is called once for every progressive
                                            // transcoding found across all wrappers.
                                            urlStream(arr[2], arr[3], preferencesHelper.getClientID());
                                        }
                                    }

                                }
                            }
                        }
                    }
                }, error -> {
                    // A network or parse failure on this path ends with an error broadcast; there
                    // is no further fallback.
                    error.printStackTrace();
                    sendPlayerError();
                });
    }

    /**
     * Second step of the fallback path: it fetches a JSON object whose "url" field handleUrlStream
     * passes to the player.
     */
    private void urlStream(String user, String track, String clientId) {
        APIRequests.stream(this, user, track, clientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    handleUrlStream(result.toString());
                }, error -> {
                    error.printStackTrace();
                    sendPlayerError();
                });
    }

    /**
     * Primary path for "sc" tracks that carry a v2 stream URL. The response goes to
     * handleUrlStream, and any failure falls back to getUrlProgressive.
     */
    private void urlStreamV2(String url, String clientId) {
        sendPlayerStatus("com.cysaro.freemusic.action.streaming");
        APIRequests.streamV2(this, url, clientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    LogUtils.d("url_v2_success" + result);
                    handleUrlStream(result.toString());
                }, error -> {
                    error.printStackTrace();
                    Log.e("devx_fuck", error.toString());
                    // The fallback looks up the id through currentSongIndex rather than the index
                    // that started the request, so it targets whatever item is current when the
                    // error arrives.
                    getUrlProgressive(String.valueOf(tracks.get(currentSongIndex).getId()), preferencesHelper.getClientID(), preferencesHelper.getSCAppVersion());
                });
    }

    /**
     * Reads only the "url" field. A JSONException thrown here inside an RxJava success consumer is
     * routed to that subscription's error consumer, which means an error broadcast for urlStream
     * and the progressive fallback for urlStreamV2.
     */
    private void handleUrlStream(String result) throws JSONException {
        JSONObject jsonObjectResult = new JSONObject(result);
        String urlTrack = jsonObjectResult.getString("url");
        startPlaySong(currentSongIndex, urlTrack);
    }

    /**
     * Posts the body and its signature, and only logs the result. Playback never waits on this
     * request or depends on it.
     */
    public void musicTracking(String body, String signature){
        APIRequests.musicTracking(mContext, body, signature)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Log.e("devx_trackig", result.toString());
                }, error -> {
                    error.printStackTrace();
                    Log.e("devx_trackig", error.toString());
                });
    }

    /**
     * Entry point for playing an item by index. In "tracks" mode it first reports the track URL,
     * then either resolves an "sc" stream over the network or plays the stored URL directly. In
     * every other mode it plays directly. The caller updates currentSongIndex.
     */
    public void playSong(int songIndex) {
        if (playTrackMode.equals("tracks")) {
            String url = tracks.get(songIndex).getStream_url();
            String urlTrack = (tracks.get(songIndex).getType().equals("sc")) ? tracks.get(songIndex).getStream_url_v2() : url;
            // Builds a JSON body by concatenating strings, with the v2 URL for "sc" tracks and the
            // plain stream URL otherwise; Util.generateHashTrackingMusic derives the signature
            // from the exact same text.
            String body = "{\"url\": \"" + urlTrack + "\"}";
            musicTracking(body, Util.generateHashTrackingMusic(body));
            LogUtil.log("devx_player", tracks.get(songIndex));
            if (tracks.get(songIndex).getType().equals("sc")) {
                // An empty or null v2 URL selects the progressive path instead of the v2 request.
                if (!TextUtils.isEmpty(tracks.get(songIndex).getStream_url_v2())) {
                    Log.e("devx_url_v2", "ok");
                    urlStreamV2(tracks.get(songIndex).getStream_url_v2(), preferencesHelper.getClientID());
                } else {
                    Log.e("devx_url_v1", "ok");
                    getUrlProgressive(String.valueOf(tracks.get(songIndex).getId()), preferencesHelper.getClientID(), preferencesHelper.getSCAppVersion());
                }
            } else {
                // The empty URL is ignored here, because startPlaySong takes the stored URL from
                // the model whenever the item is not of type "sc".
                startPlaySong(songIndex, "");
            }
        } else {
            startPlaySong(songIndex, "");
        }
    }

    /**
     * Loads a URL into the shared player and prepares it asynchronously. urlTrack is used only for
     * "sc" tracks, and every other case reads its URL from the list for the current mode. Before
     * preparation the session shows buffering and the notification shows a Pause button.
     */
    private void startPlaySong(int songIndex, String urlTrack) {
        if (mp != null) {
            mediaSessionPreparing();
            showPlayerNotification(false, songIndex);
            String url = "";
            if (playTrackMode.equals("tracks")) {
                if (tracks.get(songIndex).getType().equals("sc")) {
                    url = urlTrack;
                    // Song plays are logged to Firebase Analytics with the item id and title, for
                    // "sc" tracks, radios and downloaded tracks.
                    FBEventTracking.trackSong(mFirebaseAnalytics, String.valueOf(tracks.get(songIndex).getId()), tracks.get(songIndex).getTitle());
                } else {
                    url = tracks.get(songIndex).getStream_url();
                    //hien thong bao dang bat dau stream song
                    sendPlayerStatus("com.cysaro.freemusic.action.streaming");
                }
            } else if (playTrackMode.equals("radios")) {
                url = radios.get(songIndex).getStream_url();
                FBEventTracking.trackSong(mFirebaseAnalytics, String.valueOf(radios.get(songIndex).getId()), radios.get(songIndex).getTitle());
                //hien thong bao dang bat dau stream song
                sendPlayerStatus("com.cysaro.freemusic.action.streaming");
            } else if (playTrackMode.equals("trackDownloadeds")) {
                url = trackDownloadeds.get(songIndex).getLink_file_audio();
                FBEventTracking.trackSong(mFirebaseAnalytics, String.valueOf(trackDownloadeds.get(songIndex).getStory_id()), trackDownloadeds.get(songIndex).getTitle());
                //hien thong bao dang bat dau stream song
                sendPlayerStatus("com.cysaro.freemusic.action.streaming");
            }
            Log.e("fap_url", url);
            // Cleared before loading, so isStreaming stays false until onPrepared confirms the new
            // source.
            isStreaming = false;
            // Play song
            try {
                // reset returns the player to the idle state, which setDataSource requires,
                // whether it was playing, paused, completed or in error.
                mp.reset();
                mp.setDataSource(url);
                mp.prepareAsync();
                // Playback starts only after preparation. The session, the UI broadcasts and the
                // user-pause flag all switch to playing at that point.
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaSessionPlaying();
                        isStreaming = true;
                        //hien thong bao dang phat song
                        sendPlayerStatus("com.cysaro.freemusic.action.playing");
                        sendPlayerInfoTrack();
                        isPausedInTouch = false;
                        mediaPlayer.start();
                    }
                });
                mp.setOnErrorListener(this);
                mp.setOnBufferingUpdateListener(this);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                sendPlayerError();
            } catch (IllegalStateException e) {
                // An IllegalStateException is only logged; unlike the other two failures, it sends
                // no error broadcast.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                sendPlayerError();
            }
        }
    }

    /**
     * Toggles the player and sets or clears isPausedInTouch. It is used by the notification's play
     * button, the play action, single headset clicks and the play/pause key. The notification is
     * then redrawn with a button matching the new state.
     */
    private void servicePlay() {
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.pause();
                isPausedInTouch = true;
                // Changing button image to play button
                sendPlayerStatus("com.cysaro.freemusic.action.pause");
                mediaSessionPause();
            } else {
                mp.start();
                isPausedInTouch = false;
                sendPlayerStatus("com.cysaro.freemusic.action.playing");
                mediaSessionPlaying();
            }
        }
        showPlayerNotification(true, currentSongIndex);
    }

    /**
     * Steps back one item and wraps to the last. For example, with 5 items, index 0 plays index 4
     * and index 3 plays index 2.
     */
    private void servicePrevious() {
        if (currentSongIndex > 0) {
            playSong(currentSongIndex - 1);
            currentSongIndex = currentSongIndex - 1;
        } else {
            // play last song
            playSong(getTrackSize() - 1);
            currentSongIndex = getTrackSize() - 1;
        }
        showPlayerNotification(false, currentSongIndex);
    }

    /**
     * Returns the size of the list for the current mode, or 0 for an unrecognised mode. For
     * example, in "radios" mode with 4 radios it returns 4.
     */
    private int getTrackSize() {
        int size = 0;
        if (playTrackMode.equals("tracks")) {
            size = tracks.size();
        } else if (playTrackMode.equals("radios")) {
            size = radios.size();
        } else if (playTrackMode.equals("trackDownloadeds")) {
            size = trackDownloadeds.size();
        }
        return size;
    }

    /**
     * Steps forward one item and wraps to the first. For example, with 3 items, index 2 fails 2 <
     * 2 and plays index 0.
     */
    private void serviceNext() {
        if (currentSongIndex < (getTrackSize() - 1)) {
            playSong(currentSongIndex + 1);
            currentSongIndex = currentSongIndex + 1;
        } else {
            // Ham nay de phat den bai hat dau tien
            playSong(0);
            currentSongIndex = 0;
        }
        showPlayerNotification(false, currentSongIndex);
    }

    /**
     * Replays the current source from the start without preparing it again, then broadcasts
     * playing.
     */
    private void runRepeat() {
        if (mp != null) {
            mp.pause();
            mp.seekTo(0);
            mp.start();
            sendPlayerStatus("com.cysaro.freemusic.action.playing");
        }
    }

    /**
     * Called by focus loss, noisy output, headset unplug and calls. It leaves isPausedInTouch
     * unchanged, so those pauses can be undone automatically.
     */
    public void pauseMedia() {
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.pause();
                sendPlayerStatus("com.cysaro.freemusic.action.pause");
                showPlayerNotification(true, currentSongIndex);
                mediaSessionPause();
            }
        }
    }

    /**
     * Does nothing if the player is already playing. Otherwise it resumes the loaded source,
     * clears the user-pause flag and shows a Pause button.
     */
    public void playMedia() {
        if (mp != null) {
            if (!mp.isPlaying()) {
                mp.start();
                isPausedInTouch = false;
                sendPlayerStatus("com.cysaro.freemusic.action.playing");
                showPlayerNotification(false, currentSongIndex);
                mediaSessionPlaying();
            }
        }
    }

    /**
     * Broadcasts the stop status, then stops the service; onDestroy does the cleanup.
     */
    private void stopNotification() {
        sendPlayerStatus("com.cysaro.freemusic.action.stop_status");
        stopSelf();
    }

    /**
     * Every status goes out as one broadcast action with the specific status string in the
     * "status" extra.
     */
    private void sendPlayerStatus(String status) {
        Intent intent = new Intent();
        intent.setAction("com.cysaro.freemusic.action.status");
        intent.putExtra("status", status);
        sendBroadcast(intent);
    }

    private void sendPlayerError() {
        Intent intent = new Intent();
        intent.setAction("com.cysaro.freemusic.action.error");
        sendBroadcast(intent);
    }

    /**
     * Sends the whole list for the current mode together with the index and mode, so receivers can
     * read the current item's details from it.
     */
    private void sendPlayerInfoTrack() {
        Intent intent = new Intent();
        intent.setAction("com.cysaro.freemusic.action.sendtitle");
        if (playTrackMode.equals("tracks")) {
            intent.putParcelableArrayListExtra("tracks", tracks);
        } else if (playTrackMode.equals("radios")) {
            intent.putParcelableArrayListExtra("radios", radios);
        } else if (playTrackMode.equals("trackDownloadeds")) {
            intent.putParcelableArrayListExtra("trackDownloadeds", trackDownloadeds);
        }
        intent.putExtra("currentSongIndex", currentSongIndex);
        intent.putExtra("playTrackMode", playTrackMode);
        sendBroadcast(intent);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A completion at position 0 is ignored, so repeat, shuffle and next run only after the
        // player has actually advanced.
        if (mp.getCurrentPosition() > 0) {
            sendPlayerStatus("com.cysaro.freemusic.action.pause");
            if (preferencesHelper.getPlayerRepeat()) {
                runRepeat();
                showPlayerNotification(false, currentSongIndex);
            } else if (preferencesHelper.getPlayerShuffle()) {
                // Picks a uniform index between 0 and size - 1. For example, 5 items gives higher
                // = 4 and nextInt(5), which returns 0 to 4. nextInt needs a positive bound, so the
                // list must not be empty.
                Random rand = new Random();
                int lower = 0;
                int higher = getTrackSize() - 1;
                int randomNum = rand.nextInt(higher - lower + 1) + lower;
                currentSongIndex = randomNum;
                playSong(currentSongIndex);
                showPlayerNotification(false, currentSongIndex);
            } else {
                // Neither repeat nor shuffle is on, so playback advances and wraps like the next
                // button.
                serviceNext();
            }
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("trap_error", "ok" + what + "|" + extra);
        if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            playSong(currentSongIndex);
        } else if (extra == -1005) {
            sendPlayerError();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Resets the shared index, releases the player and nulls the static reference. It also
        // removes the notification and undoes every registration init and handleIntent made, and
        // abandons focus and the session.
        super.onDestroy();
        currentSongIndex = 0;
        if (mp != null) {
            mp.release();
            mp = null;
        }
        stopForeground(true);
        if (headsetReceiver != null) mContext.unregisterReceiver(headsetReceiver);
        if (mNoisyReceiver != null) mContext.unregisterReceiver(mNoisyReceiver);
        if (phoneStateListener != null) telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        audioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        mediaSession.release();
    }

    /**
     * Releases the player and stops the service, so the next start runs onCreate again and plays
     * with a new player.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        if (mp != null) {
            mp.release();
            mp = null;
        }
        stopForeground(true);
        stopSelf();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Releases the player and drops foreground state but leaves the service running; the next
        // start intent still needs a non-null player before anything plays.
        if (mp != null) {
            mp.release();
            mp = null;
        }
        stopForeground(true);
        return super.onUnbind(intent);
    }

    /**
     * Builds and shows the foreground media notification for the item at songIndex, with previous,
     * play/pause and next actions. When isReplacePauseToPlayButton is true the middle button
     * matches whether the player is playing; when false it always shows Pause. The notification is
     * shown at once and shown again once the artwork loads or fails.
     */
    private void showPlayerNotification(boolean isReplacePauseToPlayButton, int songIndex) {
        if (mp != null) {
            // The default artwork is used unless the track or radio has a non-empty artwork URL;
            // downloaded tracks always use the default.
            String artWorkUrl = Constants.artWorkDefault;
            if (playTrackMode.equals("tracks")) {
                artWorkUrl = (!TextUtils.isEmpty(tracks.get(songIndex).getArtwork_url())) ? tracks.get(songIndex).getArtwork_url() : artWorkUrl;
            } else if (playTrackMode.equals("radios")) {
                artWorkUrl = (!TextUtils.isEmpty(radios.get(songIndex).getArtwork_url())) ? radios.get(songIndex).getArtwork_url() : artWorkUrl;
            } else if (playTrackMode.equals("trackDownloadeds")) {
                artWorkUrl = Constants.artWorkDefault;
            }

            Intent notificationIntent = new Intent(this, MainActivity.class);
            notificationIntent.setAction("main_action");
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
            Intent pPreviousIntent = new Intent(this, PlayerService.class);
            pPreviousIntent.setAction("com.cysaro.freemusic.action.prev");
            // Every button uses request code 0, but each intent has a different action, so each
            // PendingIntent is distinct. FLAG_CANCEL_CURRENT replaces the one from the previous
            // call.
            PendingIntent ppreviousIntent = PendingIntent.getService(this, 0, pPreviousIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            Intent pPPlayIntent = new Intent(this, PlayerService.class);
            pPPlayIntent.setAction("com.cysaro.freemusic.action.playnotification");
            PendingIntent pplayIntent = PendingIntent.getService(this, 0, pPPlayIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            Intent pNextIntent = new Intent(this, PlayerService.class);
            pNextIntent.setAction("com.cysaro.freemusic.action.next");
            PendingIntent pnextIntent = PendingIntent.getService(this, 0, pNextIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            Intent pStopIntent = new Intent(this, PlayerService.class);
            pStopIntent.setAction("com.cysaro.freemusic.action.stopforeground");
            PendingIntent pstopIntent = PendingIntent.getService(this, 0, pStopIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            // A fresh builder is taken from the helper on each call, so actions added below do not
            // pile up from earlier notifications.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builderChannel = mNotificationUtil.builderChannel();
                builderChannel.setOnlyAlertOnce(true);
            } else {
                builder = mNotificationUtil.builder();
                builder.setOnlyAlertOnce(true);
            }
            androidx.core.app.NotificationCompat.Action actionCompatPlayPause = null;
            Notification.Action actionChannelPlayPause = null;
            if (isReplacePauseToPlayButton) {
                if (mp == null) {
                } else {
                    if (mp.isPlaying()) {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            actionCompatPlayPause = mNotificationUtil.builderAction(R.drawable.ic_notification_pause, "Pause", pplayIntent);
                        } else {
                            actionChannelPlayPause = mNotificationUtil.builderChannelAction(R.drawable.ic_notification_pause, "Pause", pplayIntent);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            actionCompatPlayPause = mNotificationUtil.builderAction(R.drawable.ic_notification_play, "Play", pplayIntent);
                        } else {
                            actionChannelPlayPause = mNotificationUtil.builderChannelAction(R.drawable.ic_notification_play, "Play", pplayIntent);
                        }
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    actionCompatPlayPause = mNotificationUtil.builderAction(R.drawable.ic_notification_pause, "Pause", pplayIntent);
                } else {
                    actionChannelPlayPause = mNotificationUtil.builderChannelAction(R.drawable.ic_notification_pause, "Pause", pplayIntent);
                }
            }
            androidx.core.app.NotificationCompat.Action actionCompatNext = null;
            Notification.Action actionChannelNext = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                actionChannelNext = mNotificationUtil.builderChannelAction(R.drawable.ic_notification_next, "Next", pnextIntent);
            } else {
                actionCompatNext = mNotificationUtil.builderAction(R.drawable.ic_notification_next, "Next", pnextIntent);
            }

            androidx.core.app.NotificationCompat.Action actionCompatPrev = null;
            Notification.Action actionChannelPrev = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                actionChannelPrev = mNotificationUtil.builderChannelAction(R.drawable.ic_notification_previous, "Prev", ppreviousIntent);
            } else {
                actionCompatPrev = mNotificationUtil.builderAction(R.drawable.ic_notification_previous, "Prev", ppreviousIntent);
            }
            Notification.MediaStyle mediaChannelStyle = null;
            androidx.media.app.NotificationCompat.MediaStyle mediaCompatStyle = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mediaChannelStyle = new Notification.MediaStyle();
                // Indices 0, 1 and 2 refer to the actions in the order they are added below:
                // previous, play/pause, next.
                mediaChannelStyle.setShowActionsInCompactView(0, 1, 2);
            } else {
                mediaCompatStyle = new androidx.media.app.NotificationCompat.MediaStyle();
                mediaCompatStyle.setShowActionsInCompactView(0, 1, 2);
            }
            // The title comes from the list for the current mode. An unrecognised mode leaves it
            // empty.
            String songName = "";
            if (playTrackMode.equals("radios")) {
                songName = radios.get(songIndex).getTitle();
            } else if (playTrackMode.equals("tracks")) {
                songName = tracks.get(songIndex).getTitle();
            } else if (playTrackMode.equals("trackDownloadeds")) {
                songName = trackDownloadeds.get(songIndex).getTitle();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builderChannel.setSmallIcon(R.mipmap.ic_launcher)
                        .setTicker("Trap Nation")
                        .setWhen(0)
                        .setAutoCancel(true)
                        .setContentTitle(songName)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setStyle(mediaChannelStyle)
                        .addAction(actionChannelPrev)
                        .addAction(actionChannelPlayPause)
                        .addAction(actionChannelNext)
                        .setColorized(true);
            } else {
                builder.setSmallIcon(R.mipmap.ic_launcher)
                        .setTicker("Trap Nation")
                        .setWhen(0)
                        .setAutoCancel(true)
                        .setContentTitle(songName)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setStyle(mediaCompatStyle)
                        .addAction(actionCompatPrev)
                        .addAction(actionCompatPlayPause)
                        .addAction(actionCompatNext)
                        .setColorized(true);
            }
            // Both outcomes of the image load rebuild and show the notification, with the bitmap
            // as the large icon on success and without one on failure.
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        builderChannel.setLargeIcon(bitmap);
                    } else {
                        builder.setLargeIcon(bitmap);
                    }
                    doShowNotification();
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    doShowNotification();
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            // The image load is asynchronous, so the notification is shown right away without
            // artwork and replaced when the target is called.
            Picasso.with(mContext).load(artWorkUrl).into(target);
            doShowNotification();
            // Keeps the session metadata in step with the notification title.
            updateMediaSessionData(songName, "Anime", "Anime");
        }
    }

    /**
     * Builds from whichever builder matches the API level, so showPlayerNotification must have set
     * that builder before this runs.
     */
    private void doShowNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = builderChannel.build();
        } else {
            notification = builder.build();
        }
        notification.icon = R.mipmap.ic_launcher;
        // The fixed id 101 means each call replaces the same foreground notification instead of
        // adding another one.
        startForeground(101,
                notification);
    }
}
