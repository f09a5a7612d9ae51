package com.iqiyi.snap.service.im;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.iqiyi.hcim.core.im.ErrorCode;
import com.iqiyi.hcim.core.im.MessageSender;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.service.IMService;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.UUID;

import app.im.domain.HttpActions;
import app.passport.PassportService;
import im.connector.Connector;
import localserver.ImServer;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2 of messages: sending. A signed-in user's chat SDK sends a text message as the library's caller
 * does, over the connection (MessageSender.send) and over HTTP (HttpActions.sendMessage); the message
 * server stores each under its recipient, from the sender, where the recipient reads it back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class SendChatMessageJobTest {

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

    private static BaseMessage text(String from, String to, String body) {
        return new BaseMessage(body).setType(BaseMessage.MessageType.TEXT).setTo(to).setFrom(from)
                .setMessageId(UUID.randomUUID().toString()).setDate(System.currentTimeMillis());
    }

    /** The recipient's messages as the server keeps them. */
    private static JSONArray inboxOf(String uid) throws Exception {
        try (InputStream in = new URL(LocalServer.start().url() + "im/messages?to=" + uid).openStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("data");
        }
    }

    @Test
    public void signedInUserSendsAMessageThatTheRecipientReadsBack() throws Exception {
        TestSignIn.bySms("13900005555");
        String uid = PassportService.getInstance().getUserId();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        Intent im = startedService(IMService.class);
        shadowOf(application).setComponentNameAndServiceForBindService(new ComponentName(application, IMService.class), IMService.getBinder());
        Robolectric.buildService(IMService.class, im).create().startCommand(0, 1);
        Robolectric.buildService(ClientService.class, startedService(ClientService.class)).create();
        assertTrue(TestSignIn.await(() -> ImServer.isOnline(uid) && Connector.INSTANCE.isQimConnected()));

        // over the connection
        MessageSender.INSTANCE.send(text(uid, "8001", "hello over the connection"));
        assertTrue(TestSignIn.await(() -> {
            try {
                return inboxOf("8001").length() == 1;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
        assertEquals(uid, inboxOf("8001").getJSONObject(0).getString("from"));
        assertEquals("hello over the connection", inboxOf("8001").getJSONObject(0).getString("body"));

        // over HTTP
        ErrorCode sent = HttpActions.sendMessage(text(uid, "8001", "hello over http"));
        assertTrue(sent.isHttpServerNoDetail());
        JSONObject second = inboxOf("8001").getJSONObject(1);
        assertEquals(uid, second.getString("from"));
        assertEquals("hello over http", second.getString("body"));
    }
}
