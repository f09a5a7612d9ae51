/*
 * Drives the web view's JavaScript bridge the way a page would. Each test opens the common web
 * view on an allowed domain and invokes a bridge function with a JSON request and a callback
 * handle. It then reads the answer from the last URL the web view loaded. The helper call waits
 * for that answer by idling the main looper, so callers pass a text fragment that only the
 * expected answer contains. Files are served from the local server's FILES map, and started
 * activities and broadcasts are checked through Robolectric shadows.
 */
package com.iqiyi.webcontainer.commonwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.iqiyi.passportsdk.internal.ipc.UserTrackerService;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.webcontainer.webview.JsBridge;
import com.iqiyi.webcontainer.webview.JsHandlerRegistry;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.basecore.widget.commonwebview.WebViewConfiguration;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.plugincenter.exbean.PluginCenterExBean;

import app.ads.CommonWebViewHelper;
import localserver.LocalServer;
import localserver.NetEndpoints;

/**
 * A page has the app download an app's APK from the local server, then asks for it to be installed:
 * the system installer is started with the APK, and when the system reports the package added the
 * page hears that it is installed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class WebAppInstallJobTest {

    /**
     * Web view of the page opened by open(); call() reads its bridge and its last loaded URL, so
     * open() must run before any call.
     */
    private WebView web;

    /**
     * Sends one bridge request and waits for its answer. The request is built by concatenation as
     * {"func":..,"arguments":..,"callback_handle":..}, so params must already be a JSON value. The
     * result is the last loaded URL once it contains expected.
     */
    private String call(String func, String params, int handle, String expected) throws Exception {
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("__$$$_native_call_");
        bridge.invoke("{\"func\":\"" + func + "\",\"arguments\":" + params + ",\"callback_handle\":" + handle + "}");
        String answer = "";
        // The last loaded URL is re-read before each check, and String.valueOf turns null into
        // "null". After 250 rounds of idle plus 20 ms, over 5 s, the loop gives up and returns
        // whatever was loaded last, so the caller's assertion shows it. An empty expected matches
        // at once.
        for (int i = 0; i < 250 && !(answer = String.valueOf(shadowOf(web).getLastLoadedUrl())).contains(expected); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return answer;
    }

    /**
     * openWebView only starts an activity, so its intent is taken from the shadow and built into a
     * CommonWebView by hand.
     */
    private Application open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Any bind to UserTrackerService gets the binder of a service instance built by
        // Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UserTrackerService.class),
                Robolectric.buildService(UserTrackerService.class).get().onBind(null));
        // only pages of the app's own domains may call the app's download and install functions
        CommonWebViewHelper.getInstance().openWebView(app,
                new WebViewConfiguration.Builder().setLoadUrl("http://h5.videoapp.example/games").build());
        // getNextStartedActivity pops the intent that openWebView started, so later reads of
        // started activities see only newer ones.
        CommonWebView page = Robolectric.buildActivity(CommonWebView.class, shadowOf(app).getNextStartedActivity()).setup().get();
        web = page.getWebViewContainer().getWebview();
        // Waits until the install handler is registered, which the tests take as the sign that the
        // bridge can take calls.
        TestSignIn.await(() -> JsHandlerRegistry.getInstance().getHandler("JSBRIDGE_INSTALL_APP") != null);
        return app;
    }

    /** An advertised app: the page starts its download through the app download module, then has it installed. */
    @Test
    public void advertisedAppIsDownloadedAndHandedToTheInstaller() throws Exception {
        Application app = open();
        // Serves these bytes at /files/ad.apk on the local server, the path the ad's download URL
        // points to.
        NetEndpoints.FILES.put("/files/ad.apk", "ad-apk-bytes".getBytes(StandardCharsets.UTF_8));
        // The ad's JSON is left open after currentStatus, so each call closes it with its own
        // status value.
        String ad = "{\"appDownloadUrl\":\"" + LocalServer.start().url() + "files/ad.apk\",\"appName\":\"Ad\","
                + "\"appPackageName\":\"com.example.ad\",\"currentStatus\":";
        // With currentStatus -2 the call waits until the answer carries "status":2, then checks
        // that it names the ad's package with result 1.
        String done = call("JSBRIDGE_FLUSH_DOWNLOAD_STATUS", ad + "-2}", 5, "\"status\":2");
        assertTrue(done, done.contains("\"mPackageName\":\"com.example.ad\"") && done.contains("\"result\":1"));

        // Drops the activities started so far, so the read below sees what the second call starts.
        shadowOf(app).clearNextStartedActivities();
        // The same ad, sent with currentStatus 2, only waits for the answer to handle 6; the
        // activity it starts is what gets checked.
        call("JSBRIDGE_FLUSH_DOWNLOAD_STATUS", ad + "2}", 6, "\"handle\":6");
        Intent installer = shadowOf(app).getNextStartedActivity();
        // The installer is recognised by the APK MIME type set on its intent.
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    /** A page asks for a plugin that is not installed: the plugin center (not part of this app) downloads that plugin. */
    @Test
    public void pluginThePageAsksForIsDownloaded() throws Exception {
        List<String> downloads = new ArrayList<>();
        // Registers a module named plugincenter that records the package name of each bean whose
        // action, masked to its low 22 bits, equals 104; its other methods do nothing.
        ModuleManager.getInstance().registerModule("plugincenter", new ICommunication<PluginCenterExBean>() {
            public String getModuleName() { return "plugincenter"; }
            public void sendDataToModule(PluginCenterExBean bean) {
                if ((bean.getAction() & 0x3fffff) == 104) downloads.add(bean.packageName);
            }
            public <V> void sendDataToModule(PluginCenterExBean bean, Callback<V> callback) { }
            public <V> V getDataFromModule(PluginCenterExBean bean) { return null; }
        });
        // The module is registered before open(), so it is already in place for any request the
        // page makes.
        open();
        // An empty expected fragment matches on the first check, so call returns at once and the
        // looper is idled on the next line instead.
        call("JSBRIDGE_DOWNLOAD_PLUGIN", "{\"scheme\":\"com.example.plugin\"}", 7, "");
        shadowOf(Looper.getMainLooper()).idle();
        // ModuleManager is a shared singleton, so the module is removed before the assertion,
        // which could otherwise fail and leave it registered for later tests.
        ModuleManager.getInstance().unregisterModule("plugincenter");
        // Exactly one download request is expected, for the scheme the page named.
        assertEquals(Collections.singletonList("com.example.plugin"), downloads);
    }

    @Test
    public void downloadedApkIsInstalledAndThePageHearsIt() throws Exception {
        Application app = open();
        NetEndpoints.FILES.put("/files/game.apk", "apk-bytes".getBytes(StandardCharsets.UTF_8));
        String server = LocalServer.start().url();

        // autoinstall false leaves installation to the separate install call below; the awaited
        // answer carries "downloadapp":100.
        String downloaded = call("JSBRIDGE_DOWNLOAD_APP", "{\"url\":\"" + server + "files/game.apk\",\"scheme\":\"com.example.game\","
                + "\"autoinstall\":false}", 3, "\"downloadapp\":100");
        assertTrue(downloaded, downloaded.contains("\"handle\":3") && downloaded.contains("\"downloadapp\":100"));
        // buildApkPath gives the file that the download saves for that package name.
        File apk = new File(WebViewBridgeAgent.getInstance().buildApkPath("com.example.game"));
        // await returns a boolean rather than failing, so the next line turns a timeout into a
        // test failure.
        TestSignIn.await(() -> apk.exists());
        assertTrue(apk.exists());

        // Clears earlier starts so that the loop below reads only what the install call starts.
        shadowOf(app).clearNextStartedActivities();
        // Returns once any answer for handle 4 is loaded; the answer that follows the broadcast is
        // read again further down.
        call("JSBRIDGE_INSTALL_APP", "{\"scheme\":\"com.example.game\"}", 4, "\"handle\":4");
        Intent installer = null;
        // Polls for the installer activity up to 100 times, 20 ms apart, about 2 s in all.
        for (int i = 0; i < 100 && (installer = shadowOf(app).getNextStartedActivity()) == null; i++) {
            Thread.sleep(20);
        }
        assertEquals("application/vnd.android.package-archive", installer.getType());

        // Announces the package as added, with a package: URI naming the same package that was
        // passed as the scheme.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        // Delivers the broadcast, which Robolectric runs on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        String installed = String.valueOf(shadowOf(web).getLastLoadedUrl());
        // The last answer for handle 4 must now report installapp true and result 1.
        assertTrue(installed, installed.contains("\"handle\":4") && installed.contains("\"installapp\":true")
                && installed.contains("\"result\":1"));
    }
}
