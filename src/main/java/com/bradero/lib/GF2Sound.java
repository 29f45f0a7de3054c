/*
 * Plays sound effects from the app's assets through one SoundPool. soundIds caches each path's
 * pool id so an asset is loaded once until unloadEffect forgets it, and streamIds keeps the most
 * recent stream ids, capped at MAX_STREAMS, so stopAllEffects and setEffectsVolume can reach them.
 */
package com.bradero.lib;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Sound effects from the app's assets, each loaded into the pool once.
public class GF2Sound {
  private static final String TAG = "GF2Sound";
  private static final int MAX_STREAMS = 8;

  private final Context context;
  private final SoundPool pool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
  private final Map<String, Integer> soundIds = new HashMap<>();
  // The streams that may still play, so a volume change reaches them
  private final List<Integer> streamIds = new ArrayList<>();
  private float volume = 1.0f;

  public GF2Sound(Context context) {
    this.context = context;
  }

  public void preloadEffect(String path) {
    load(path);
  }

  private int load(String path) {
    // A cached id is reused, so repeated preloads and plays of one path load it once.
    Integer soundId = soundIds.get(path);
    if (soundId == null) {
      try (AssetFileDescriptor fd = context.getAssets().openFd(path)) {
        soundId = pool.load(fd, 1);
        soundIds.put(path, soundId);
      } catch (IOException e) {
        Log.e(TAG, "Cannot load effect " + path, e);
        // Nothing is cached on failure, so a later call reads the asset again.
        return 0;
      }
    }
    return soundId;
  }

  public void unloadEffect(String path) {
    Integer soundId = soundIds.remove(path);
    if (soundId != null) {
      pool.unload(soundId);
    }
  }

  public int playEffect(String path, boolean isLoop) {
    // A loop value of -1 repeats until stopped and 0 plays once; both channels take the current
    // effects volume.
    int streamId = pool.play(load(path), volume, volume, 1, isLoop ? -1 : 0, 1.0f);
    streamIds.add(streamId);
    // The pool ends its oldest stream when a new one exceeds MAX_STREAMS
    if (streamIds.size() > MAX_STREAMS) {
      streamIds.remove(0);
    }
    return streamId;
  }

  public void stopEffect(int id) {
    pool.stop(id);
    // Integer.valueOf makes this remove the id as a value, not the element at index id.
    streamIds.remove(Integer.valueOf(id));
  }

  public void pauseEffect(int id) {
    pool.pause(id);
  }

  public void resumeEffect(int id) {
    pool.resume(id);
  }

  public void stopAllEffects() {
    for (int id : streamIds) {
      pool.stop(id);
    }
    streamIds.clear();
  }

  public void pauseAllEffects() {
    // autoPause and autoResume act on the pool's streams whether or not streamIds still holds
    // them.
    pool.autoPause();
  }

  public void resumeAllEffects() {
    pool.autoResume();
  }

  public float getEffectsVolume() {
    return volume;
  }

  public void setEffectsVolume(float volume) {
    this.volume = volume;
    for (int id : streamIds) {
      pool.setVolume(id, volume, volume);
    }
  }

  public void end() {
    pool.release();
  }
}
