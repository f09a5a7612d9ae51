package com.iqiyi.snap.service.im;


import com.iqiyi.hcim.core.im.ErrorCode;
import com.iqiyi.hcim.core.im.MessageSender;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.UUID;

import app.im.domain.HttpActions;
import app.passport.PassportService;
import im.connector.Connector;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 2 of messages: sending. A signed-in user's chat SDK sends a text message as the library's caller
 * does, over the connection (MessageSender.send) and over HTTP (HttpActions.sendMessage); the message
 * server stores each under its recipient, from the sender, where the recipient reads it back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class SendChatMessageJobTest {

    @After
    public void signOut() {
        Connector.INSTANCE.disconnect();
        app.im.runtime.HeartbeatState.reset();
        PassportService.getInstance().logout();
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
        String uid = ChatConnectionJobTest.signInAndConnect("13900005555");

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
