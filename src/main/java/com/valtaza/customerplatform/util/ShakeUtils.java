/*
 * Reads the accelerometer between bindShakeListener and unBindShakeListener. It calls the bound
 * OnShakeListener when a reading's magnitude reaches the threshold and the last reported shake is
 * at least the interval old. lastShake holds the time of the last report and starts at 0, so the
 * first strong reading is reported at once.
 */
package com.valtaza.customerplatform.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Shake detection on the accelerometer: a shake is an acceleration magnitude past
 * SHAKE_THRESHOLD (m/s^2, gravity included), reported at most once per SHAKE_INTERVAL ms.
 */
public class ShakeUtils implements SensorEventListener {

    private static final float SHAKE_THRESHOLD = 25f;
    private static final long SHAKE_INTERVAL = 2000;

    public interface OnShakeListener {
        void onShake();
    }

    private final SensorManager sensorManager;
    private OnShakeListener listener;
    private long lastShake;

    public ShakeUtils(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void bindShakeListener(OnShakeListener listener) {
        this.listener = listener;
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unBindShakeListener() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        listener = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // This is the length of the vector with gravity included. A device at rest reads about
        // 9.8, so only a jolt reaching 25 gets past.
        if (Math.sqrt(x * x + y * y + z * z) < SHAKE_THRESHOLD) {
            return;
        }
        long now = System.currentTimeMillis();
        // A strong reading within 2000 ms of the last report is dropped and does not move
        // lastShake. After a report at time t, a reading at t+1500 is ignored and one at t+2000 is
        // reported.
        if (now - lastShake >= SHAKE_INTERVAL && listener != null) {
            lastShake = now;
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
