/*
 * Lays out the same offline package as the cache test but never sets the switch, and checks first
 * that the packaged script is not intercepted. A mock WebSocket server then plays the debug
 * server. The page's chrome client receives a console log announcing that server, and the app must
 * connect to it. On open, the server pushes a switchList edit that sets the switch to 1. The test
 * polls until the same request is answered from the local file, which shows the switch took effect
 * without reopening the page.
 */
package org.velreren.basecore.widget.commonwebview.offline;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.ConsoleMessage;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.webcontainer.commonwebview.QYIndependentWebContainer;
import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.basecore.storage.StorageUtils;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web offline switch turned on from the remote debug tools: an app page logs the debug server's
 * address, the server edits `_NC_WEB_OFFLINE` through the switch list, and from then on a script that
 * the offline package holds is answered from the local file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class OfflineSwitchJobTest {

    /**
     * Calls the WebView client's interception for a GET subresource request with no headers. A
     * null result means the request is left to the network.
     */
    private static WebResourceResponse load(WebView web, String url) {
        return shadowOf(web).getWebViewClient().shouldInterceptRequest(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        });
    }

    @Test
    public void theDebugServerTurnsTheOfflineCacheOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The page and the script share one host, so the package key written below matches the
        // script's URL.
        String page = "http://m.videoapp.example/news";
        File folder = new File(StorageUtils.getStorageDir(app, "web"), "h5offline");
        folder.mkdirs();
        Files.write(new File(folder, "app.js").toPath(), "var cached = 1;".getBytes(StandardCharsets.UTF_8));
        // The map key is the URL-encoded address of the script, paired with the name of the local
        // file.
        JSONObject files = new JSONObject().put(Uri.encode("http://m.videoapp.example/static/app.js"),
                new JSONObject().put("name", "app.js"));
        Files.write(new File(folder, "fnmap.json").toPath(),
                new JSONObject().put("files", files).toString().getBytes(StandardCharsets.UTF_8));

        CommonWebViewConfiguration conf = new CommonWebViewConfiguration.Builder().setLoadUrl(page).build();
        assertTrue(ActivityRouter.getInstance().start(app,
                new QYIntent("iqiyi://router/qy_independent_web_container").withParams("_$$_navigation", conf)));
        Intent started = shadowOf(app).getNextStartedActivity();
        QYIndependentWebContainer container = Robolectric.buildActivity(QYIndependentWebContainer.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = container.getWebViewContainer().getWebview();
        assertTrue(TestSignIn.await(() -> H5OfflineManager.getInstance(null).getUrlMap().size() > 1));
        // With the switch not yet set, the packaged script must not be served from the local file.
        assertNull(load(web, "http://m.videoapp.example/static/app.js"));

        MockWebServer debugServer = new MockWebServer();
        // The queued response upgrades the first connection to a WebSocket. On open, the server
        // pushes one switchList message whose data field is JSON text quoted as a string, so it
        // nests as text rather than as an object.
        debugServer.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                socket.send("{\"type\":\"switchList\",\"seq\":1,\"data\":"
                        + JSONObject.quote("{\"message\":\"edit\",\"name\":\"_NC_WEB_OFFLINE\",\"value\":\"1\"}") + "}");
            }
        }));
        // The server is started before url() is called, so the address carries its bound port.
        debugServer.start();
        // The hello log is a JSON object carrying the debug-tools key, the WebSocket address and
        // an id. Handing it to the chrome client as a console message is how the page reports it.
        String hello = new JSONObject().put("IQIYIMobileContainerDebugTools", 1)
                .put("url", debugServer.url("/debug").toString()).put("id", "t1").toString();
        shadowOf(web).getWebChromeClient().onConsoleMessage(new ConsoleMessage(hello, page, 1, ConsoleMessage.MessageLevel.LOG));

        // The edit arrives asynchronously over the socket, so the test polls until interception
        // starts returning a response.
        assertTrue(TestSignIn.await(() -> load(web, "http://m.videoapp.example/static/app.js") != null));
        debugServer.shutdown();
    }
}
