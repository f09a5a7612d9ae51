/*
 * Opens a page in the independent web container through the router, then waits for the share
 * bridge handler to be registered. It then calls the page's JavaScript bridge with a
 * JSBRIDGE_SHARE request for the page itself. The test passes once the local share stats server
 * has received an act event with action share_click, pageName webview and a qyidv2 field.
 * TestSignIn.await polls for both waits.
 */
package messagedelivery.core;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.webcontainer.commonwebview.QYIndependentWebContainer;
import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.webview.JsBridge;
import com.iqiyi.webcontainer.webview.JsHandlerRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

import localserver.LocalServer;
import localserver.ShareStatsEndpoints;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Message delivery: a page in the independent web container asks the app to share it; the share goes
 * out and its click is delivered as a pingback_qos report (the bean's fields and the common parameters)
 * to the message server's act log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class WebShareDeliveryJobTest {

    @Test
    public void aPageShareIsDeliveredAsAClickPingback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = LocalServer.start().url() + "web/news";
        CommonWebViewConfiguration conf = new CommonWebViewConfiguration.Builder().setLoadUrl(url).build();
        // The router must accept the route. The configuration travels under "_$$_navigation", and
        // the activity it starts is then built from that intent.
        assertTrue(ActivityRouter.getInstance().start(app,
                new QYIntent("iqiyi://router/qy_independent_web_container").withParams("_$$_navigation", conf)));
        Intent started = shadowOf(app).getNextStartedActivity();
        QYIndependentWebContainer page = Robolectric.buildActivity(QYIndependentWebContainer.class, started).setup().get();
        // Idling the main looper runs the work the page posted during setup, before the web view
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = page.getWebViewContainer().getWebview();
        // the app's start registers the bridge handlers on a thread of its own
        assertTrue(TestSignIn.await(() -> JsHandlerRegistry.getInstance().getHandler("JSBRIDGE_SHARE") != null));

        // The bridge is read back from the interfaces the web view registered, under
        // "__$$$_native_call_". This is the object a page's script would call.
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("__$$$_native_call_");
        // The request names the function and gives callback handle 3. Its arguments are the page
        // link, a title, and wechat as the only channel.
        bridge.invoke("{\"func\":\"JSBRIDGE_SHARE\",\"callback_handle\":3,\"arguments\":{\"link\":\"" + url
                + "\",\"title\":\"News\",\"shareArray\":[\"wechat\"]}}");

        // Scans every act event received so far and passes once any one matches all three
        // conditions. The assertion fails if await gives up.
        assertTrue(TestSignIn.await(() -> {
            for (ShareStatsEndpoints.Event event : ShareStatsEndpoints.of("act")) {
                if ("share_click".equals(event.fields.get("action")) && "webview".equals(event.fields.get("pageName"))
                        && event.fields.containsKey("qyidv2")) {
                    return true;
                }
            }
            return false;
        }));
    }
}
