/*
 * Covers the two module registries. In the icommunication ModuleManager, a module registered under
 * a name receives calls, and an unknown name yields either an EmptyCommunication or null depending
 * on the flag. The fingerprint registrar makes its module visible through both ModuleManager and
 * ModuleCenter. ModuleCenter's process map is fed by a batch-register broadcast handled by
 * DispatcherReceiver; it reports another process for a module but gives null when the module lives
 * in the current process. Tests that touch ModuleCenter call the v2 init first.
 */
package org.velreren.video.module;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.EmptyCommunication;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.v2.internal.ModuleCenter;
import org.velreren.video.module.v2.receiver.DispatcherReceiver;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ModuleManagerTest {

    /** Answers action 1 with "pong" and fails every other action. */
    static class EchoModule extends BaseCommunication<ModuleBean> {
        @Override
        public String getModuleName() {
            return "echo";
        }

        @Override
        public <V> void sendDataToModule(ModuleBean bean, Callback<V> callback) {
            if (bean.getAction() == 1) {
                callback.onSuccess((V) "pong");
            } else {
                callback.onFail("unknown action " + bean.getAction());
            }
        }
    }

    /**
     * An anonymous subclass sets the inherited action field in an instance initializer, which
     * gives a bean with a chosen action in one expression.
     */
    static ModuleBean bean(final int actionId) {
        return new ModuleBean() {
            {
                action = actionId;
            }
        };
    }

    @Test
    public void aCallReachesTheModuleRegisteredUnderItsName() {
        Application app = RuntimeEnvironment.getApplication();
        ModuleManager.getInstance().init(app, app.getPackageName(), true, 5, false);
        // Registering under "echo" is what lets getModule below find this instance by that name.
        ModuleManager.getInstance().registerModule("echo", new EchoModule());

        // Slot 0 takes the success answer and slot 1 the failure. Both callbacks run
        // synchronously, so the asserts see them at once.
        final Object[] answer = new Object[2];
        // With false, a missing module comes back as an EmptyCommunication rather than null, as
        // the unknown-module test shows.
        ICommunication<ModuleBean> module = ModuleManager.getInstance().getModule("echo", false);
        module.sendDataToModule(bean(1), new Callback<String>() {
            @Override
            public void onSuccess(String result) {
                answer[0] = result;
            }
        });
        module.sendDataToModule(bean(2), new Callback<String>() {
            @Override
            public void onFail(Object error) {
                answer[1] = error;
            }
        });

        assertEquals("pong", answer[0]);
        assertEquals("unknown action 2", answer[1]);
    }

    @Test
    public void theFingerprintRegistrarMakesTheModuleAvailableByName() {
        Application app = RuntimeEnvironment.getApplication();
        org.velreren.video.module.v2.ModuleManager.init(app, app.getPackageName());

        FingerprintModuleRegistrar.registerFingerprintModule(app, app.getPackageName());

        // With true, a missing module is null, so this line would throw if the registrar had not
        // registered it.
        assertEquals("fingerprint", ModuleManager.getInstance().getModule("fingerprint", true).getModuleName());
        assertTrue(ModuleCenter.getInstance().getModule("fingerprint") instanceof ICommunication);
    }

    @Test
    public void anUnknownModuleIsEmptyOrAbsentAsAsked() {
        assertTrue(ModuleManager.getInstance().getModule("nobody", false) instanceof EmptyCommunication);
        assertNull(ModuleManager.getInstance().getModule("nobody", true));
    }

    @Test
    public void anotherProcessAnnouncingItsModulesBecomesWhereTheyAreFound() {
        Application app = RuntimeEnvironment.getApplication();
        org.velreren.video.module.v2.ModuleManager.init(app, app.getPackageName());
        // The batch says the process named package:download provides download_service.
        Intent batch = new Intent(DispatcherReceiver.ACTION_MM_REGISTER_BATCH);
        batch.putExtra("process", app.getPackageName() + ":download");
        batch.putStringArrayListExtra("modules", new ArrayList<>(Arrays.asList("download_service")));

        // Calling onReceive directly instead of broadcasting updates the map before the next line
        // runs.
        new DispatcherReceiver().onReceive(app, batch);

        assertEquals(app.getPackageName() + ":download", ModuleCenter.getInstance().findRemoteProcess("download_service"));
    }

    @Test
    public void theCurrentProcessIsNeverARemoteOne() {
        Application app = RuntimeEnvironment.getApplication();
        org.velreren.video.module.v2.ModuleManager.init(app, app.getPackageName());
        // Maps passport to the current process only, so no remote process must be reported for it.
        ModuleCenter.getInstance().initModuleProcessMap("passport", Arrays.asList(app.getPackageName()));

        assertNull(ModuleCenter.getInstance().findRemoteProcess("passport"));
    }
}
