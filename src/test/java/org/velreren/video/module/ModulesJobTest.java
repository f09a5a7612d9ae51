/*
 * Relies on the test application's startup to register the modules; the test does no setup of its
 * own. Each of passport, passport_extra and fingerprint must be found by name in both
 * ModuleManager and ModuleCenter, and the passport module must be the same object in both. The
 * passport module is then queried with two action ids, and the type of each answer is checked.
 */
package org.velreren.video.module;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.snap.app.TestSnapApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.v2.internal.ModuleCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The modules that the app's start registers, each found by name and answering the calls routed to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class ModulesJobTest {

    @Test
    public void eachRegisteredModuleIsFoundByNameInBothRegistries() {
        for (String name : new String[]{"passport", "passport_extra", "fingerprint"}) {
            // With true, an unregistered name gives null, so a missing module fails here with an
            // exception on getModuleName.
            ICommunication module = ModuleManager.getInstance().getModule(name, true);
            assertEquals(name, module.getModuleName());
            assertEquals(name, ((ICommunication) ModuleCenter.getInstance().getModule(name)).getModuleName());
        }
        // assertSame requires that both registries hold one shared passport instance rather than
        // two copies.
        assertSame(ModuleManager.getInstance().getModule("passport", true), ModuleCenter.getInstance().getModule("passport"));
    }

    @Test
    public void aPassportQueryIsAnsweredByThePassportModule() {
        // Only the result types are checked: a UserInfo for action 101 and Boolean.FALSE for
        // action 100.
        Object user = ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(101));
        assertTrue(user instanceof UserInfo);
        assertEquals(Boolean.FALSE, ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(100)));
    }
}
