/*
 * Plays one background track at a time from the app's assets through a single MediaPlayer.
 * playBackgroundMusic preloads, sets looping and restarts from zero; preloading swaps the player
 * only when the path changes. paused marks only pauses made by pauseBackgroundMusic, so stop and
 * rewind clear it and resume acts on nothing else.
 */
package com.bradero.lib;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

// One background track at a time, read from the app's assets.
public class GF2Music {
  private static final String TAG = "GF2Music";

  private final Context context;
  private MediaPlayer player;
  private String path;
  private boolean paused;
  // Kept here so the next track starts at the volume the game set
  private float volume = 1.0f;

  public GF2Music(Context context) {
    this.context = context;
  }

  public void preloadBackgroundMusic(String path) {
    // A repeat request for the loaded track keeps its player; path is null when nothing is loaded,
    // so then this never matches.
    if (path.equals(this.path)) {
      return;
    }
    end();
    try (AssetFileDescriptor fd = context.getAssets().openFd(path)) {
      player = new MediaPlayer();
      player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
      // Set before prepare, so a new track starts at the level last given to setBackgroundVolume.
      player.setVolume(volume, volume);
      player.prepare();
      this.path = path;
    } catch (IOException e) {
      Log.e(TAG, "Cannot load background music " + path, e);
      // Clears the partly built player and the path, so a later request for this path tries again.
      end();
    }
  }

  public void playBackgroundMusic(String path, boolean isLoop) {
    preloadBackgroundMusic(path);
    if (player != null) {
      player.setLooping(isLoop);
      rewindBackgroundMusic();
    }
  }

  public void setLoopingBackgroundMusic(boolean isLoop) {
    if (player != null) {
      player.setLooping(isLoop);
    }
  }

  // Stops and goes back to the start, keeping the track prepared for the next play
  public void stopBackgroundMusic() {
    if (player != null) {
      if (player.isPlaying()) {
        player.pause();
      }
      player.seekTo(0);
      // Cleared so resumeBackgroundMusic leaves a stopped track silent.
      paused = false;
    }
  }

  public void pauseBackgroundMusic() {
    if (player != null && player.isPlaying()) {
      player.pause();
      paused = true;
    }
  }

  public void resumeBackgroundMusic() {
    if (player != null && paused) {
      player.start();
      paused = false;
    }
  }

  public void rewindBackgroundMusic() {
    if (player != null) {
      player.seekTo(0);
      player.start();
      paused = false;
    }
  }

  public boolean isBackgroundMusicPlaying() {
    return player != null && player.isPlaying();
  }

  public float getBackgroundVolume() {
    return volume;
  }

  public void setBackgroundVolume(float volume) {
    this.volume = volume;
    if (player != null) {
      player.setVolume(volume, volume);
    }
  }

  public void end() {
    if (player != null) {
      player.release();
      player = null;
    }
    path = null;
    paused = false;
  }
}
