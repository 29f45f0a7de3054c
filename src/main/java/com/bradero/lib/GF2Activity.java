/*
 * Base activity that bridges Android and the native game. onCreate gives the asset manager to
 * native code, records a memory snapshot and creates the accelerometer, music and sound helpers,
 * all kept in static fields. Those statics, together with a weak reference to the latest instance,
 * let static methods answer calls with no activity at hand: audio control, device and build
 * queries, metadata lookup and browser launches. Key events go to native code first, and the
 * volume keys are handled here. Static helpers that use the players or the accelerometer depend on
 * onCreate having run. Several login, achievement, analytics, ads and cloud methods do nothing or
 * return fixed values.
 */
package com.bradero.lib;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.buongiorno.wrapper.SuperStartActivity;
import com.buongiorno.wrapper.util.Utils;
import com.bradero.game.BuildConfig;
import com.bradero.game.R;

import java.lang.ref.WeakReference;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

@SuppressWarnings ({"EmptyMethod", "unused"})
public class GF2Activity extends SuperStartActivity {
  private static final String TAG = "GF2Activity";

  // Set in onCreate and used by dispatchKeyEvent to change the music stream volume directly.
  private AudioManager audio;

  private static AssetManager assetManager;
  private static String packageName;            // Set from derived class

  // A weak reference, so this static field does not keep a finished activity alive; static helpers
  // read it through get().
  public static WeakReference<GF2Activity> mainActivity;

  // Filled once in onCreate; the memory getters report that snapshot, not current figures.
  private static ActivityManager.MemoryInfo memoryInfo;

  private static GF2Music backgroundMusicPlayer;
  private static GF2Sound soundPlayer;

  // Remembers whether the game asked for the accelerometer, so that onResume can turn it back on
  // after onPause has turned it off.
  private static boolean accelerometerEnabled;
  private static GF2Accelerometer accelerometer;

  protected static String m_OBBDirectory = "";
  protected static String m_OBBFilename     = "";

  protected FrameLayout m_mainView = null;
  protected GF2GLSurfaceView m_GLView = null;
  protected GF2CheatsButton m_cheatsButton = null;

  protected boolean m_GDPRValidated = true;

  // Names the private shared preferences file used for the current user.
  private String m_CurrentUser = "";

  protected static native void nativeInitializeAndroid();

  private static native void nativeOnCreate(AssetManager assets);

  private static native void nativeSetPaths(String apkPath);

  protected static native void nativeOnGameCenterLoginFailed();

  protected static native void nativeOnGameCenterLoginSucceed(String playerName);

  protected static native boolean nativeDispatchKeyEvent(int action, int keyCode);

  protected static native void nativeOnCloudLoad(byte[] data);

  protected static native void nativeOnWindowFocusChanged(Boolean focus);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Set before the helpers below are created, so static methods can reach this instance from
    // then on.
    mainActivity = new WeakReference<GF2Activity>(this);

    // Handle sound with volume buttons
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    audio = (AudioManager) getSystemService(AUDIO_SERVICE);

    // Hand the asset manager to native code
    nativeOnCreate(assetManager = getAssets());

    // Query and store how much memory we have
    memoryInfo = new ActivityManager.MemoryInfo();
    ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
    activityManager.getMemoryInfo(memoryInfo);

    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);

    // Initialize accelerometer
    accelerometer = new GF2Accelerometer(this);

    // Initialize music player
    backgroundMusicPlayer = new GF2Music(this);

    // Initialize sound player
    soundPlayer = new GF2Sound(this);

    // Handle various single tasks for Bitmap support
    GF2Bitmap.setContext(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    int code = event.getKeyCode();

    // Native code sees every key event first, with its action and key code. When it reports the
    // event handled, the event is consumed and the volume handling below is skipped.
    if (nativeDispatchKeyEvent(event.getAction(), code)) {
      return true;
    }

    // Volume keys raise or lower the music stream and show the system volume panel; returning true
    // marks the event as consumed.
    if (code == KeyEvent.KEYCODE_VOLUME_UP) {
      audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                               AudioManager.FLAG_SHOW_UI);

      return true;
    } else if (code == KeyEvent.KEYCODE_VOLUME_DOWN) {
      audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                               AudioManager.FLAG_SHOW_UI);

      return true;
    }

    return false;
  }

  public static boolean isOnWifiConnection() {
    boolean bRet = false;

    // Gives false when the activity has been collected, when no Wi-Fi network info exists, or when
    // Wi-Fi is not connected.
    GF2Activity main = mainActivity.get();
    if (main != null) {
      ConnectivityManager connManager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

      if (wifiInfo != null && wifiInfo.isConnected()) {
        bRet = true;
      }
    }

    return bRet;
  }

  // Reads one string from this activity's manifest meta-data into value[0], which acts as an out
  // parameter. Returns false and logs when the component is not found, or when a null activity or
  // null meta-data bundle raises the caught NullPointerException. When the bundle exists but lacks
  // the key, the result is true and value[0] is null.
  protected static boolean getMetaData(String key, String[] value) {
    Context context = mainActivity.get();

    try {
      ActivityInfo ai = context.getPackageManager().getActivityInfo(mainActivity.get()
                                                                        .getComponentName(), PackageManager.GET_META_DATA);

      value[0] = ai.metaData.getString(key);

      return true;
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, "Cannot find " + key, e);
    } catch (NullPointerException e) {
      Log.e(TAG, "Cannot find " + key, e);
    }

    return false;
  }

  public static String getCurrentLanguage() {
    Context context = mainActivity.get();
    // Falls back to a fixed language code when no activity is reachable; getStoreID below falls
    // back the same way with a different fixed string.
    if (context != null) {
      return (context.getString(R.string.language_code));
    } else {
      return "en-US";
    }
  }

  public static String getStoreID() {
    Context context = mainActivity.get();
    if (context != null) {
      return (context.getString(R.string.store_id));
    } else {
      return "English";
    }
  }

  public void toggleCheatsButton() {
    if (null != m_cheatsButton) {
      // Sends a toggle message only when a cheats button has been assigned.
      m_cheatsButton.sendMessage(GF2CheatsButton.TOGGLE);
    }
  }

  // App Functions
  public static String getOBBDirectory() {
    return m_OBBDirectory;
  }

  public static String getOBBFilename() {
    return m_OBBFilename;
  }

  public static String getGameVersion() {
    // With the BuildConfig values shown, this formats as v33.0-103-android-clean.
    return String.format("v%s-%d-android-%s", BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE, BuildConfig.FLAVOR);
  }

  public static long getAvailableMemory() {
    return memoryInfo.availMem;
  }

  public static long getMemoryThreshold() {
    return memoryInfo.threshold;
  }

  public static boolean isLowOnMemory() {
    return memoryInfo.lowMemory;
  }

  public static String getOsVersion() {
    // On Android this property holds the Linux kernel version, not the Android release.
    return System.getProperty("os.version");
  }

  public static String getBuildVersionInc() {
    return Build.VERSION.INCREMENTAL;
  }

  public static int getBuildVersionSDK() {
    return Build.VERSION.SDK_INT;
  }

  public static String getBuildDevice() {
    return Build.DEVICE;
  }

  public static String getBuildModel() {
    return Build.MODEL;
  }

  public static String getBuildProduct() {
    return Build.PRODUCT;
  }

  public static void showBrowser(String help) {
    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(help));
    // Launches whatever app handles ACTION_VIEW for the given URI, started from the activity held
    // by the weak reference.
    mainActivity.get().startActivity(browserIntent);
  }

  // Accelerometer functions
  public static void enableAccelerometer() {
    // The flag is set together with the sensor state so that later pause and resume calls follow
    // the game's choice.
    accelerometerEnabled = true;
    accelerometer.enable();
  }

  public static void disableAccelerometer() {
    accelerometerEnabled = false;
    accelerometer.disable();
  }

  // Music functions
  public static void preloadBackgroundMusic(String path) {
    // The music and sound methods below forward directly to the helpers created in onCreate.
    backgroundMusicPlayer.preloadBackgroundMusic(path);
  }

  public static void playBackgroundMusic(String path, boolean isLoop) {
    backgroundMusicPlayer.playBackgroundMusic(path, isLoop);
  }

  public static void setLoopingBackgroundMusic(boolean isLoop) {
    backgroundMusicPlayer.setLoopingBackgroundMusic(isLoop);
  }

  public static void stopBackgroundMusic() {
    backgroundMusicPlayer.stopBackgroundMusic();
  }

  public static void pauseBackgroundMusic() {
    backgroundMusicPlayer.pauseBackgroundMusic();
  }

  public static void resumeBackgroundMusic() {
    backgroundMusicPlayer.resumeBackgroundMusic();
  }

  public static void rewindBackgroundMusic() {
    backgroundMusicPlayer.rewindBackgroundMusic();
  }

  public static boolean isBackgroundMusicPlaying() {
    return backgroundMusicPlayer.isBackgroundMusicPlaying();
  }

  public static float getBackgroundVolume() {
    return backgroundMusicPlayer.getBackgroundVolume();
  }

  public static void setBackgroundVolume(float volume) {
    backgroundMusicPlayer.setBackgroundVolume(volume);
  }

  // Sound functions
  public static int playEffect(String file, boolean isLoop) {
    return soundPlayer.playEffect(file, isLoop);
  }

  public static void stopEffect(int id) {
    soundPlayer.stopEffect(id);
  }

  public static void pauseEffect(int id) {
    soundPlayer.pauseEffect(id);
  }

  public static void resumeEffect(int id) {
    soundPlayer.resumeEffect(id);
  }

  public static float getEffectsVolume() {
    return soundPlayer.getEffectsVolume();
  }

  public static void setEffectsVolume(float volume) {
    soundPlayer.setEffectsVolume(volume);
  }

  public static void preloadEffect(String file) {
    soundPlayer.preloadEffect(file);
  }

  public static void unloadEffect(String file) {
    soundPlayer.unloadEffect(file);
  }

  public static void stopAllEffects() {
    soundPlayer.stopAllEffects();
  }

  public static void pauseAllEffects() {
    soundPlayer.pauseAllEffects();
  }

  public static void resumeAllEffects() {
    soundPlayer.resumeAllEffects();
  }

  public static void end() {
    // Releases the music helper first and then the sound helper.
    backgroundMusicPlayer.end();
    soundPlayer.end();
  }

  public static String getGF2PackageName() {
    return packageName;
  }

  public static void terminateProcess() {
    // Ends this process, using its own pid, through the wrapper's Utils.
    Utils.kill(android.os.Process.myPid());
  }

  // Standard android activity lifecycle methods
  @Override
  protected void onResume() {
    super.onResume();

    if (accelerometerEnabled) {
      // Restarts the sensor only if the game had enabled it before the pause.
      accelerometer.enable();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();

    if (accelerometerEnabled) {
      accelerometer.disable();
    }
  }

  // Empty here, so subclasses can override it.
  protected void rendererInitialized(GL10 gl) {
  }

  // Share Preferences Handling
  protected SharedPreferences getSharedPreferencesForCurrentUser() {
    // Each user name maps to its own private preferences file, so setCurrentUser changes which
    // stored values are read and written.
    return getSharedPreferences(m_CurrentUser, Context.MODE_PRIVATE);
  }

  private SharedPreferences.Editor getSharedPreferencesEditor() {
    return getSharedPreferencesForCurrentUser().edit();
  }

  String getCurrentUser() {
    return m_CurrentUser;
  }

  void setCurrentUser(String currentUser) {
    m_CurrentUser = currentUser;
  }

  // Missing Login
  public static void postStartSignIn() {
  }

  public static void postStartSignOut() {
  }

  // Missing Achievements
  public static void showAchievementWindow() {
  }

  public static void updateAchievement(String id, float percentComplete) {
  }

  // Missing Analytics
  public static void appsFlyerTrackEvent(String event, Map<String, Object> values) {
  }

  // Missing Ads
  public static String getAdmobAppId() {
    // Fixed answer with no ad configuration behind it.
    return "";
  }

  // Missing Ghos App
  public static boolean tryOpenGHOSApp() {
    return false;
  }

  // Missing Cloud Save
  public static void cloudSaveData(byte[] data) {
  }

  public static void cloudLoadData() {
  }

  // Missing GameCircle
  public static boolean gameCircleIsInitialized() {
    // Fixed answers: reports initialized but never connected.
    return true;
  }

  public static boolean gameCircleIsConnected() {
    return false;
  }

  protected void setPackageName(String name) {
    packageName = name;

    // Native code receives the absolute path of the app's private files directory as its base
    // path.
    nativeSetPaths(getApplicationContext().getFilesDir().getAbsolutePath());
  }

  private void showDialog(String title, String message) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    // Has a single Ok button whose handler does nothing beyond the default dismissal.
    builder.setTitle(title)
                   .setMessage(message)
                   .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int which) {}
                   })
                   .create()
                   .show();
  }

  void complain(String message) {
    // Only logs the message as an error and shows nothing to the user.
    Log.e(TAG, "**** TrivialDrive Error: " + message);
  }
}
