/*
 * Opens CommonWebView through CommonWebViewHelper on local-server URLs and checks the page's title
 * bar, its close button, the JavaScript bridge and back navigation. open registers the
 * user-tracker binder, asks the helper to open the URL, builds the activity from the intent that
 * was recorded, and idles the looper. The bridge test calls JsBridge.invoke as page script would
 * and reads the answer from the last loaded javascript: URL. The back test marks the recorded
 * intent as a VIEW intent and expects HomeActivity to start.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.iqiyi.passportsdk.internal.ipc.UserTrackerService;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.ui.home.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.basecore.widget.commonwebview.WebViewConfiguration;

import com.iqiyi.webcontainer.webview.JsBridge;
import com.iqiyi.webcontainer.webview.JsHandlerRegistry;

import app.ads.CommonWebViewHelper;
import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class CommonWebViewTest {

    private CommonWebView open(String path) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Android hands a bound service's onBind binder to the connection; Robolectric needs it named.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UserTrackerService.class),
                Robolectric.buildService(UserTrackerService.class).get().onBind(null));
        // The path is appended with no separator, so the server's base URL must end with a slash.
        String url = LocalServer.start().url() + path;
        CommonWebViewHelper.getInstance().openWebView(app,
                new WebViewConfiguration.Builder().setLoadUrl(url).build());
        // The helper only records a started intent, so the activity is built from it by hand on
        // the next line.
        Intent started = shadowOf(app).getNextStartedActivity();
        CommonWebView page = Robolectric.buildActivity(CommonWebView.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void pageOpensWithTitleAndCloses() throws Exception {
        CommonWebView page = open("web/help");
        WebView web = page.getWebViewContainer().getWebview();
        // Robolectric's WebView does not fetch pages or report titles, so the test calls the
        // chrome client's title callback itself.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Help");
        assertEquals("Help", page.getNavigationBar().titleView.getText().toString());
        String loaded = shadowOf(web).getLastLoadedUrl();
        // startsWith leaves room for anything the container adds after the path.
        assertTrue(loaded, loaded.startsWith(LocalServer.start().url() + "web/help"));
        // The close button must finish the activity, which isFinishing then reports.
        page.getNavigationBar().closeButton.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageCallsTheAppAndGetsItsAnswer() throws Exception {
        CommonWebView page = open("web/bridge");
        WebView web = page.getWebViewContainer().getWebview();
        // the app's start registers the bridge handlers on a thread of its own
        TestSignIn.await(() -> JsHandlerRegistry.getInstance().getHandler("JSBRIDGE_GET_DEVICEID") != null);
        // The bridge is looked up by the name it was added under as a JavaScript interface.
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("__$$$_native_call_");
        // func names a registered handler, and callback_handle 7 is the id the answer has to carry
        // back.
        bridge.invoke("{\"func\":\"JSBRIDGE_GET_DEVICEID\",\"callback_handle\":7}");
        // Idling runs the answer that the handler posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        // The answer reaches the page by loading a javascript: URL, so the last loaded URL
        // contains it.
        String answer = shadowOf(web).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:if (QIYI&&QIYI.invoke) QIYI.invoke({"));
        // The answer must echo handle 7 and include a deviceId field.
        assertTrue(answer, answer.contains("\"handle\":7") && answer.contains("deviceId"));
    }

    /** A page that a link from outside opened (a VIEW intent) goes to the app's home page on back. */
    @Test
    public void backFromAPageALinkOpenedGoesHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonWebViewHelper.getInstance().openWebView(app,
                new WebViewConfiguration.Builder().setLoadUrl(LocalServer.start().url() + "web/help").build());
        // Setting ACTION_VIEW on the recorded intent makes the page look as if a link from outside
        // the app opened it.
        Intent link = shadowOf(app).getNextStartedActivity().setAction(Intent.ACTION_VIEW);
        CommonWebView page = Robolectric.buildActivity(CommonWebView.class, link).setup().get();
        page.onBackPressed();
        // Back must start HomeActivity, not just finish the page.
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
