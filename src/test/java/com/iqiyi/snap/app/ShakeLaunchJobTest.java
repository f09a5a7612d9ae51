/*
 * Registers a shadow accelerometer and wires a ShakeSensorManager to a ShakeLaunchAction. It then
 * sends two readings that make a shake. With the test-environment flag off, the shake must start
 * an activity whose data is the devmode link. After the looper clock moves past the listener's
 * rest, a second shake with the flag on must start nothing.
 */
package com.iqiyi.snap.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import app.sensor.ShakeSensorManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Shaking the device opens the developer mode page (the shake action that the app's bootstrap registers where no valid mkey is set). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class ShakeLaunchJobTest {

    @Test
    public void aShakeOpensDeveloperModeUnlessInTheTestEnvironment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The sensor is added to the shadow manager, so events sent with
        // sendSensorEventToListeners reach the listeners registered on it.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(accelerometer);
        // AppBootstrap.instance is shared across tests, so the flag is set explicitly rather than
        // left to whatever an earlier test left.
        AppBootstrap.instance.setTestEnvironment(false);
        // what AppBootstrap.init sets up on a device without a valid mkey
        new ShakeSensorManager(app).setOnShakeCallback(new ShakeLaunchAction(app));

        shake(sensors, accelerometer);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("iqiyisnap://devmode"), next.getData());
        // the shake listener rests for a second after each shake
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        AppBootstrap.instance.setTestEnvironment(true);
        shake(sensors, accelerometer);
        // The flag is switched back off before the assertion, so a failing assertion cannot leave
        // it on for later tests.
        AppBootstrap.instance.setTestEnvironment(false);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Sends a reading at rest (gravity on z only), then waits 60 ms of real time. It then sends a
     * reading with 40 on x. The change between the two readings forms the shake. The final idle
     * runs anything the callback posted to the main looper before the caller checks started
     * activities.
     */
    private static void shake(ShadowSensorManager sensors, Sensor accelerometer) throws InterruptedException {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{0f, 0f, 9.8f}).build());
        Thread.sleep(60);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{40f, 0f, 9.8f}).build());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
