/*
 * Robolectric tests of how GameActivity starts and passes events on. Host.startOnGlEs2 reports an
 * OpenGL ES 2 device and runs the activity through set-up. Each test then checks views, window
 * flags or lifecycle, or takes Host.engineMark, acts, and reads the native calls recorded since
 * through Host.engineSince, matching whole lines such as nativeRender() followed by a newline.
 */
package com.bradero.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bradero.lib.GF2Activity;
import com.bradero.lib.GF2EditText;
import com.bradero.lib.GF2GLSurfaceView;
import com.bradero.lib.GF2Renderer;
import com.bradero.lib.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
  /**
   * The three system UI flags for sticky immersive full screen; tests mask the decor visibility
   * with them so other flags do not matter.
   */
  private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
      | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

  private static FrameLayout mainView(GameActivity activity) {
    ViewGroup content = activity.findViewById(android.R.id.content);
    return (FrameLayout) content.getChildAt(0);
  }

  @Test
  public void startsWithTheGlViewOverTheTextField() throws Exception {
    long mark = Host.engineMark();
    GameActivity activity = Host.startOnGlEs2().get();

    FrameLayout main = mainView(activity);
    // Two children: the text field at index 0, under the GL view at index 1.
    assertEquals(2, main.getChildCount());
    assertTrue(main.getChildAt(0) instanceof GF2EditText);
    GLSurfaceView glView = (GF2GLSurfaceView) main.getChildAt(1);
    // GLSurfaceView keeps its renderer in the private mRenderer field, read by reflection to check
    // the type.
    assertTrue(ReflectionHelpers.getField(glView, "mRenderer") instanceof GF2Renderer);
    int windowFlags = activity.getWindow().getAttributes().flags;
    assertTrue((windowFlags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    assertTrue((windowFlags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    assertEquals(IMMERSIVE, activity.getWindow().getDecorView().getSystemUiVisibility() & IMMERSIVE);
    assertEquals("com.bradero.d14.partner", GF2Activity.getGF2PackageName());
    String engine = Host.engineSince(mark);
    // Each recorded call ends in a newline, so the argument text cannot continue past what is
    // matched.
    assertTrue(engine.contains("nativeOnCreate(assets)\n"));
    assertTrue(engine.contains("nativeSetPaths(" + activity.getFilesDir().getAbsolutePath() + ")\n"));
  }

  @Test
  public void finishesWithoutGlEs() {
    // Built without Host, so no OpenGL ES 2 configuration is reported and the activity is expected
    // to finish during create without adding a view.
    GameActivity activity = Robolectric.buildActivity(GameActivity.class).create().get();

    assertTrue(activity.isFinishing());
    assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
  }

  // Counts what reaches the GL view, which Robolectric's GLSurfaceView otherwise ignores
  private static class CountingGLView extends GF2GLSurfaceView {
    int pauses;
    int resumes;

    CountingGLView(Context context) {
      super(context);
    }

    @Override
    public void onPause() {
      pauses++;
    }

    @Override
    public void onResume() {
      resumes++;
    }
  }

  @Test
  public void pauseAndResumeReachTheGlView() {
    ActivityController<GameActivity> controller = Host.startOnGlEs2();
    CountingGLView glView = new CountingGLView(controller.get());
    // Swaps in the counting view through the activity's m_GLView field, so the pause and resume
    // below reach it.
    ReflectionHelpers.setField(controller.get(), "m_GLView", glView);

    controller.pause();
    assertEquals(1, glView.pauses);
    controller.resume();
    assertEquals(1, glView.resumes);
  }

  @Test
  public void focusReappliesImmersiveFlagsAndReachesTheEngine() throws Exception {
    ActivityController<GameActivity> controller = Host.startOnGlEs2();
    View decor = controller.get().getWindow().getDecorView();
    // Flags are cleared first so the check below can only pass if focus sets them again.
    decor.setSystemUiVisibility(0);
    long mark = Host.engineMark();

    controller.windowFocusChanged(true);

    assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);
    assertTrue(Host.engineSince(mark).contains("nativeOnWindowFocusChanged(true)\n"));
  }

  @Test
  public void volumeKeysChangeTheMusicVolumeWhenTheEngineLeavesThem() throws Exception {
    GameActivity activity = Host.startOnGlEs2().get();
    AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    // Starting at 5 gives room both ways: up gives 6, then down gives back 5, each key handled and
    // returning true.
    audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
    long mark = Host.engineMark();

    assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
    assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    // A key the activity does not take returns false and still reaches the engine as action 1,
    // KeyEvent.ACTION_UP, with its key code.
    assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
    assertTrue(Host.engineSince(mark).contains("nativeDispatchKeyEvent(1, " + KeyEvent.KEYCODE_A + ")\n"));
  }

  @Test
  public void rendererDrivesTheEngine() throws Exception {
    GLSurfaceView glView = (GLSurfaceView) mainView(Host.startOnGlEs2().get()).getChildAt(1);
    GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(glView, "mRenderer");
    long mark = Host.engineMark();

    // As the GL thread calls it
    renderer.onSurfaceCreated(null, null);
    renderer.onSurfaceChanged(null, 640, 480);
    for (int frame = 0; frame < 3; frame++) {
      renderer.onDrawFrame(null);
    }

    // Exact equality shows the order and that nothing else reached the engine between these calls.
    assertEquals("nativeInitializeAndroid()\nnativeResize(640, 480)\n"
        + "nativeRender()\nnativeRender()\nnativeRender()\n", Host.engineSince(mark));
  }

  @Test
  public void typedTextReachesTheEngine() throws Exception {
    GF2EditText field = (GF2EditText) mainView(Host.startOnGlEs2().get()).getChildAt(0);
    long mark = Host.engineMark();

    // setText fires the field's afterTextChanged, which passes the whole text on.
    field.setText("chef");

    assertTrue(Host.engineSince(mark).contains("nativeOnTextChanged(chef)\n"));
  }
}
