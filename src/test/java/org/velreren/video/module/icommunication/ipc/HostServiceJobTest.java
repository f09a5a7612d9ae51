package org.velreren.video.module.icommunication.ipc;

import android.content.Intent;
import android.os.IBinder;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.snap.app.TestSnapApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.velreren.video.module.icommunication.ipc.remote.ModuleManagerAidl;

import java.lang.reflect.Constructor;

import static org.junit.Assert.assertEquals;

/** A call from another process: parcelled through the host service's binder to the module it names, the answer parcelled back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class HostServiceJobTest {

    @Test
    public void aRequestThroughTheHostServiceIsAnsweredByItsModule() throws Exception {
        IBinder binder = Robolectric.buildService(HostService.class).create().get().onBind(new Intent());
        // the proxy that another process holds: every call goes through parcels
        Constructor<?> proxy = Class.forName(ModuleManagerAidl.class.getName() + "$ModuleManagerAidlStub$Proxy")
                .getDeclaredConstructor(IBinder.class);
        proxy.setAccessible(true);
        ModuleManagerAidl remote = (ModuleManagerAidl) proxy.newInstance(binder);

        IPCResponse response = remote.send(new IPCRequest<>(PassportExBean.obtain(100), "passport"));

        assertEquals(Boolean.FALSE, response.getSerializable());
    }
}
