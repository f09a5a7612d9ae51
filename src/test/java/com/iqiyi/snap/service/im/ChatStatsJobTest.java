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
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.passport.PassportService;
import im.connector.Connector;
import localserver.ImServer;
import localserver.MessagesEndpoints;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat SDK's HTTP side: on connecting, the IM service takes the server's standard time, and each
 * chat login (the SDK's monitoring starts during the login) uploads a login pingback (code 107) carrying
 * that time to the monitoring server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class ChatStatsJobTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @After
    public void signOut() {
        Connector.INSTANCE.disconnect();
        app.im.runtime.HeartbeatState.reset();
        PassportService.getInstance().logout();
    }

    /** Android's part: the next service the app started, of this class. */
    private Intent startedService(Class<?> service) throws Exception {
        Intent[] found = new Intent[1];
        TestSignIn.await(() -> {
            for (Intent intent; found[0] == null && (intent = shadowOf(application).getNextStartedService()) != null; ) {
                if (service.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void connectingTakesTheStandardTimeAndALoginIsReported() throws Exception {
        TestSignIn.bySms("13900004444");
        String uid = PassportService.getInstance().getUserId();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        Intent im = startedService(IMService.class);
        shadowOf(application).setComponentNameAndServiceForBindService(new ComponentName(application, IMService.class), IMService.getBinder());
        Robolectric.buildService(IMService.class, im).create().startCommand(0, 1);
        Robolectric.buildService(ClientService.class, startedService(ClientService.class)).create();
        assertTrue(TestSignIn.await(() -> ImServer.isOnline(uid) && Connector.INSTANCE.isQimConnected()));
        assertTrue(TestSignIn.await(() -> MessagesEndpoints.TIME_ASKED.get() > 0));

        // the app logs the signed-in user in to the chat server again
        ImManager.getInstance().login();
        assertTrue(TestSignIn.await(() -> {
            synchronized (MessagesEndpoints.IM_PINGBACKS) {
                for (JsonObject pingback : MessagesEndpoints.IM_PINGBACKS) {
                    if ("107".equals(pingback.get("a").getAsString()) && pingback.has("d")) {
                        return true;
                    }
                }
            }
            return false;
        }));
    }
}
