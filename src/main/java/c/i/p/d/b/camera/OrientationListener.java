/*
 * Turns settled screen orientation changes into a rotation for the camera UI. It acts only when
 * the fragment has a camera config in SCALE_16_9 or SCALE_9_16 mode and CameraConfig reports audio
 * enabled. It then stores the angle in fragment.currentMode and passes it to applyRotation.
 */
package c.i.p.d.b.camera;

import android.content.Context;
import android.util.Log;

import app.camera.config.CameraConfig;

import c.i.p.d.b.model.ScaleBean;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.widget.ScreenOrientationListener;

class OrientationListener extends ScreenOrientationListener {

    final CameraFragment fragment;

    OrientationListener(CameraFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onOrientationSettled(ScreenOrientation orientation) {
        // Ignores changes that arrive before the fragment has a camera config.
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

        Logger.logDebug(fragment.getLogTag(), "initRotationUI onOrientationChanged = " + orientation);
        // Landscape_Right maps to 270, Landscape_Left to 90, and any other orientation to 0.
        int degree = 0;
        switch (orientation) {
            case Landscape_Right:
                degree = 270;
                break;
            case Landscape_Left:
                degree = 90;
                break;
            default:
                break;
        }
        fragment.currentMode = degree;
        fragment.applyRotation(degree);
    }
}
