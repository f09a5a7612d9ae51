/*
 * Derives a UI rotation from accelerometer readings for the camera fragment, under the same mode
 * and audio-enabled checks as the orientation listener. It stores the raw values and the computed
 * angle on the fragment. It then snaps the angle to 0, 90 or 270, using bands that depend on the
 * filter name view's current rotation, and passes the result to applyRotation.
 */
package c.i.p.d.b.camera;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.Log;

import app.camera.config.CameraConfig;

import c.i.p.d.b.model.ScaleBean;

import com.iqiyi.snap.common.Logger;

class RotationSensorListener implements SensorEventListener {

    final CameraFragment fragment;

    RotationSensorListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (fragment.cameraConfig == null) {
            return;
        }
        Log.d(fragment.getLogTag(), "xxx scaleBeanRotation != null" + fragment.cameraConfig.mode);
        if (!(fragment.cameraConfig.mode == ScaleBean.ScaleMode.SCALE_16_9 || fragment.cameraConfig.mode == ScaleBean.ScaleMode.SCALE_9_16)) {
            return;
        }
        if (!CameraConfig.getInstance().isAudioEnabled()) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            return;
        }
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }

        fragment.sensorValues = event.values;
        float x, y, z;
        x = fragment.sensorValues[0];
        y = fragment.sensorValues[1];
        z = fragment.sensorValues[2];
        Log.d(fragment.getLogTag(), "xxx - values[0] = " + fragment.sensorValues[0] + " values[1] = " + fragment.sensorValues[1] + " values[2] = " + fragment.sensorValues[2]);
        int degree = 0;
        // Cosine of the angle between the y axis and the gravity component in the x-y plane; for
        // example x=0, y=9.8 gives cos 1, which is angle 0.
        double cos = y / Math.sqrt((x * x) + (y * y));
        // Drops readings where z is more than twice the x-y magnitude, meaning the device lies
        // close to flat.
        if (2 * Math.sqrt((x * x) + (y * y)) < z) {
            return;
        }
        // Clamps rounding error so acos always gets a value in its domain.
        if (cos > 1) {
            cos = 1;
        } else if (cos < -1) {
            cos = -1;
        }
        double angle;
        // Negative x puts the angle in the 180–360 range so the whole circle is covered; for
        // example x=-9.8, y=0 gives cos 0, acos 90°, and angle 270°.
        if (x < 0) {
            angle = (2 * Math.PI) - Math.acos(cos);
        } else {
            angle = Math.acos(cos);
        }
        fragment.lastAngle = angle;
        // Radians to whole degrees, truncated toward zero.
        degree = (int) (fragment.lastAngle * 180 / Math.PI);
        Logger.logDebug(fragment.getLogTag(), "degree = " + degree);

        float oldRotation = fragment.filterNameView.getRotation();

        // When already at 90 the 90 band widens to 30–150, and when at 270 the 270 band widens to
        // 210–330. Otherwise the bands are 60–120 and 240–300, and anything else snaps to 0. For
        // example, 135 stays 90 if the rotation is already 90, but becomes 0 from rotation 0.
        if (oldRotation == 90) {
            if (degree < 150 && degree > 30) {
                degree = 90;
            } else if (degree < 300 && degree > 240) {
                degree = 270;
            } else {
                degree = 0;
            }
        } else if (oldRotation == 270) {
            if (degree < 120 && degree > 60) {
                degree = 90;
            } else if (degree < 330 && degree > 210) {
                degree = 270;
            } else {
                degree = 0;
            }
        } else {
            if (degree < 120 && degree > 60) {
                degree = 90;
            } else if (degree < 300 && degree > 240) {
                degree = 270;
            } else {
                degree = 0;
            }
        }
        fragment.applyRotation(degree);
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

}
