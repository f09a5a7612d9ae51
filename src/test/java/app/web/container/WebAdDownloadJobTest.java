/*
 * Follows an APK link from a web page in the app's web container, against the local server. The
 * user tracker service is bound to a real binder, the APK bytes are put on the local server, and
 * the container opens its page as the next started activity. A tap on the web view comes before
 * the download listener's call, the ask dialog is confirmed, and the test waits for the bottom
 * download button to reach state 2. Clicking the button in that state must start an activity whose
 * intent type is the APK mime type.
 */
package app.web.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.iqiyi.passportsdk.internal.ipc.UserTrackerService;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.webcontainer.commonwebview.CommonWebView;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.velreren.basecore.widget.commonwebview.WebViewConfiguration;

import app.ads.CommonWebViewHelper;
import localserver.LocalServer;
import localserver.NetEndpoints;

/**
 * A page's APK link, tapped by the user: the web container asks whether to download it, downloads it
 * from the local server through the app download module, and its download button then installs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class WebAdDownloadJobTest {

    @Test
    public void tappedApkLinkIsDownloadedThenInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Binding to UserTrackerService is answered with the binder of a service Robolectric
        // really built, so the container's bind gets a working service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UserTrackerService.class),
                Robolectric.buildService(UserTrackerService.class).get().onBind(null));
        NetEndpoints.FILES.put("/files/promo.apk", "promo-apk-bytes".getBytes(StandardCharsets.UTF_8));
        // The APK's URL is built from the local server's base URL plus the path the bytes were put
        // under.
        String apk = LocalServer.start().url() + "files/promo.apk";
        CommonWebViewHelper.getInstance().openWebView(app,
                new WebViewConfiguration.Builder().setLoadUrl("http://h5.videoapp.example/promo").build());
        // openWebView only starts the activity, so the test builds that same intent into a live
        // CommonWebView to reach its panel.
        CommonWebView page = Robolectric.buildActivity(CommonWebView.class, shadowOf(app).getNextStartedActivity()).setup().get();
        QYWebviewCorePanel panel = page.getWebViewContainer();
        WebView web = panel.getWebview();

        long now = SystemClock.uptimeMillis();
        // A down and then an up at one point, 50 ms apart, make the tap that comes before the
        // download starts, as the user's tap on the link would.
        web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // The download starts with an empty content disposition and a length of 15, which is the
        // byte count of promo-apk-bytes.
        shadowOf(web).getDownloadListener().onDownloadStart(apk, "ua", "", "application/vnd.android.package-archive", 15);
        shadowOf(Looper.getMainLooper()).idle();
        // The ask dialog must offer a cancel choice, and the test clicks its confirm choice.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        assertNotNull(find(ask.getWindow().getDecorView(), "取消"));
        find(ask.getWindow().getDecorView(), "确定").performClick();
        // The download runs in real time, so the test polls for state 2 before checking it; in
        // that state a click starts the install.
        TestSignIn.await(() -> panel.getBottomLayout().downloadButton.getState() == 2);
        assertEquals(2, panel.getBottomLayout().downloadButton.getState());

        // Earlier starts are cleared, so the next started activity read below is the one the
        // button's click starts.
        shadowOf(app).clearNextStartedActivities();
        panel.getBottomLayout().downloadButton.performClick();
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    /**
     * Searches depth-first from the given view, returning the first TextView whose text equals the
     * string, or null if none does; contentEquals also matches styled text.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
