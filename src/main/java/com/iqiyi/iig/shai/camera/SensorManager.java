/*
 * Process-wide wrapper around the platform accelerometer. openSensor registers a listener that
 * caches the latest x, y and z readings and derives a quarter-turn orientation index, and
 * closeSensor unregisters it. The getters return 0 whenever the sensor is not marked working, even
 * though the last readings stay cached.
 */
package com.iqiyi.iig.shai.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class SensorManager {
    private static final SensorManager ourInstance = new SensorManager();

    public static SensorManager getInstance() {
        return ourInstance;
    }

    private SensorManager() {}

    private float sensorX = 0;
    private float sensorY = 0;
    private float sensorZ = 0;
    private int sensorOrientation = 0;
    /**
     * Fetched on the first openSensor call; closeSensor before any open does nothing and leaves
     * isWorking unchanged.
     */
    private android.hardware.SensorManager sensorManager;

    private boolean isWorking = false;

    public void closeSensor() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(accListener);
            isWorking = false;
        }
    }

    public float getSensorX() {
        if (!isWorking) {
            return 0;
        }

        return sensorX;
    }

    public float getSensorY() {
        if (!isWorking) {
            return 0;
        }
        return sensorY;
    }

    public float getSensorZ() {
        if (!isWorking) {
            return 0;
        }
        return sensorZ;
    }

    public boolean isWorking() {
        return isWorking;
    }

    public void openSensor(Context context) {
        if (sensorManager == null) {
            sensorManager = (android.hardware.SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        // The service handle is reused, so later calls register again against the service from the
        // first Context.
        sensorManager.registerListener(accListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), android.hardware.SensorManager.SENSOR_DELAY_NORMAL);
        isWorking = true;
    }

    private SensorEventListener accListener = new SensorEventListener() {

        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                float X_lateral = event.values[0];
                float Y_longitudinal = event.values[1];
                float Z_vertical = event.values[2];
                sensorX = X_lateral;
                sensorY = Y_longitudinal;
                sensorZ = Z_vertical;

                // Unless |x| or |y| exceeds 6, the index stays 0; otherwise the larger axis and
                // its sign pick 0 for +x, 2 for -x, 1 for +y and 3 for -y.
                float orientationThredshhold = 6.0f;

                int index = 0;
                if (Math.abs(X_lateral) > orientationThredshhold || Math.abs(Y_longitudinal) > orientationThredshhold) {
                    // Ties go to y: when |x| equals |y| the else branch runs.
                    if (Math.abs(X_lateral) > Math.abs(Y_longitudinal)) {
                        if (X_lateral > 0) {
                            index = 0;
                        } else {
                            index = 2;
                        }
                    } else {
                        if (Y_longitudinal > 0) {
                            index = 1;
                        } else {
                            index = 3;
                        }
                    }
                }

                // Step the index back by one, wrapping 0 around to 3
                int beforIndex = index - 1;
                // Only index 0 reaches here, and 0 ^ 3 is 3; for example x = 8, y = 1 gives index
                // 0 and orientation 3, while x = -9 gives index 2 and orientation 1.
                if (beforIndex < 0) {
                    beforIndex = index ^ 0x03;
                }
                sensorOrientation = beforIndex;
            }
        }
    };


}
