/*
 * Checks DeviceIdentity on the default Robolectric application. The qiyi id must be non-empty, the
 * same on a second call, and equal to what DeviceIdProvider reports. The v2 id must be 32
 * uppercase hex characters. The sid must be non-empty and the same on a second call.
 */
package app.identity;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.identity.DeviceIdProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest {

    @Test
    public void qiyiIdIsMadeOnceAndKept() {
        Application app = RuntimeEnvironment.application;
        String id = DeviceIdentity.getQiyiId(app);
        assertFalse(id.isEmpty());
        assertEquals(id, DeviceIdentity.getQiyiId(app));
        assertEquals(id, DeviceIdProvider.getDeviceId(app));
    }

    @Test
    public void qiyiIdV2IsAnUppercaseMd5() {
        String v2 = DeviceIdentity.getQiyiIdV2(RuntimeEnvironment.application);
        // The id itself is the failure message, so a mismatch prints the value; the pattern
        // rejects lowercase hex and any other length.
        assertTrue(v2, v2.matches("[0-9A-F]{32}"));
    }

    @Test
    public void sidIsStableWithinTheProcess() {
        Application app = RuntimeEnvironment.application;
        String sid = DeviceIdentity.getSid(app);
        assertFalse(sid.isEmpty());
        assertEquals(sid, DeviceIdentity.getSid(app));
    }
}
