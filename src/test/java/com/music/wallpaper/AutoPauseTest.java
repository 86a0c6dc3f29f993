/*
 * Tests how PlayerService's static MediaPlayer reacts to audio focus changes, the becoming-noisy
 * broadcast, headset plugging and call states, under the settings toggled through prefs(). Each
 * test starts the service playing one downloaded track through PlaybackTest's helpers and stops it
 * afterwards. The headset and call helpers fire the system event, then let the main looper run so
 * receivers and listeners act before the next assertion. The service's call-listener registration
 * is counted through the telephony shadow by reflection.
 */
package com.music.wallpaper;

import static com.music.wallpaper.PlaybackTest.app;
import static com.music.wallpaper.PlaybackTest.command;
import static com.music.wallpaper.PlaybackTest.files;
import static com.music.wallpaper.PlaybackTest.idle;
import static com.music.wallpaper.PlaybackTest.prefs;
import static com.music.wallpaper.PlaybackTest.serviceIntent;
import static com.music.wallpaper.PlaybackTest.startPlayer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.music.wallpaper.service.PlayerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.lang.reflect.Method;

/** Job 25: PlayerService pauses and resumes on focus, noise, headset and calls, as set. */
@RunWith(RobolectricTestRunner.class)
public class AutoPauseTest {

    @Before
    public void setUp() throws Exception {
        // Reuses PlaybackTest's setup, then starts playback of one file at index 0; the assertion
        // makes sure every test begins from a playing state.
        new PlaybackTest().setUp();
        startPlayer(serviceIntent("trackDownloadeds", files("one"), 0));
        idle(100);
        assertTrue(PlayerService.mp.isPlaying());
    }

    @After
    public void tearDown() {
        PlaybackTest.stopPlayer();
    }

    @Test
    public void audioFocusLossPausesOnlyWhenSetAndNoiseAlwaysPauses() {
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // The listener the service handed over with its last focus request, called directly in
        // place of the system.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        prefs().setSwitchSettingPauseFocusLost(false);
        // With the focus-loss setting off, even a permanent loss leaves the music playing.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertTrue(PlayerService.mp.isPlaying());

        prefs().setSwitchSettingPauseFocusLost(true);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(PlayerService.mp.isPlaying());
        // Gain after a transient loss resumes playback.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(PlayerService.mp.isPlaying());

        // The noisy event arrives as a broadcast; idle(0) lets the receiver run before the check.
        app().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle(0);
        assertFalse(PlayerService.mp.isPlaying());
    }

    @Test
    public void headsetUnplugPausesAndPlugResumesAsSet() {
        prefs().setSwitchSettingPauseWhenDrawingHeadset(true);
        prefs().setSwitchSettingContinueWithHeadset(false);
        // Plugging in first means the unplug that follows is a change from a plugged state.
        headset(1);
        headset(0);
        assertFalse(PlayerService.mp.isPlaying());
        headset(1);
        assertFalse("resuming on plug-in is off", PlayerService.mp.isPlaying());

        prefs().setSwitchSettingContinueWithHeadset(true);
        headset(0);
        headset(1);
        assertTrue(PlayerService.mp.isPlaying());
        // With the unplug setting turned off, unplugging leaves the music playing.
        prefs().setSwitchSettingPauseWhenDrawingHeadset(false);
        headset(0);
        assertTrue(PlayerService.mp.isPlaying());
    }

    @Test
    public void callPausesAndItsEndResumesAsSet() throws Exception {
        prefs().setSwitchSettingIncomingCallStopMusic(false);
        // With stopping on calls off, ringing does not pause; the IDLE that follows ends this call
        // before the next part.
        call(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(PlayerService.mp.isPlaying());
        call(TelephonyManager.CALL_STATE_IDLE);

        prefs().setSwitchSettingIncomingCallStopMusic(true);
        prefs().setSwitchSettingEndCallConinueMusicPlayback(true);
        call(TelephonyManager.CALL_STATE_RINGING);
        // Off-hook after ringing is an answered call.
        call(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(PlayerService.mp.isPlaying());
        call(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(PlayerService.mp.isPlaying());

        prefs().setSwitchSettingEndCallConinueMusicPlayback(false);
        call(TelephonyManager.CALL_STATE_RINGING);
        call(TelephonyManager.CALL_STATE_IDLE);
        // Without resuming on call end, the music stays paused after the call.
        assertFalse(PlayerService.mp.isPlaying());

        // Each command the service handles replaces its call listener; destroying it removes it.
        command("com.cysaro.freemusic.action.playnotification");
        // The playnotification command toggles between play and pause, so two of them leave
        // playback where it was.
        command("com.cysaro.freemusic.action.playnotification");
        assertEquals(1, callListeners());
        PlaybackTest.stopPlayer();
        assertEquals(0, callListeners());
    }

    @Test
    public void aPauseTheUserMadeHoldsThroughCallEndFocusReturnAndNoHeadset() {
        // All three resume settings are on, so only the user's own pause can keep the music
        // stopped below.
        prefs().setSwitchSettingPauseFocusLost(true);
        prefs().setSwitchSettingEndCallConinueMusicPlayback(true);
        prefs().setSwitchSettingContinueWithHeadset(true);
        // This toggle is the pause the user makes.
        command("com.cysaro.freemusic.action.playnotification");
        assertFalse(PlayerService.mp.isPlaying());
        call(TelephonyManager.CALL_STATE_RINGING);
        call(TelephonyManager.CALL_STATE_IDLE);
        assertFalse("the call ended", PlayerService.mp.isPlaying());
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse("focus came back", PlayerService.mp.isPlaying());
        headset(0);
        assertFalse("no headset is plugged in", PlayerService.mp.isPlaying());

        // After a second toggle plays again, the same ringing and idle leave it playing, so the
        // holds above came from the user's pause.
        command("com.cysaro.freemusic.action.playnotification");
        call(TelephonyManager.CALL_STATE_RINGING);
        call(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(PlayerService.mp.isPlaying());
    }

    /** The system's broadcast when a headset is plugged in (1) or out (0). */
    private static void headset(int state) {
        // "state" is the extra the system sets on ACTION_HEADSET_PLUG; idle(0) then lets the
        // service's receiver run.
        app().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", state));
        idle(0);
    }

    /** The listeners registered for call states (the shadow keeps the count to itself). */
    private static int callListeners() throws Exception {
        // Reflection is needed because the shadow does not expose this method; the flag keeps only
        // listeners registered for call state.
        Method listeners = ShadowTelephonyManager.class.getDeclaredMethod("getListenersForFlags", int.class);
        listeners.setAccessible(true);
        int count = 0;
        // The result is only counted, so it is read as a plain Iterable.
        for (Object listener : (Iterable<?>) listeners.invoke(shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)), PhoneStateListener.LISTEN_CALL_STATE)) {
            count++;
        }
        return count;
    }

    /** The phone's call state as the device reports it. */
    private static void call(int state) {
        // setCallState on the shadow reports the new state to the listeners registered for it;
        // idle(0) lets them act.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        idle(0);
    }
}
