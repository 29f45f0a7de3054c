/*
 * Robolectric tests of the static music and effect calls GF2Activity exposes, run after
 * Host.startOnGlEs2 has created the game. MediaPlayer states come from Robolectric's
 * ShadowMediaPlayer, with every source reported as one second long, and effect loads and plays are
 * counted by ShadowEffectsPool, reached through GF2Activity's soundPlayer field.
 */
package com.bradero.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

// The engine's music and effect calls, after the game has started
@RunWith(RobolectricTestRunner.class)
public class AudioTest {
  /**
   * Every MediaPlayer created during a test, in creation order, so index 0 is the first track's
   * player and index 1 the one that replaced it.
   */
  private final List<MediaPlayer> players = new ArrayList<>();

  @Before
  public void startGame() {
    // The host's part: any source is a one-second track
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    // Started after both hooks are set, so every player the game makes is recorded.
    Host.startOnGlEs2();
  }

  private static ShadowEffectsPool pool() {
    Object sound = ReflectionHelpers.getStaticField(GF2Activity.class, "soundPlayer");
    // Shadow.extract returns the shadow Robolectric attached to the pool, which the tests read as
    // ShadowEffectsPool.
    return Shadow.extract(ReflectionHelpers.getField(sound, "pool"));
  }

  @Test
  public void musicPlaysPausesResumesAndIsReplaced() {
    GF2Activity.playBackgroundMusic("theme.ogg", true);
    assertTrue(GF2Activity.isBackgroundMusicPlaying());
    assertTrue(players.get(0).isLooping());
    GF2Activity.pauseBackgroundMusic();
    assertFalse(GF2Activity.isBackgroundMusicPlaying());
    GF2Activity.resumeBackgroundMusic();
    assertTrue(GF2Activity.isBackgroundMusicPlaying());
    GF2Activity.rewindBackgroundMusic();
    // Rewinding seeks to 0 and starts again, so the raw position reads 0.
    assertEquals(0, shadowOf(players.get(0)).getCurrentPositionRaw());
    GF2Activity.stopBackgroundMusic();
    assertFalse(GF2Activity.isBackgroundMusicPlaying());
    GF2Activity.setBackgroundVolume(0.4f);
    assertEquals(0.4f, GF2Activity.getBackgroundVolume(), 0);
    assertEquals(0.4f, shadowOf(players.get(0)).getLeftVolume(), 0);

    GF2Activity.playBackgroundMusic("coin.ogg", false);
    // A different path releases the first player, which Robolectric reports in its END state.
    assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    assertTrue(GF2Activity.isBackgroundMusicPlaying());
    assertFalse(players.get(1).isLooping());
  }

  @Test
  public void musicRules() {
    // A stopped track does not resume
    GF2Activity.playBackgroundMusic("theme.ogg", false);
    GF2Activity.stopBackgroundMusic();
    GF2Activity.resumeBackgroundMusic();
    assertFalse(GF2Activity.isBackgroundMusicPlaying());

    // Preloading the current track keeps its player; the volume carries over to the next track
    GF2Activity.preloadBackgroundMusic("theme.ogg");
    // Still one player: the same path did not build a new one.
    assertEquals(1, players.size());
    GF2Activity.setBackgroundVolume(0.3f);
    GF2Activity.preloadBackgroundMusic("coin.ogg");
    // players.get(1) is the coin.ogg player, built at the volume set on the previous one.
    assertEquals(0.3f, shadowOf(players.get(1)).getLeftVolume(), 0);
  }

  @Test
  public void effectsPlayPauseResumeAndStop() {
    GF2Activity.preloadEffect("coin.ogg");
    GF2Activity.preloadEffect("theme.ogg");
    int coin = GF2Activity.playEffect("coin.ogg", false);
    int theme = GF2Activity.playEffect("theme.ogg", true);
    assertNotEquals(coin, theme);
    GF2Activity.pauseEffect(coin);
    GF2Activity.resumeEffect(coin);
    GF2Activity.stopEffect(coin);
    GF2Activity.pauseAllEffects();
    GF2Activity.resumeAllEffects();
    GF2Activity.stopAllEffects();
    GF2Activity.setEffectsVolume(0.5f);
    assertEquals(0.5f, GF2Activity.getEffectsVolume(), 0);
    GF2Activity.playEffect("coin.ogg", false);
    GF2Activity.unloadEffect("coin.ogg");

    // played holds each play in order: 0 is coin, 1 the looping theme and 2 coin again at volume
    // 0.5.
    List<ShadowSoundPool.Playback> played = pool().played;
    assertEquals(-1, played.get(1).loop);
    assertEquals(0, played.get(2).loop);
    assertEquals(0.5f, played.get(2).leftVolume, 0);
    // Same sound id for both coin plays: the cached load is reused while other paths get their
    // own.
    assertEquals(played.get(0).soundId, played.get(2).soundId);
    assertNotEquals(played.get(0).soundId, played.get(1).soundId);
  }

  @Test
  public void effectRules() {
    // Loaded once, however often preloaded or played, and again after an unload
    GF2Activity.preloadEffect("coin.ogg");
    GF2Activity.preloadEffect("coin.ogg");
    GF2Activity.playEffect("coin.ogg", false);
    assertEquals(1, pool().loads);
    GF2Activity.unloadEffect("coin.ogg");
    GF2Activity.playEffect("coin.ogg", false);
    // Unloading forgets the cached id, so the next play loads again.
    assertEquals(2, pool().loads);
  }
}
