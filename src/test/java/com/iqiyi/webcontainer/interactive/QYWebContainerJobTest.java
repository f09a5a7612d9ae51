package com.iqiyi.webcontainer.interactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;

import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.view.WebContainerMenu;
import com.iqiyi.webcontainer.webview.JsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

import localserver.LocalServer;

/**
 * The web container opened by its route with a page of the local server: the title bar shows the
 * page's title, back goes back in the page's history and then closes, the close button closes at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class QYWebContainerJobTest {

    private QYWebContainer open() throws Exception {
        return open(new CommonWebViewConfiguration.Builder().setLoadUrl(LocalServer.start().url() + "web/help").build());
    }

    private QYWebContainer open(CommonWebViewConfiguration conf) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(ActivityRouter.getInstance().start(app,
                new QYIntent("iqiyi://router/qy_web_container").withParams("_$$_navigation", conf)));
        Intent started = shadowOf(app).getNextStartedActivity();
        QYWebContainer page = Robolectric.buildActivity(QYWebContainer.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void titleShowsAndBackGoesThroughTheHistoryThenCloses() throws Exception {
        QYWebContainer page = open();
        WebView web = page.getWebViewContainer().getWebview();
        ShadowWebView shadow = shadowOf(web);
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith(LocalServer.start().url() + "web/help"));
        shadow.getWebChromeClient().onReceivedTitle(web, "Help");
        assertEquals("Help", page.getNavigationBar().titleView.getText().toString());

        shadow.pushEntryToHistory(LocalServer.start().url() + "web/help");
        shadow.pushEntryToHistory(LocalServer.start().url() + "web/help/faq");
        page.getNavigationBar().backButton.performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());

        page.getNavigationBar().backButton.performClick();
        assertTrue(page.isFinishing());
    }

    /** The container opened and resumed has its page resumed, not paused. */
    @Test
    public void pageIsResumedWithTheContainer() throws Exception {
        QYWebContainer page = open();
        ShadowWebView shadow = shadowOf(page.getWebViewContainer().getWebview());
        assertTrue(shadow.wasOnResumeCalled());
        assertFalse(shadow.wasOnPauseCalled());
    }

    @Test
    public void closeButtonClosesAtOnce() throws Exception {
        QYWebContainer page = open();
        shadowOf(page.getWebViewContainer().getWebview()).pushEntryToHistory("a");
        shadowOf(page.getWebViewContainer().getWebview()).pushEntryToHistory("b");
        page.getNavigationBar().closeButton.performClick();
        assertTrue(page.isFinishing());
    }

    /** A page of the app's domain gets the app's script; a page of another site whose name holds it in the middle does not. */
    @Test
    public void onlyTheAppsOwnDomainGetsTheAppsScript() throws Exception {
        assertTrue(open(new CommonWebViewConfiguration.Builder().setLoadUrl("http://m.videoapp.example/help").build())
                .getWebViewContainer().isShouldAddJs());
        assertFalse(open(new CommonWebViewConfiguration.Builder().setLoadUrl("http://m.videoapp.example.other.test/help").build())
                .getWebViewContainer().isShouldAddJs());
    }

    /** A plain base configuration, which the container reads from its extra as well, opens the container with its bar. */
    @Test
    public void aPlainConfigurationOpensTheContainer() throws Exception {
        QYWebContainerConf conf = new QYWebContainerConf();
        conf.url = LocalServer.start().url() + "web/help";
        QYWebContainer page = Robolectric.buildActivity(QYWebContainer.class,
                new Intent(RuntimeEnvironment.getApplication(), QYWebContainer.class).putExtra("_$$_navigation", conf)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getNavigationBar().isShown());
        assertFalse(page.isFinishing());
    }

    /** With the menu plugin, the entries a page asks for go behind a more button at the end of a bar of its own height. */
    @Test
    public void menuPluginKeepsTheBarHeightAndShowsItsButton() throws Exception {
        CommonWebViewConfiguration conf = new CommonWebViewConfiguration.Builder().setLoadUrl(LocalServer.start().url() + "web/help").build();
        conf.dependentClassName = WebContainerMenu.class.getName();
        conf.navigationType = 4;
        QYWebContainer page = open(conf);
        JsBridge bridge = (JsBridge) shadowOf(page.getWebViewContainer().getWebview()).getJavascriptInterface("__$$$_native_call_");
        bridge.invoke("{\"func\":\"JSBRIDGE_SHOW_MENU\",\"arguments\":{\"menus\":[{\"text\":\"帮助\",\"link\":\"a\"}]}}");
        shadowOf(Looper.getMainLooper()).idle();

        ContainerState bar = page.getNavigationBar();
        assertEquals(Math.round(44 * page.getResources().getDisplayMetrics().density), bar.getHeight());
        ImageView more = ((WebContainerMenu) page.dependent).getMoreButton();
        assertTrue(more.isShown() && more.getWidth() > 0 && more.getHeight() == bar.getHeight());
    }
}
