package com.bradero.lib;

import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;

// The host's part for the effect tests: SoundPool loads and plays in native code, which
// Robolectric leaves out, so this gives each load and each stream its own id as a device does.
@Implements(SoundPool.class)
public class ShadowEffectsPool extends ShadowSoundPool {
  int loads;
  final List<Playback> played = new ArrayList<>();

  @Implementation
  protected int _load(FileDescriptor fd, long offset, long length, int priority) {
    return ++loads;
  }

  @Implementation
  @Override
  protected int _play(int soundId, float left, float right, int priority, int loop, float rate) {
    played.add(new Playback(soundId, left, right, priority, loop, rate));
    return played.size();
  }
}
