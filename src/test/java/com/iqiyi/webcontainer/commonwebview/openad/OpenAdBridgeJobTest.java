/*
 * Opens the common web view on a page served by the local server and waits for the rewarded-ad
 * handler to be registered. It then calls that handler through the page's JavaScript interface and
 * reads the reply from the web view's last loaded URL. The main looper is idled after the activity
 * is built and again after the call, so posted work runs before anything is read.
 */
package com.iqiyi.webcontainer.commonwebview.openad;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.iqiyi.passportsdk.internal.ipc.UserTrackerService;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.webcontainer.commonwebview.CommonWebView;
import com.iqiyi.webcontainer.webview.JsBridge;
import com.iqiyi.webcontainer.webview.JsHandlerRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.basecore.widget.commonwebview.WebViewConfiguration;

import app.ads.CommonWebViewHelper;
import localserver.LocalServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The open-ad bridge: a page asks the app whether a rewarded video ad is ready; with no ad network here
 * the answer is no (result 0), sent back to the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class OpenAdBridgeJobTest {

    @Test
    public void aPageIsToldNoRewardedAdIsReady() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Any bind to UserTrackerService gets the binder of a service built by Robolectric.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UserTrackerService.class),
                Robolectric.buildService(UserTrackerService.class).get().onBind(null));
        CommonWebViewHelper.getInstance().openWebView(app,
                new WebViewConfiguration.Builder().setLoadUrl(LocalServer.start().url() + "web/reward").build());
        // openWebView only starts an activity; its intent is read back here and built into a
        // CommonWebView by hand.
        Intent started = shadowOf(app).getNextStartedActivity();
        CommonWebView page = Robolectric.buildActivity(CommonWebView.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = page.getWebViewContainer().getWebview();
        // The boolean from await is asserted, so a handler that never registers fails here rather
        // than at the call.
        assertTrue(TestSignIn.await(() -> JsHandlerRegistry.getInstance().getHandler("JSBRIDGE_ACTION_ID_REWARDED_IS_READY") != null));

        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("__$$$_native_call_");
        // The request has no arguments field, only the function name and callback handle 5.
        bridge.invoke("{\"func\":\"JSBRIDGE_ACTION_ID_REWARDED_IS_READY\",\"callback_handle\":5}");
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(web).getLastLoadedUrl();
        // Replies arrive as javascript: URLs loaded into the web view; result 0 under handle 5 is
        // the answer that no ad is ready.
        assertTrue(answer, answer.startsWith("javascript:") && answer.contains("\"handle\":5") && answer.contains("\"result\":0"));
    }
}
