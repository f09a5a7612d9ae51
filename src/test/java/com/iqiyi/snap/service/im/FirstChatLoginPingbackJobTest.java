/*
 * Signs in by SMS, then starts and binds the IM service that sign-in asked for. It waits until the
 * local monitoring endpoint has received a 107 pingback whose "pu" field equals the signed-in uid.
 */
package com.iqiyi.snap.service.im;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.iqiyi.hcim.service.IMService;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.passport.PassportService;
import im.connector.Connector;
import localserver.MessagesEndpoints;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat SDK's monitoring starts on the login's success (ConnStateManager), before the login is
 * reported, so the first chat login after starting the IM service is uploaded as a 107 pingback
 * carrying the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class FirstChatLoginPingbackJobTest {

    private final Application application = RuntimeEnvironment.getApplication();

    /**
     * Leaves each test offline: the connector is disconnected, the heartbeat state reset and the
     * user logged out, so the next test starts clean.
     */
    @After
    public void signOut() {
        Connector.INSTANCE.disconnect();
        app.im.runtime.HeartbeatState.reset();
        PassportService.getInstance().logout();
    }

    @Test
    public void theFirstChatLoginIsReported() throws Exception {
        // Signing in makes the app ask for the IM service, which shows up in the shadow's
        // started-services queue.
        TestSignIn.bySms("13900005555");
        String uid = PassportService.getInstance().getUserId();
        Intent im = null;
        // Drains the whole started-services queue, keeping the last intent whose component is
        // IMService.
        for (Intent next; (next = shadowOf(application).getNextStartedService()) != null; ) {
            if (IMService.class.getName().equals(next.getComponent().getClassName())) {
                im = next;
            }
        }
        // Maps IMService's component to its binder, so that bindService calls made from the app
        // reach the service built below.
        shadowOf(application).setComponentNameAndServiceForBindService(new ComponentName(application, IMService.class), IMService.getBinder());
        // Creates the service and delivers one start command with flags 0 and start id 1.
        Robolectric.buildService(IMService.class, im).create().startCommand(0, 1);

        // Polls until a pingback with "a" equal to 107 carries this uid in "pu". Each scan holds
        // the list's lock, so it can't run into a concurrent append.
        assertTrue(TestSignIn.await(() -> {
            synchronized (MessagesEndpoints.IM_PINGBACKS) {
                for (JsonObject pingback : MessagesEndpoints.IM_PINGBACKS) {
                    if ("107".equals(pingback.get("a").getAsString()) && uid.equals(pingback.get("pu").getAsString())) {
                        return true;
                    }
                }
            }
            return false;
        }));
    }
}
