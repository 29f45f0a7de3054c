/*
 * Hosts the native game, which is loaded from the delicious14 library when the class initializes,
 * in a full-screen window that keeps the screen on. On creation it checks that the device reports
 * some OpenGL ES version. If it does, it registers the package name with the base activity and
 * stacks a text field under a GL surface view in a frame layout, then gives the view its renderer
 * and the text field. If it does not, it logs and finishes. Pause and resume go to the GL view,
 * and focus changes go to native code and hide the system bars again.
 */
package com.bradero.game;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bradero.lib.GF2Activity;
import com.bradero.lib.GF2EditText;
import com.bradero.lib.GF2GLSurfaceView;
import com.bradero.lib.GF2Renderer;

@SuppressWarnings("EmptyMethod")
public class GameActivity extends GF2Activity {
  private static final String TAG = "GameActivity";

  // Load the native game library
  static {
    // Runs once, when the class is first loaded, so the native methods declared in the base
    // activity are bound before any instance is created.
    System.loadLibrary("delicious14");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The system bars are hidden before the base onCreate runs, and hidden again each time the
    // window regains focus.
    hideSystemUI();

    super.onCreate(savedInstanceState);

    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    if (detectOpenGLESSupport()) {
      // Besides storing the name, the base method sends the path of the app's private files
      // directory to native code.
      super.setPackageName(getApplication().getPackageName());

      m_mainView = new FrameLayout(this);
      m_mainView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

      // The text field is added first, so it sits beneath the GL view in the frame layout's
      // drawing order; the GL view gets a reference to it through setTextField.
      GF2EditText edit = new GF2EditText(this);
      edit.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      m_mainView.addView(edit);

      m_GLView = new GF2GLSurfaceView(this);
      m_mainView.addView(m_GLView);
      m_GLView.setGF2Renderer(new GF2Renderer(this));
      m_GLView.setTextField(edit);

      setContentView(m_mainView);
    } else {
      Log.d(TAG, "don't support opengles");
      finish();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // The base pause runs first, and it also turns the accelerometer off if the game had enabled
    // it.
    m_GLView.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    m_GLView.onResume();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Native code is told of every focus change, both gaining and losing, and the bars are hidden
    // only on gaining.
    nativeOnWindowFocusChanged(hasFocus);
    if (hasFocus) {
      hideSystemUI();
    }
  }

  private void hideSystemUI() {
    int flags;
    // Immersive sticky mode exists only from KitKat on, so older versions get the same flags
    // without it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_FULLSCREEN
              | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    } else {
      flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_FULLSCREEN;
    }
    getWindow().getDecorView().setSystemUiVisibility(flags);
  }

  private boolean detectOpenGLESSupport() {
    final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
    // reqGlEsVersion packs the major version into its upper 16 bits and the minor into the lower
    // ones. Any nonzero value passes, so no particular version is required.
    return configurationInfo.reqGlEsVersion > 0;
  }

  // Sets the requested orientation from the id of the clicked view
  private static class OrientationClickListener implements View.OnClickListener {
    private Activity activity;

    /**
     * Holds the activity whose requested orientation the clicks change.
     */
    public OrientationClickListener(Activity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View button) {
      int id = button.getId();
      // Landscape is the default, and it is kept when the clicked view's id matches none of the
      // cases below.
      int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

      switch (id) {
        case com.buongiorno.newton.R.dimen.highlight_alpha_material_light:
          orientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED;
          break;
        case com.bradero.d14.partner.R.dimen.hint_alpha_material_dark:
          orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
          break;
        case com.bradero.d14.partner.R.dimen.hint_alpha_material_light:
          orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
          break;
        case com.bradero.d14.partner.R.dimen.hint_pressed_alpha_material_dark:
          orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
          break;
        case com.bradero.d14.partner.R.dimen.hint_pressed_alpha_material_light:
          orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
          break;
        case com.google.firebase.R.dimen.notification_action_icon_size:
          orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
          break;
        case com.google.firebase.R.dimen.notification_action_text_size:
          orientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
          break;
        default:
          break;
      }
      // The chosen value is applied on every click, including the default case.
      activity.setRequestedOrientation(orientation);
    }
  }
}
