/*
 * Robolectric tests of GF2Activity's remaining engine-facing calls, each made after
 * Host.startOnGlEs2 has created the game. Robolectric's sensor, activity, package, connectivity
 * and process shadows set what the device reports; a test sets those values, calls the static or
 * instance method, and checks the result or what reached the engine through Host.engineMark and
 * Host.engineSince.
 */
package com.bradero.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;

import com.bradero.game.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

// GF2Activity's other calls, as the engine makes them after the game has started
@RunWith(RobolectricTestRunner.class)
public class EngineCallsTest {
  private static ShadowSensorManager sensors(GameActivity activity) {
    return shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
  }

  @Test
  public void accelerometerFeedsTheEngineWhileEnabledAndResumed() throws Exception {
    ActivityController<GameActivity> controller = Host.startOnGlEs2();
    ShadowSensorManager sensors = sensors(controller.get());
    Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    sensors.addSensor(accelerometer);
    long mark = Host.engineMark();

    GF2Activity.enableAccelerometer();
    // A reading of 1, 2, 3 with timestamp 42 should reach the engine as those four numbers in that
    // order.
    sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {1, 2, 3})
        .setTimestamp(42).build());
    assertTrue(Host.engineSince(mark).contains("nativeOnSensorChanged(1, 2, 3, 42)\n"));
    // Pausing must drop the listener and resuming must restore exactly one while the engine still
    // has it enabled.
    controller.pause();
    assertTrue(sensors.getListeners().isEmpty());
    controller.resume();
    assertEquals(1, sensors.getListeners().size());
    GF2Activity.disableAccelerometer();
    assertTrue(sensors.getListeners().isEmpty());
  }

  @Test
  public void accelerometerStaysOffOnResumeWhenTheEngineTurnedItOff() {
    ActivityController<GameActivity> controller = Host.startOnGlEs2();
    GF2Activity.enableAccelerometer();
    // Turned on and off before the pause, so resuming must not register a listener again.
    GF2Activity.disableAccelerometer();

    controller.pause().resume();

    assertTrue(sensors(controller.get()).getListeners().isEmpty());
  }

  @Test
  public void gameAndDeviceInfo() throws Exception {
    ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
    // Set before start, since GF2Activity reads memory figures during onCreate; after that they
    // are expected to stay fixed.
    memory.availMem = 300;
    memory.threshold = 100;
    memory.lowMemory = true;
    shadowOf(Host.activityManager()).setMemoryInfo(memory);
    GameActivity activity = Host.startOnGlEs2().get();
    ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
    info.metaData = new Bundle();
    info.metaData.putString("channel", "beta");
    // Puts the activity's metadata back in the shadow package manager so getMetaData can find the
    // channel key.
    shadowOf(activity.getPackageManager()).addOrUpdateActivity(info);
    // getMetaData returns whether the key was found and writes its value into the first element.
    String[] channel = new String[1];
    assertTrue(GF2Activity.getMetaData("channel", channel));
    assertEquals("beta", channel[0]);
    // Later figures do not change the onCreate snapshot
    shadowOf(Host.activityManager()).setMemoryInfo(new ActivityManager.MemoryInfo());

    assertEquals("v33.0-103-android-clean", GF2Activity.getGameVersion());
    assertEquals("en-GB", GF2Activity.getCurrentLanguage());
    assertEquals("partner", GF2Activity.getStoreID());
    // These three must be the figures set before start, not the empty ones set after.
    assertEquals(300, GF2Activity.getAvailableMemory());
    assertEquals(100, GF2Activity.getMemoryThreshold());
    assertTrue(GF2Activity.isLowOnMemory());
    assertEquals("", GF2Activity.getOBBDirectory() + GF2Activity.getOBBFilename());
  }

  @Test
  public void wifiCountsOnlyWhileConnected() {
    GameActivity activity = Host.startOnGlEs2().get();
    ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

    shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    assertTrue(GF2Activity.isOnWifiConnection());
    shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    assertFalse(GF2Activity.isOnWifiConnection());
  }

  @Test
  public void showBrowserViewsTheUrl() {
    GameActivity activity = Host.startOnGlEs2().get();

    GF2Activity.showBrowser("https://example.org/help");

    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, started.getAction());
    // The browser opens through an ACTION_VIEW intent whose data is the given text parsed as a
    // Uri.
    assertEquals(Uri.parse("https://example.org/help"), started.getData());
  }

  @Test
  public void terminateProcessKillsThisProcess() {
    Host.startOnGlEs2();

    GF2Activity.terminateProcess();

    // The process id handed on for killing must be this process's own.
    assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
  }

  @Test
  public void preferencesBelongToTheCurrentUser() {
    GF2Activity activity = Host.startOnGlEs2().get();

    activity.setCurrentUser("ana");
    activity.getSharedPreferencesForCurrentUser().edit().putInt("level", 7).commit();
    activity.setCurrentUser("ben");
    // Preferences written for one user are absent under another and return when the first is set
    // again.
    assertFalse(activity.getSharedPreferencesForCurrentUser().contains("level"));
    activity.setCurrentUser("ana");
    assertEquals(7, activity.getSharedPreferencesForCurrentUser().getInt("level", 0));
  }
}
