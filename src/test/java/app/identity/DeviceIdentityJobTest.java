/*
 * Checks, in the started test application, that the values the provider returns under the keys
 * common/qyid, common/aqyid and common/sid equal what DeviceIdentity gives directly in this
 * process. The qyid must also be non-empty, so two empty values cannot pass as a match.
 */
package app.identity;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.context.provider.QyContextProvider;

import com.iqiyi.snap.app.TestSnapApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The started app's device ids, as the main process hands them to the app's other processes through QyContextProvider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class DeviceIdentityJobTest {

    @Test
    public void idsReachOtherProcessesThroughTheProvider() {
        Application app = RuntimeEnvironment.getApplication();
        // getData returns an Object, and the cast to String expects the provider to answer this
        // key with a string.
        String qyid = (String) QyContextProvider.getData(app, "common/qyid");
        assertFalse(qyid.isEmpty());
        assertEquals(DeviceIdentity.getQiyiId(app), qyid);
        // No cast here, so assertEquals(Object, Object) also fails if the provider returns another
        // type for the same text.
        assertEquals(DeviceIdentity.getAqyid(app), QyContextProvider.getData(app, "common/aqyid"));
        assertEquals(DeviceIdentity.getSid(app), QyContextProvider.getData(app, "common/sid"));
    }
}
