package com.bradero.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;

// The engine asks for the toggle from its own thread; the handler brings it to the UI thread.
public class GF2CheatsButton extends Button {
  public static final int TOGGLE = 1;

  private final Handler handler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message message) {
      if (message.what == TOGGLE) {
        setVisibility(getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
      }
    }
  };

  public GF2CheatsButton(Context context) {
    super(context);
  }

  public void sendMessage(int what) {
    handler.sendEmptyMessage(what);
  }
}
