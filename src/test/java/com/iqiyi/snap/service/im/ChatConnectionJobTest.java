package com.iqiyi.snap.service.im;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.iqiyi.hcim.entity.ClientInfo;
import com.iqiyi.hcim.entity.LoginInfo;
import com.iqiyi.hcim.service.IMService;
import com.iqiyi.hcim.service.SessionBinder;
import com.iqiyi.hcim.service.a.LoginCallback;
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

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

import app.im.runtime.QuillHelper;
import app.passport.PassportService;
import com.iqiyi.hcim.core.im.ImSdk;
import im.connector.Connector;
import io.reactivex.subjects.PublishSubject;
import localserver.ImServer;
import localserver.LocalServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2 of messages: the chat connection. After an SMS sign-in, the IM service that the app's start asked
 * for connects to the local connector, logs in as the user, pings, and a message sent to the user reaches
 * the app's ImManager and is acknowledged back to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class ChatConnectionJobTest {

    @After
    public void signOut() {
        // the process goes offline: the connection closes and the heartbeat stops
        Connector.INSTANCE.disconnect();
        app.im.runtime.HeartbeatState.reset();
        PassportService.getInstance().logout();
    }

    /**
     * Signs in by SMS and starts the IM service that the app's start asked for, and the client service it starts
     * in turn, bound to it, until the user is online over the connector; the signed-in uid.
     */
    static String signInAndConnect(String phone) throws Exception {
        TestSignIn.bySms(phone);
        String uid = PassportService.getInstance().getUserId();
        // a device has been up for a while (the heartbeat starts only if the service wasn't created in the last 2 s)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        Application application = RuntimeEnvironment.getApplication();
        Intent im = startedService(IMService.class);
        assertTrue(im != null);
        shadowOf(application).setComponentNameAndServiceForBindService(new ComponentName(application, IMService.class), IMService.getBinder());
        Robolectric.buildService(IMService.class, im).create().startCommand(0, 1);
        Intent client = startedService(ClientService.class);
        assertTrue(client != null);
        Robolectric.buildService(ClientService.class, client).create();
        assertTrue(TestSignIn.await(() -> ImServer.isOnline(uid) && Connector.INSTANCE.isQimConnected()));
        return uid;
    }

    /** Android's part: the next service the app started, of this class. */
    private static Intent startedService(Class<?> service) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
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

    private static String http(String method, String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(LocalServer.start().url() + path).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void loginCallbackHearsTheSessionStart() throws Exception {
        AtomicInteger started = new AtomicInteger();
        SessionBinder.INSTANCE.addCallback(new LoginCallback() {
            public void onLoginSuccess(LoginInfo loginInfo, ClientInfo clientInfo) { started.incrementAndGet(); }
            public void onLoginError(LoginError loginError) { }
        });
        signInAndConnect("13900003334");
        assertTrue(TestSignIn.await(() -> started.get() == 1));
    }

    @Test
    public void hotChatLogLinesReachTheQuillFile() throws Exception {
        // a hot chat client writes the SDK's log lines to its Quill files
        ImSdk.INSTANCE.getConfig().setServiceName("hotchat");
        Application application = RuntimeEnvironment.getApplication();
        QuillHelper.init(application);
        QuillHelper.log("Login result: OK");
        boolean written = TestSignIn.await(() -> {
            try {
                File[] found = application.getExternalFilesDir("Quill").listFiles();
                return found != null && found.length == 1 && new String(Files.readAllBytes(found[0].toPath()), StandardCharsets.UTF_8).contains("Login result: OK");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        ImSdk.INSTANCE.getConfig().setServiceName("vlog");
        assertTrue(written);
    }

    @Test
    public void signedInUserReceivesAndAcknowledgesAMessage() throws Exception {
        String uid = signInAndConnect("13900003333");
        assertTrue(TestSignIn.await(() -> ImServer.pingsFrom(uid) > 0));

        // as in a new process, no earlier screen listens (the earlier tests' screens were never destroyed)
        Field subject = ImManager.class.getDeclaredField("eventSubject");
        subject.setAccessible(true);
        subject.set(ImManager.getInstance(), PublishSubject.create());
        AtomicInteger events = new AtomicInteger();
        ImManager.getInstance().observeEvents().subscribe(event -> events.incrementAndGet());
        http("POST", "im/messages", new JSONObject().put("from", "7").put("to", uid).put("body", "hello").toString());
        assertTrue(TestSignIn.await(() -> events.get() == 1));
        assertTrue(TestSignIn.await(() -> {
            try {
                JSONArray inbox = new JSONObject(http("GET", "im/messages?to=" + uid, null)).getJSONArray("data");
                return inbox.length() == 1 && inbox.getJSONObject(0).getBoolean("acked");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
    }
}
