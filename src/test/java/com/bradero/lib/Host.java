package com.bradero.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

import com.bradero.game.GameActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

// Starts the game as its host would, and reads what the engine stand-in was handed: its stderr
// lines land in target/engine.log (src/test/bin/java).
public final class Host {
  private static final Path ENGINE_LOG = Paths.get("target/engine.log");

  public static ActivityController<GameActivity> startOnGlEs2() {
    ConfigurationInfo info = new ConfigurationInfo();
    info.reqGlEsVersion = 0x20000;
    shadowOf(activityManager()).setDeviceConfigurationInfo(info);
    return Robolectric.buildActivity(GameActivity.class).setup();
  }

  public static ActivityManager activityManager() {
    return (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
  }

  public static long engineMark() throws IOException {
    return Files.size(ENGINE_LOG);
  }

  // What the engine was handed since the mark
  public static String engineSince(long mark) throws IOException {
    byte[] log = Files.readAllBytes(ENGINE_LOG);
    return new String(log, (int) mark, log.length - (int) mark, StandardCharsets.UTF_8);
  }
}
