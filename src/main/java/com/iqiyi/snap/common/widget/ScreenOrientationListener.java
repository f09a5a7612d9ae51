/*
 * Turns raw OrientationEventListener angles into one of four screen orientations and reports each
 * change to onOrientationSettled after a 200 ms settling delay. onOrientationChanged uses a wide
 * 45-degree band while the orientation is still Unknown, and a narrower 30-degree band after that.
 * Angles that fall between the narrow bands keep the old value. emitOrientation cancels any report
 * still waiting, so only the last change in a quick burst arrives, on the main thread.
 */
package com.iqiyi.snap.common.widget;

import android.content.Context;
import android.provider.Settings;
import android.view.OrientationEventListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;
import io.reactivex.Single;

public abstract class ScreenOrientationListener extends OrientationEventListener {
    private Disposable disposable = null;

    protected ScreenOrientation orientation = ScreenOrientation.Unknown;

    public ScreenOrientation getOrientation() {
        return orientation;
    }

    public ScreenOrientationListener(Context context) {
        super(context);
    }

    /**
     * Holds the last accepted angle, or -1 before any valid reading.
     */
    protected int lastAngle = -1;
    @Override
    public void onOrientationChanged(int angle) {
        // Negative angles are dropped before anything changes, including the -1 that
        // OrientationEventListener reports when the device lies flat.
        boolean validAngle = angle >= 0 && angle <= 360;
        if (!validAngle) {
            return;
        }

        lastAngle = angle;
        boolean changed = false;
        ScreenOrientation settledOrientation = null;
        // With a 45-degree band, every angle from 0 to 360 maps to a definite orientation, so the
        // first valid reading always settles one.
        if (orientation == ScreenOrientation.Unknown) {
            settledOrientation = calculateOrientation(angle, 45);
            orientation = settledOrientation;
            changed = true;
        } else {
            // With 30 degrees, angles between bands give Unknown and keep the current value. For
            // example, 40 is past 30 but outside 60 to 120, so a Portrait screen stays Portrait
            // until the angle reaches 60.
            settledOrientation = calculateOrientation(angle, 30);
            if (settledOrientation != ScreenOrientation.Unknown && orientation != settledOrientation){
                orientation = settledOrientation;
                changed = true;
            }
        }

        if (changed) {
            emitOrientation(orientation);
        }
    }

    public enum ScreenOrientation {
        Unknown,
        Portrait,
        Landscape_Left,
        Landscape_Right
    }

    private ScreenOrientation calculateOrientation(final int angle, final int sensitiveAngle) {
        ScreenOrientation resultOrientation = ScreenOrientation.Unknown;
        if (angle >= 0 && angle <= 360) {
            // Away from 0 and 180 degrees: landscape candidate; near them: portrait
            if (angle >= sensitiveAngle && angle <= 360 - sensitiveAngle
                    && (angle <= 180 - sensitiveAngle || angle >= 180 + sensitiveAngle)) {
                // Example with a band of 30: angle 100 passes the outer test (30 to 150), then
                // lies in 60 to 120, giving Landscape_Right. Angle 10 fails the outer test and
                // gives Portrait.
                if (angle >= 90 - sensitiveAngle && angle <= 90 + sensitiveAngle) {
                    resultOrientation = ScreenOrientation.Landscape_Right;
                } else if (angle >= 270 - sensitiveAngle && angle <= 270 + sensitiveAngle) {
                    resultOrientation = ScreenOrientation.Landscape_Left;
                }
            } else {
                resultOrientation = ScreenOrientation.Portrait;
            }
        }

        return resultOrientation;
    }

    public abstract void onOrientationSettled(ScreenOrientation orientation);

    private void emitOrientation(ScreenOrientation orientation) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // The reference is cleared inside the callback, so a finished report is not disposed by
        // the next change.
        disposable = Single.just(orientation)
            .delay(200L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((ScreenOrientation settledOrientation) -> {
                disposable = null;
                onOrientationSettled(settledOrientation);
            });
    }

    /**
     * Reads the system auto-rotate setting, where 1 means on. If reading it throws, the method
     * assumes auto-rotate is on.
     */
    public static boolean isAutoRotateOn(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch(Exception e) {
            e.printStackTrace();
        }

        return true;
    }
}
