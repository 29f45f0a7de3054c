package com.bradero.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.text.Editable;
import android.text.TextWatcher;

public class GF2GLSurfaceView extends GLSurfaceView {
  private static native void nativeOnTextChanged(String text);

  public GF2GLSurfaceView(Context context) {
    super(context);
  }

  public void setGF2Renderer(GF2Renderer renderer) {
    // The engine draws with OpenGL ES 2
    setEGLContextClientVersion(2);
    setRenderer(renderer);
  }

  public void setTextField(GF2EditText field) {
    // Text typed into the field reaches the engine on the UI thread, as keys do in
    // GF2Activity.dispatchKeyEvent.
    field.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable text) {
        nativeOnTextChanged(text.toString());
      }
    });
  }
}
