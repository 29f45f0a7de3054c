/*
 * Forwards GLSurfaceView's renderer callbacks, which arrive on the GL thread, to native code:
 * surface creation initialises the engine, each size change passes the new width and height, and
 * each frame renders once.
 */
package com.bradero.lib;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

// Runs on the GL thread and drives the engine: set-up, size and one frame per call.
public class GF2Renderer implements GLSurfaceView.Renderer {
  private final GF2Activity activity;

  private static native void nativeResize(int width, int height);

  private static native void nativeRender();

  public GF2Renderer(GF2Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    GF2Activity.nativeInitializeAndroid();
    // Told only after the engine is initialised.
    activity.rendererInitialized(gl);
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    nativeResize(width, height);
  }

  @Override
  public void onDrawFrame(GL10 gl) {
    nativeRender();
  }
}
