/*
 * Keeps the app's player state, settings switches, counters, ad and popup data and local push data
 * in one private SharedPreferences file, reached through one shared instance. Callers get the
 * instance with getInstance() and must call init(context) before any getter or setter, since pref
 * and editor stay null until then. Each setter puts one value into the single shared Editor and
 * commits it at once, and each getter reads one fixed key with a fixed fallback for when the key
 * was never written. Every accessor is synchronized on the instance, so the put and commit steps
 * of two setters on the shared editor cannot interleave.
 */
package com.music.wallpaper.helper.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHelper {
   /**
    * The file can only be opened by this app's own user id.
    */
   int PRIVATE_MODE = Context.MODE_PRIVATE;

   /**
    * Name of the one preferences file that every key in this class lives in; changing it makes all
    * earlier stored values unreachable, and getters fall back to their defaults.
    */
   private static final String PREF_NAME = "edmTrapNationPref";
   /**
    * Set once by init and never replaced, so every getter reads from the file opened with the
    * first Context passed in.
    */
   SharedPreferences pref;
   /**
    * Obtained once from pref and reused by every setter; each setter stages one value on it and
    * commits right away, so nothing staged is left over for the next commit.
    */
   SharedPreferences.Editor editor;

   /**
    * The single shared instance; it holds no preferences of its own until init has run on it.
    */
   private static PreferencesHelper defaultInstance;

   /**
    * Lazily creates the instance with a check, a lock on the class, and a second check, so two
    * threads racing on the first call still end up with the same object; every later call returns
    * it without locking.
    */
   public static PreferencesHelper getInstance() {

      // Fast path: once the instance exists, the class lock is skipped.
      if (defaultInstance == null) {
         synchronized (PreferencesHelper.class) {
            // Re-checked under the lock because another thread may have created the instance while
            // this one waited.
            if (defaultInstance == null) {
               defaultInstance = new PreferencesHelper();
            }
         }
      }

      return defaultInstance;
   }

   /**
    * Opens the preferences file and its editor on the first call only and returns this, so calls
    * can chain as getInstance().init(context).getX(); later calls with another Context change
    * nothing.
    */
   public PreferencesHelper init(Context context) {
      // Skipped once pref is set, which keeps the first Context's file as the source for all
      // reads.
      if (pref == null)
         pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
      // Relies on pref being set by the line above; the editor is created once and shared by all
      // setters.
      if (editor == null)
         editor = pref.edit();
      return this;
   }

   /**
    * The boxed Boolean is unboxed for putBoolean, so passing null throws a NullPointerException
    * before anything is written.
    */
   public synchronized void setPlayerRepeat(Boolean name) {
      editor.putBoolean("helperPlayerRepeat", name);
      // commit writes to disk synchronously on the calling thread and returns whether it
      // succeeded; that result is dropped here and in every other setter, so a failed write goes
      // unnoticed by the caller.
      editor.commit();
   }

   /**
    * Returns false until setPlayerRepeat has stored a value; the primitive read is boxed into a
    * Boolean on return.
    */
   public synchronized Boolean getPlayerRepeat() {
      return pref.getBoolean("helperPlayerRepeat", false);
   }

   public synchronized void setPlayerShuffle(Boolean name) {
      editor.putBoolean("helperPlayerShuffle", name);
      editor.commit();
   }

   public synchronized Boolean getPlayerShuffle() {
      return pref.getBoolean("helperPlayerShuffle", false);
   }

   public synchronized void setPlayerTitle(String name) {
      editor.putString("helperPlayerTitle", name);
      editor.commit();
   }

   public synchronized String getPlayerTitle() {
      // An empty string, not null, comes back when no title was stored, so callers can test
      // isEmpty() instead of checking for null.
      return pref.getString("helperPlayerTitle", "");
   }

   public synchronized void setPlayerArtWorkUrl(String name) {
      editor.putString("helperPlayerArtWorkUrl", name);
      editor.commit();
   }

   public synchronized String getPlayerArtWorkUrl() {
      return pref.getString("helperPlayerArtWorkUrl", "");
   }

   public synchronized void setPlayerUrlStream(String name) {
      editor.putString("helperPlayerUrlStream", name);
      editor.commit();
   }

   public synchronized String getPlayerUrlStream() {
      return pref.getString("helperPlayerUrlStream", "");
   }

   public synchronized void setKeywordSearch(String name) {
      editor.putString("helperKeywordSearch", name);
      editor.commit();
   }

   public synchronized String getKeywordSearch() {
      return pref.getString("helperKeywordSearch", "");
   }

   /**
    * Unlike setPlayerRepeat this takes a primitive boolean, so it cannot fail on null input.
    */
   public synchronized void setSwitchSettingPauseWhenDrawingHeadset(boolean val) {
      editor.putBoolean("helperSwitchSettingPauseWhenDrawingHeadset", val);
      editor.commit();
   }

   public synchronized Boolean getSwitchSettingPauseWhenDrawingHeadset() {
      return pref.getBoolean("helperSwitchSettingPauseWhenDrawingHeadset", false);
   }

   public synchronized void setSwitchSettingContinueWithHeadset(boolean val) {
      editor.putBoolean("helperSwitchSettingContinueWithHeadset", val);
      editor.commit();
   }

   public synchronized Boolean getSwitchSettingContinueWithHeadset() {
      return pref.getBoolean("helperSwitchSettingContinueWithHeadset", false);
   }

   public synchronized void setSwitchSettingShakeToTranferTheSong(boolean val) {
      editor.putBoolean("helperSwitchSettingShakeToTranferTheSong", val);
      editor.commit();
   }

   public synchronized Boolean getSwitchSettingShakeToTranferTheSong() {
      return pref.getBoolean("helperSwitchSettingShakeToTranferTheSong", false);
   }

   public synchronized void setSwitchSetting4(boolean val) {
      editor.putBoolean("helperSwitchSetting4", val);
      editor.commit();
   }

   public synchronized Boolean getSwitchSetting4() {
      return pref.getBoolean("helperSwitchSetting4", false);
   }

   public synchronized void setSwitchSettingIncomingCallStopMusic(boolean val) {
      editor.putBoolean("helperSettingIncomingCallStopMusic", val);
      editor.commit();
   }

   public synchronized Boolean getSwitchSettingIncomingCallStopMusic() {
      return pref.getBoolean("helperSettingIncomingCallStopMusic", false);
   }

   public synchronized void setSwitchSettingEndCallConinueMusicPlayback(boolean val) {
      editor.putBoolean("helperSwitchSettingEndCallConinueMusicPlayback", val);
      editor.commit();
   }

   public synchronized Boolean getSwitchSettingEndCallConinueMusicPlayback() {
      return pref.getBoolean("helperSwitchSettingEndCallConinueMusicPlayback", false);
   }

   /**
    * Stored under its own key, separate from the key used by
    * setSwitchSettingPauseWhenDrawingHeadset, so the two values change independently.
    */
   public synchronized void setSwitchSettingPauseWhenDrawingHeadsetDefault(boolean val) {
      editor.putBoolean("helperSwitchSettingPauseWhenDrawingHeadsetDefault", val);
      editor.commit();
   }

   public synchronized Boolean getSwitchSettingPauseWhenDrawingHeadsetDefault() {
      return pref.getBoolean("helperSwitchSettingPauseWhenDrawingHeadsetDefault", false);
   }

   public synchronized void setSwitchSettingContinueWithHeadsetDefault(boolean val) {
      editor.putBoolean("helperSwitchSettingContinueWithHeadsetDefault", val);
      editor.commit();
   }

   public synchronized Boolean getSwitchSettingContinueWithHeadsetDefault() {
      return pref.getBoolean("helperSwitchSettingContinueWithHeadsetDefault", false);
   }

   /**
    * The key here starts with helperSetting rather than helperSwitchSetting, matching
    * getSwitchSettingIncomingCallStopMusicDefault below; the getter and setter must keep the same
    * literal.
    */
   public synchronized void setSwitchSettingIncomingCallStopMusicDefault(boolean val) {
      editor.putBoolean("helperSettingIncomingCallStopMusicDefault", val);
      editor.commit();
   }

   public synchronized Boolean getSwitchSettingIncomingCallStopMusicDefault() {
      return pref.getBoolean("helperSettingIncomingCallStopMusicDefault", false);
   }

   public synchronized void setSwitchSettingEndCallConinueMusicPlaybackDefault(boolean val) {
      editor.putBoolean("helperSwitchSettingEndCallConinueMusicPlaybackDefault", val);
      editor.commit();
   }

   public synchronized Boolean getSwitchSettingEndCallConinueMusicPlaybackDefault() {
      return pref.getBoolean("helperSwitchSettingEndCallConinueMusicPlaybackDefault", false);
   }
   /**
    * This pair reads and writes the key ending in Default, while the Default-named pair below uses
    * the key without it; each getter still reads exactly what its own setter wrote.
    */
   public synchronized void setSwitchSettingPauseFocusLost(boolean val) {
      editor.putBoolean("helperSwitchSettingPauseFocusLostDefault", val);
      editor.commit();
   }

   public synchronized Boolean getSwitchSettingPauseFocusLost() {
      return pref.getBoolean("helperSwitchSettingPauseFocusLostDefault", false);
   }

   /**
    * Uses the key without the Default suffix; see the note on setSwitchSettingPauseFocusLost for
    * how the two pairs map onto the stored keys.
    */
   public synchronized void setSwitchSettingPauseFocusLostDefault(boolean val) {
      editor.putBoolean("helperSwitchSettingPauseFocusLost", val);
      editor.commit();
   }

   public synchronized Boolean getSwitchSettingPauseFocusLostDefault() {
      return pref.getBoolean("helperSwitchSettingPauseFocusLost", false);
   }

   public synchronized void setPlayTimes(int name) {
      editor.putInt("helper_play_online_times", name);
      editor.commit();
   }

   public synchronized int getPlayTimes() {
      // Falls back to 1 rather than 0, so a counter read before any write starts at 1; the same
      // fallback applies to the other counters down to getAppLaunchGoToNew.
      return pref.getInt("helper_play_online_times", 1);
   }

   public synchronized void setPauseAdRate(int name) {
      editor.putInt("helper_pause_ad_rate", name);
      editor.commit();
   }

   public synchronized int getPauseAdRate() {
      return pref.getInt("helper_pause_ad_rate", 1);
   }

   public synchronized void setViewWallpaper(int name) {
      editor.putInt("helper_view_wall_paper", name);
      editor.commit();
   }

   public synchronized int getViewWallpaper() {
      return pref.getInt("helper_view_wall_paper", 1);
   }

   public synchronized void setFavoriteAdRate(int name) {
      editor.putInt("helper_favorite_ad_rate", name);
      editor.commit();
   }

   public synchronized int getFavoriteAdRate() {
      return pref.getInt("helper_favorite_ad_rate", 1);
   }

   public synchronized void setChoosePlaylistAdRate(int name) {
      editor.putInt("helper_choose_playlist_ad_rate", name);
      editor.commit();
   }

   public synchronized int getChoosePlaylistAdRate() {
      return pref.getInt("helper_choose_playlist_ad_rate", 1);
   }

   public synchronized void setAppLaunch(int name) {
      editor.putInt("helper_app_launch", name);
      editor.commit();
   }

   public synchronized int getAppLaunch() {
      return pref.getInt("helper_app_launch", 1);
   }

   public synchronized void setAppLaunchGoToNew(int name) {
      editor.putInt("helper_app_launch_gotonew", name);
      editor.commit();
   }

   public synchronized int getAppLaunchGoToNew() {
      return pref.getInt("helper_app_launch_gotonew", 1);
   }

   /**
    * Returns the literal fallback string when no client id was stored; the key is written only
    * through setClientID.
    */
   public synchronized String getClientID() {

      return pref.getString("helperClientID", "YOUR_CLIENT_ID");
   }

   public synchronized void setClientID(String clientID) {

      editor.putString("helperClientID", clientID);
      editor.commit();
   }

   /**
    * Returns the built-in literal when no version was stored, so the first read on a fresh install
    * never yields an empty string.
    */
   public synchronized String getSCAppVersion() {

      return pref.getString("helperSCAppVersion", "1574421710");
   }

   public synchronized void setSCAppVersion(String version) {

      editor.putString("helperSCAppVersion", version);
      editor.commit();
   }

   public synchronized String getSCOldStreamUrl() {
      return pref.getString("helperSCOldStreamUrl", "");
   }

   public synchronized void setSCOldStreamUrl(String version) {
      editor.putString("helperSCOldStreamUrl", version);
      editor.commit();
   }

   public synchronized Boolean getOtakooStatus() {
      return pref.getBoolean("helperOtakooStatus", false);
   }

   public synchronized void setOtakooStatus(boolean val) {
      editor.putBoolean("helperOtakooStatus", val);
      editor.commit();
   }

   public synchronized String getOtakooUrl() {
      return pref.getString("helperOtakooUrl", "");
   }

   public synchronized void setOtakooUrl(String url) {
      editor.putString("helperOtakooUrl", url);
      editor.commit();
   }

   /**
    * The fallback is the string "off", not an empty string, so an unset status reads the same as a
    * status explicitly set to "off".
    */
   public synchronized String getAppAdsStatus() {
      return pref.getString("helperAppAdsStatus", "off");
   }

   /**
    * Writes the same key that getAppAdsStatus reads, despite the lower-case setter name; the same
    * holds for the other setapp setters below.
    */
   public synchronized void setappAdsStatus(String url) {
      editor.putString("helperAppAdsStatus", url);
      editor.commit();
   }

   public synchronized String getAppAdsIcon() {
      return pref.getString("helperAppAdsIcon", "");
   }

   public synchronized void setappAdsIcon(String url) {
      editor.putString("helperAppAdsIcon", url);
      editor.commit();
   }

   public synchronized String getAppAdsName() {
      return pref.getString("helperAppAdsName", "");
   }

   public synchronized void setappAdsName(String url) {
      editor.putString("helperAppAdsName", url);
      editor.commit();
   }

   public synchronized String getAppAdsStar() {
      return pref.getString("helperAppAdsStar", "");
   }

   public synchronized void setappAdsStar(String url) {
      editor.putString("helperAppAdsStar", url);
      editor.commit();
   }

   public synchronized String getAppAdsInstall() {
      return pref.getString("helperAppAdsInstall", "");
   }

   public synchronized void setappAdsInstall(String url) {
      editor.putString("helperAppAdsInstall", url);
      editor.commit();
   }

   public synchronized String getAppAdsLink() {
      return pref.getString("helperAppAdsLink", "");
   }

   public synchronized void setappAdsLink(String url) {
      editor.putString("helperAppAdsLink", url);
      editor.commit();
   }

   /**
    * Falls back to 0, unlike the launch counters above, which fall back to 1.
    */
   public synchronized int getGoToNew() {
      return pref.getInt("helperGoToNew", 0);
   }

   public synchronized void setGoToNew(int number) {
      editor.putInt("helperGoToNew", number);
      editor.commit();
   }

   public synchronized void setPalette(int kCurrentPalette) {
      editor.putInt("helper_Palette", kCurrentPalette);
      editor.commit();
   }

   public synchronized int getPalette() {
      return pref.getInt("helper_Palette", 0);
   }

   public synchronized void setIsFirstDownload(boolean value) {
      editor.putBoolean("helperIsFirstDownload", value);
      editor.commit();
   }

   public synchronized Boolean getIsFirstDownload() {
      return pref.getBoolean("helperIsFirstDownload", false);
   }

   /**
    * Stored as an int under helperIsDownload, a key separate from the boolean
    * helperIsFirstDownload; reading a key with the wrong getter type makes SharedPreferences throw
    * a ClassCastException.
    */
   public synchronized int getISDownload() {
      return pref.getInt("helperIsDownload", 0);
   }

   public synchronized void setISDownload(int number) {
      editor.putInt("helperIsDownload", number);
      editor.commit();
   }

   public synchronized int getPushLocalTimeDay() {
      return pref.getInt("helperPushLocalTimeDay", 1);
   }

   public synchronized void setPushLocalTimeDay(int number) {
      editor.putInt("helperPushLocalTimeDay", number);
      editor.commit();
   }

   public synchronized int getPushLocalTimeHour() {
      return pref.getInt("helperPushLocalTimeHour", 1);
   }

   public synchronized void setPushLocalTimeHour(int number) {
      editor.putInt("helperPushLocalTimeHour", number);
      editor.commit();
   }

   public synchronized String getPushLocalTitle() {
      return pref.getString("helperPushLocalTitle", "");
   }

   public synchronized void setPushLocalTitle(String title) {
      editor.putString("helperPushLocalTitle", title);
      editor.commit();
   }

   public synchronized String getPushLocalContent() {
      return pref.getString("helperPushLocalContent", "");
   }

   /**
    * Status and content are strings; the setter for content sits after this one but writes the key
    * that getPushLocalContent reads.
    */
   public synchronized void setPushLocalStatus(String number) {
      editor.putString("helperPushLocalStatus", number);
      editor.commit();
   }

   public synchronized String getPushLocalStatus() {
      return pref.getString("helperPushLocalStatus", "");
   }

   public synchronized void setPushLocalContent(String number) {
      editor.putString("helperPushLocalContent", number);
      editor.commit();
   }

   public synchronized void setIsAlarmManager(boolean value) {
      editor.putBoolean("helperIsAlarmManager", value);
      editor.commit();
   }

   public synchronized Boolean getIsAlarmManager() {
      return pref.getBoolean("helperIsAlarmManager", false);
   }

   /**
    * Stored as a long; the fallback of 0 is what a fresh install reads before any value is
    * written.
    */
   public synchronized void setTimeMillisPushLocal(long value) {
      editor.putLong("helperTimeMillisPushLocal", value);
      editor.commit();
   }

   public synchronized long getTimeMillisPushLocal() {
      return pref.getLong("helperTimeMillisPushLocal", 0);
   }

   public synchronized void setSimilarApp(String number) {
      editor.putString("helperSimilarApp", number);
      editor.commit();
   }

   public synchronized String getSimilarApp() {
      return pref.getString("helperSimilarApp", "");
   }

   public synchronized void setPopupStatus(String number) {
      editor.putString("helperPopupStatus", number);
      editor.commit();
   }

   public synchronized String getPopupStatus() {
      return pref.getString("helperPopupStatus", "");
   }

   public synchronized void setPopupDuration(int number) {
      editor.putInt("helperPopupDuration", number);
      editor.commit();
   }

   /**
    * Falls back to 300, as does getPopupNumber, so both read as 300 until a value is stored.
    */
   public synchronized int getPopupDuration() {
      return pref.getInt("helperPopupDuration", 300);
   }

   public synchronized void setPopupNumber(int number) {
      editor.putInt("helperPopupNumber", number);
      editor.commit();
   }

   public synchronized int getPopupNumber() {
      return pref.getInt("helperPopupNumber", 300);
   }

   public synchronized void setPopupUrlBanner(String url) {
      editor.putString("helperPopupUrlBanner", url);
      editor.commit();
   }

   public synchronized String getPopupUrlBanner() {
      return pref.getString("helperPopupUrlBanner", "");
   }

   public synchronized void setPopupUrl(String url) {
      editor.putString("helperPopupUrl", url);
      editor.commit();
   }

   public synchronized String getPopupUrl() {
      return pref.getString("helperPopupUrl", "");
   }

   /**
    * Builds one key per caller-supplied name by appending it to a fixed prefix, for example "home"
    * gives helper_is_not_show_today_home; a null key is turned into the text "null" by string
    * concatenation.
    */
   public synchronized void setIsNotShowToday(String key, boolean val) {
      editor.putBoolean("helper_is_not_show_today_" + key, val);
      editor.commit();
   }

   /**
    * Must be given the same key string as setIsNotShowToday to read that flag; any unused key
    * reads as false.
    */
   public synchronized Boolean getIsNotShowToday(String key) {
      return pref.getBoolean("helper_is_not_show_today_" + key, false);
   }

   /**
    * The boxed Long is unboxed for putLong, so passing null throws a NullPointerException before
    * the commit.
    */
   public synchronized void setRemainTimeAlert(Long val) {
      editor.putLong("helper_remain_time_alert", val);
      editor.commit();
   }

   /**
    * The stored primitive long, or 0 when absent, is boxed into a Long on return, so the result is
    * never null.
    */
   public synchronized Long getRemainTimeAlert() {
      return pref.getLong("helper_remain_time_alert", 0);
   }

   public synchronized void setNumberAlert(int number) {
      editor.putInt("helper_number_alert", number);
      editor.commit();
   }

   public synchronized int getNumberAlert() {
      return pref.getInt("helper_number_alert", 0);
   }

   public synchronized void setTooltipChatBackground(boolean name) {
      editor.putBoolean("helper_tooltip_background", name);
      editor.commit();
   }

   public synchronized Boolean getTooltipChatBackground() {
      return pref.getBoolean("helper_tooltip_background", false);
   }

   public synchronized void setTooltipChatBackground2(boolean name) {
      editor.putBoolean("helper_tooltip_background2", name);
      editor.commit();
   }

   public synchronized Boolean getTooltipChatBackground2() {
      return pref.getBoolean("helper_tooltip_background2", false);
   }

   public synchronized void setFileNameBackgroundChat(String name) {
      editor.putString("helperFileNameBackgroundChat", name);
      editor.commit();
   }

   public synchronized String getFileNameBackgroundChat() {
      return pref.getString("helperFileNameBackgroundChat", "");
   }

   /**
    * Writes helper_TimeDisplayTooltip1, which getTimeDisplayTooltipCommunity reads with a fallback
    * of 1.
    */
   public synchronized void setTimeDisplayTooltipCommunity(int name) {
      editor.putInt("helper_TimeDisplayTooltip1", name);
      editor.commit();
   }

   public synchronized int getTimeDisplayTooltipCommunity() {
      return pref.getInt("helper_TimeDisplayTooltip1", 1);
   }

   public synchronized void setTimeDisplayTooltipWallpaper(int name) {
      editor.putInt("helper_TimeDisplayTooltip2", name);
      editor.commit();
   }

   /**
    * Reads helper_TimeDisplayTooltip2, a key distinct from the community tooltip's, and like it
    * returns 1 until a value is stored.
    */
   public synchronized int getTimeDisplayTooltipWallpaper() {
      return pref.getInt("helper_TimeDisplayTooltip2", 1);
   }
}
