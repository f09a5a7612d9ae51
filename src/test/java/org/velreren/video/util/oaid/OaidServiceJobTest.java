package org.velreren.video.util.oaid;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Constructor;

import vendor.hw.openid.aidl.OpenIdsService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The OAID service on a Huawei phone: it asks the phone's identifier service, keeps the OAID, answers
 * another process through its binder, and the app's OaidManager reads the kept OAID.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class OaidServiceJobTest {

    /** The phone's identifier service (Huawei's OpenID service), as the phone would answer. */
    private static final class PhoneIds extends OpenIdsService.Stub {
        PhoneIds() {
            attachInterface(this, "com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
        }

        @Override
        public String getOaid() {
            return "7f3e9a10-oaid";
        }

        @Override
        public boolean isTrackLimited() {
            return false;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    @Test
    public void theServiceAnswersThePhonesOaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setManufacturer("HUAWEI");
        Intent phoneService = new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(phoneService,
                new ComponentName("com.huawei.hwid", "OpenIdsService"), new PhoneIds());

        IBinder binder = Robolectric.buildService(OaidService.class).create().get().onBind(new Intent());
        // the proxy that another process holds: every call goes through parcels
        Constructor<?> proxy = Class.forName(IOaidService.class.getName() + "$Stub$Proxy2").getDeclaredConstructor(IBinder.class);
        proxy.setAccessible(true);
        IOaidService remote = (IOaidService) proxy.newInstance(binder);

        assertTrue(TestSignIn.await(() -> {
            try {
                return "7f3e9a10-oaid".equals(remote.getOaid());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
        assertEquals("7f3e9a10-oaid", OaidManager.getOaid(app));
    }
}
