package com.bradero.lib;

import android.content.Context;

// Holds the context that the engine's bitmap helpers work with.
public class GF2Bitmap {
  private static Context context;

  public static void setContext(Context context) {
    GF2Bitmap.context = context;
  }
}
