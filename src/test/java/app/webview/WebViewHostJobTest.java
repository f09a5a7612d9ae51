/*
 * Drives the web view host through its deep link: it builds a SchemeActivity from a view intent
 * that carries a local-server page URL and the title "Help", then checks that the fragment in
 * scheme_root loaded that exact URL under that title. The shadow web view renders nothing, so the
 * test calls the captured chrome client and web view client itself, as a page would. It then
 * checks that the page title replaces the link's title, that a link URL is taken over and loaded
 * into the same view, and that the back button finishes the activity.
 */
package app.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.activity.SchemeActivity;
import com.iqiyi.snap.utils.DeepLinkUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The webview host: its deep link (as WebViewFragment.openUrl builds it) opens the page of the local
 * server under the title it names; the page's own title replaces it, a link loads in place, back closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class WebViewHostJobTest {

    @Test
    public void theLinkedPageOpensUnderItsTitleAndBackCloses() throws Exception {
        // The query has two parameters joined by '&', so the exact-match check on the last loaded
        // URL also shows the page URL survives being embedded in the deep link.
        String url = LocalServer.start().url() + "web/help?topic=a&b=1";
        SchemeActivity activity = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUrls.webViewUrlWithTitle(url, "Help")))).setup().get();
        // Advancing the shadow main looper by 100 ms runs the work posted during setup before the
        // fragment is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.scheme_root) instanceof WebViewFragment);

        WebView web = activity.findViewById(R.id.webview_webview);
        ShadowWebView shadow = shadowOf(web);
        TextView title = activity.findViewById(R.id.webview_title);
        assertEquals(url, shadow.getLastLoadedUrl());
        assertEquals("Help", title.getText().toString());

        shadow.getWebChromeClient().onReceivedTitle(web, "Help centre");
        assertEquals("Help centre", title.getText().toString());
        // A true return means the host handles the URL itself, and the next check shows it loaded
        // it in place rather than leaving it to another app.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, LocalServer.start().url() + "web/help/faq"));
        assertEquals(LocalServer.start().url() + "web/help/faq", shadow.getLastLoadedUrl());

        activity.findViewById(R.id.webview_btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
