package org.velreren.android.video.ui.account.inspection;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

import android.os.Looper;

import app.passport.PassportService;
import localserver.PassportEndpoints;
import common.passport.sdk.res.Ids;
import passport.api2.PassportSdk;
import psdk.otherlogin.PTB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web page of the passport, as account management opens it for binding a mail: PWebViewActivity loads the page
 * through the signed-in user's tauthcookie link, and its back button closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class PWebViewJobTest {

    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    @Test
    public void opensTheBindMailPageWithTheUsersCookie() throws Exception {
        TestSignIn.bySms("13900007002");
        Intent manage = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", -2);
        PhoneAccountActivity account = Robolectric.buildActivity(PhoneAccountActivity.class, manage).setup().get();
        assertTrue(TestSignIn.await(() -> account.findViewById(app.passport.sdk.R.id.ll_user_email) != null));
        account.findViewById(app.passport.sdk.R.id.ll_user_email).performClick();

        Intent started = shadowOf(account).getNextStartedActivity();
        assertEquals(PWebViewActivity.class.getName(), started.getComponent().getClassName());
        PWebViewActivity page = Robolectric.buildActivity(PWebViewActivity.class, started).setup().get();
        // the title bar is a bar at the top, not the page
        int barHeight = page.findViewById(Ids.phoneTitleLayout).getHeight();
        assertTrue(barHeight > 0 && barHeight * 4 < page.getWindow().getDecorView().getHeight());
        Uri loaded = Uri.parse(shadowOf((WebView) page.findViewById(Ids.jssdkWebview)).getLastLoadedUrl());
        assertEquals("/apis/reglogin/generate_tauthcookie.action", loaded.getPath());
        assertEquals(PassportSdk.getCurrentUserInfo().getLoginResponse().cookieQencry, loaded.getQueryParameter("authcookie"));
        assertEquals(started.getStringExtra("H5URL"), loaded.getQueryParameter("cb_url"));

        ((PTB) page.findViewById(Ids.phoneTitleLayout)).getLeftBackImgView().performClick();
        assertTrue(page.isFinishing());
    }

    /** The passport's page asks for the signed-in user at its init: it gets the user's avatar under icon. */
    @Test
    public void pageInitGetsTheUsersAvatar() throws Exception {
        PassportEndpoints.register("13900007003", "pw123456");
        PassportEndpoints.userInfo("13900007003").put("icon", "http://img.videoapp.example/b.png").put("gender", "1");
        TestSignIn.bySms("13900007003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PWebViewActivity.class)
                .putExtra("H5URL", "http://m.videoapp.example/bind");
        WebView web = Robolectric.buildActivity(PWebViewActivity.class, intent).setup().get().findViewById(Ids.jssdkWebview);
        web.loadUrl("http://m.videoapp.example/bind"); // where the tauthcookie link leads
        Object bridge = shadowOf(web).getJavascriptInterface("IqiyiJsBridge");
        java.lang.reflect.Method invoke = bridge.getClass().getMethod("invoke", String.class);
        invoke.setAccessible(true); // the page's script calls it; the bridge class is not public
        invoke.invoke(bridge, "{\"type\":\"JSBRIDGE_INIT_PAGE\"}");
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(web).getLastLoadedUrl();
        assertTrue(answer, answer.contains("\"icon\":\"http:") && answer.contains("\"gender\":\"1\""));
    }
}
