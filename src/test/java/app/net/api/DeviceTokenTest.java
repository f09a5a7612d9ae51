package app.net.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import localserver.NetEndpoints;

/**
 * The app's main service client registers the device with a signed request and keeps the token that the
 * local server hands out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class DeviceTokenTest {

    @Test
    public void ensureTokenRegistersTheDeviceAndKeepsItsToken() throws Exception {
        final Boolean[] result = new Boolean[1];
        SnapApi.getInstance().ensureToken(ok -> result[0] = ok);
        TestSignIn.await(() -> result[0] != null);

        assertEquals(Boolean.TRUE, result[0]);
        String token = SnapApi.getDeviceToken();
        assertNotNull(token);
        assertEquals("android", NetEndpoints.DEVICES.get(token).getString("type"));
        // a fresh token answers at once, without asking the server
        result[0] = null;
        SnapApi.getInstance().ensureToken(ok -> result[0] = ok);
        assertEquals(Boolean.TRUE, result[0]);
        assertEquals(token, SnapApi.getDeviceToken());
    }
}
