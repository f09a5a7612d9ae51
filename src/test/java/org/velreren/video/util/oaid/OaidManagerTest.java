/*
 * Checks OaidManager.getOaid. It must return an empty string while no record is stored, and the
 * record's oaid once an OaidInfo's toString form has been saved through OaidStore.
 */
package org.velreren.video.util.oaid;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import base.core.utils.device.store.OaidStore;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OaidManagerTest {

    @Test
    public void theOaidComesFromTheStoredRecordOnceThereIsOne() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("", OaidManager.getOaid(app));

        OaidInfo info = new OaidInfo();
        info.oaid = "oaid-1";
        OaidStore.save(app, info.toString());

        assertEquals("oaid-1", OaidManager.getOaid(app));
    }
}
