/*
 * Passes accelerometer readings to native code: enable registers this listener for the device's
 * default accelerometer at the game sampling rate, each reading then goes to nativeOnSensorChanged
 * as the x, y and z values plus the event timestamp, and disable unregisters the listener so
 * readings stop.
 */
package com.bradero.lib;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

// Hands each accelerometer reading to the engine while enabled.
public class GF2Accelerometer implements SensorEventListener {
  private final SensorManager sensorManager;

  private static native void nativeOnSensorChanged(float x, float y, float z, long timestamp);

  public GF2Accelerometer(Context context) {
    sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
  }

  public void enable() {
    Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
  }

  public void disable() {
    // Drops this listener from every sensor at once.
    sensorManager.unregisterListener(this);
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    nativeOnSensorChanged(event.values[0], event.values[1], event.values[2], event.timestamp);
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }
}
