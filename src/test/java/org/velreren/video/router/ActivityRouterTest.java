/*
 * Drives the ActivityRouter singleton from the application context and reads the started intents
 * back from Robolectric's shadow of the application. Three ways in are covered: a router URI with
 * an added parameter, a registry JSON that names a business id, and an unknown URI. The unknown
 * URI must return false, reach the callback's notFound, and start nothing.
 */
package org.velreren.video.router;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.iqiyi.snap.app.TestSnapApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.video.router.callback.IRouteCallBack;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The router as the app's start sets it up (ActivityRouter.init and the default route table in SnapApplication). */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class ActivityRouterTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void aRegisteredRouteStartsItsActivityWithTheExtras() {
        // Asks for the common_webview route. withParams adds the value that must come back as the
        // started intent's "url" string extra.
        QYIntent intent = new QYIntent("iqiyi://router/common_webview?from=test").withParams("url", "http://a.example/");

        assertTrue(ActivityRouter.getInstance().start(app, intent));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.iqiyi.webcontainer.commonwebview.CommonWebView", started.getComponent().getClassName());
        assertEquals("http://a.example/", started.getStringExtra("url"));
        // Starting an activity from an application context rather than an activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the router must set it.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aRegistryJsonGoesToTheRouteItsBusinessIdMapsTo() {
        String registry = "{\"biz_id\":\"100\",\"biz_params\":{\"biz_sub_id\":\"202\",\"biz_params\":\"url=http%3A%2F%2Fb.example%2F\"}}";

        assertTrue(ActivityRouter.getInstance().start(app, registry));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.iqiyi.webcontainer.commonwebview.CommonWebView", started.getComponent().getClassName());
        assertEquals("http://b.example/", started.getStringExtra("url"));
    }

    @Test
    public void anUnknownRouteIsReportedAndStartsNothing() {
        // A one-element array lets the anonymous callback record the URI it was told about.
        final String[] notFound = new String[1];
        IRouteCallBack callBack = new IRouteCallBack() {
            @Override
            public void beforeOpen(Context context, String intentUri) {
            }

            @Override
            public void afterOpen(Context context, String intentUri) {
            }

            @Override
            public void notFound(Context context, String intentUri) {
                notFound[0] = intentUri;
            }

            @Override
            public void error(Context context, String intentUri, Throwable e) {
            }
        };

        // An unmatched route makes start return false and passes the URI, exactly as given, to
        // notFound.
        assertFalse(ActivityRouter.getInstance().start(app, "iqiyi://router/nowhere", callBack));

        assertEquals("iqiyi://router/nowhere", notFound[0]);
        // Null means no activity was started for the unknown route.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
