package com.iqiyi.snap.service.im;


import com.google.gson.JsonObject;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import app.passport.PassportService;
import im.connector.Connector;
import localserver.MessagesEndpoints;

import static org.junit.Assert.assertTrue;

/**
 * The chat SDK's HTTP side: on connecting, the IM service takes the server's standard time, and each
 * chat login (the SDK's monitoring starts during the login) uploads a login pingback (code 107) carrying
 * that time to the monitoring server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class ChatStatsJobTest {

    @After
    public void signOut() {
        Connector.INSTANCE.disconnect();
        app.im.runtime.HeartbeatState.reset();
        PassportService.getInstance().logout();
    }

    @Test
    public void connectingTakesTheStandardTimeAndALoginIsReported() throws Exception {
        String uid = ChatConnectionJobTest.signInAndConnect("13900004444");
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
