/*
 * Feeds hand-built accelerometer readings straight into ShakeSensorManager and counts how often
 * its shake callback fires. Each reading is built for the same shadow accelerometer with x, y and
 * z values, and the main looper is idled after each step so a callback posted there has run before
 * the count is checked.
 */
package app.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShakeSensorManagerTest {

    /**
     * One shadow accelerometer is shared by every built event, so the manager sees all readings as
     * coming from the same sensor.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    private SensorEvent event(float x, float y, float z) {
        return SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{x, y, z}).build();
    }

    @Test
    public void aSharpShakeLaunchesOnceAndAGentleMoveDoesNot() throws Exception {
        AtomicInteger shakes = new AtomicInteger();
        ShakeSensorManager manager = new ShakeSensorManager(RuntimeEnvironment.getApplication());
        // The callback is a Kotlin function type, so the lambda has to return Unit.INSTANCE after
        // counting.
        manager.setOnShakeCallback(() -> {
            shakes.incrementAndGet();
            return Unit.INSTANCE;
        });

        // The first reading is gravity alone on z; real time then passes before the next reading,
        // with x moved by only 0.5, which must not count as a shake.
        manager.onSensorChanged(event(0f, 0f, 9.8f));
        Thread.sleep(60);
        manager.onSensorChanged(event(0.5f, 0f, 9.8f));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shakes.get());

        Thread.sleep(60);
        // An x jump to 40 against the same gravity on z is the sharp move, and the count must rise
        // to exactly one.
        manager.onSensorChanged(event(40f, 0f, 9.8f));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shakes.get());
    }
}
