package com.bradero.lib;

import android.content.Context;
import android.widget.EditText;

// The text field under the GL view; GF2GLSurfaceView hands what is typed into it to the engine.
public class GF2EditText extends EditText {
  public GF2EditText(Context context) {
    super(context);
  }
}
