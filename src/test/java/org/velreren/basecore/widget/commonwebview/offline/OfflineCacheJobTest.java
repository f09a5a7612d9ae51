/*
 * Builds the offline package on disk by hand, sets the switch in shared preferences and opens the
 * web container through the router as app code does. It waits until the package map has loaded and
 * then calls the WebView client's shouldInterceptRequest directly, once for a packaged script and
 * once for an unpackaged one. No real network fetch happens: a null result is taken to mean the
 * request is left to the network.
 */
package org.velreren.basecore.widget.commonwebview.offline;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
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
import org.velreren.basecore.sharedpref.SpUtils;
import org.velreren.basecore.storage.StorageUtils;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.Scanner;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web offline cache: with the cloud switch on and an offline package in the app's web folder (its
 * file map h5offline/fnmap.json and files, as a package download leaves them), a page's script that the
 * package holds is answered from the local file, and one it doesn't hold goes to the network.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class OfflineCacheJobTest {

    /**
     * Builds a GET subresource request with no headers, the shape shouldInterceptRequest receives
     * when a page loads a script.
     */
    private static WebResourceRequest get(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void aScriptInThePackageIsAnsweredFromTheLocalFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The local server gives the page its address, and the map key below is built from that
        // address's host.
        String base = LocalServer.start().url();
        // The package folder sits under the app's web storage directory; mkdirs leaves an existing
        // folder as it is.
        File folder = new File(StorageUtils.getStorageDir(app, "web"), "h5offline");
        folder.mkdirs();
        Files.write(new File(folder, "app.js").toPath(), "var cached = 1;".getBytes(StandardCharsets.UTF_8));
        // the map is keyed by scheme, host and path
        String key = Uri.encode("http://" + Uri.parse(base).getHost() + "/static/app.js");
        // Each entry maps the encoded URL to an object whose name is the file inside h5offline.
        // The key drops the local server's port, and Uri.encode escapes the colon and slashes.
        JSONObject files = new JSONObject().put(key, new JSONObject().put("name", "app.js"));
        Files.write(new File(folder, "fnmap.json").toPath(),
                new JSONObject().put("files", files).toString().getBytes(StandardCharsets.UTF_8));
        // The offline switch is stored as "1" in the webview_sp preference file before the page
        // opens, so the page reads it as on.
        SpUtils.putString(app, "_NC_WEB_OFFLINE", "1", "webview_sp");

        CommonWebViewConfiguration conf = new CommonWebViewConfiguration.Builder().setLoadUrl(base + "web/news").build();
        // The configuration travels as the navigation parameter; start returns true once the
        // router has dispatched the intent.
        assertTrue(ActivityRouter.getInstance().start(app,
                new QYIntent("iqiyi://router/qy_independent_web_container").withParams("_$$_navigation", conf)));
        // Robolectric records the started intent instead of launching it, and the test builds the
        // activity from that intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        QYIndependentWebContainer page = Robolectric.buildActivity(QYIndependentWebContainer.class, started).setup().get();
        // Runs the work posted to the main thread, so the page finishes setting up its WebView.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = page.getWebViewContainer().getWebview();
        // the package's file map is read on a thread of its own
        assertTrue(TestSignIn.await(() -> H5OfflineManager.getInstance(null).getUrlMap().size() > 1));

        WebResourceResponse cached = shadowOf(web).getWebViewClient().shouldInterceptRequest(web, get(base + "static/app.js"));
        // The response's type is chosen for a .js file, and its body must be exactly the bytes
        // written above.
        assertEquals("application/x-javascript", cached.getMimeType());
        // The \A delimiter makes the Scanner return the whole stream as one token.
        assertEquals("var cached = 1;", new Scanner(cached.getData(), "UTF-8").useDelimiter("\\A").next());
        // A URL with no entry in the map gets null, which leaves the WebView to fetch it from the
        // network.
        assertNull(shadowOf(web).getWebViewClient().shouldInterceptRequest(web, get(base + "static/other.js")));
    }
}
