/*
 * Signs in by SMS and opens a CommonWebView on the local server's web/lottery page to act as the
 * caller. It then sends passport action 2180 with a title and action 4 in extras2, using that web
 * view as context. The AuthorizationActivity it starts must show the title. Confirming must finish
 * the page with RESULT_OK and a token that the local module endpoints map to the current user's
 * preference suffix. Logging out after the test keeps the sign-in from carrying over.
 */
package org.velreren.android.video.ui.account.interflow;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.webcontainer.commonwebview.CommonWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.velreren.video.module.icommunication.ModuleManager;

import app.passport.PassportService;
import app.passport.sdk.res.IdRes;
import localserver.LocalServer;
import localserver.ModulesEndpoints;
import app.ads.CommonWebViewHelper;
import org.velreren.basecore.widget.commonwebview.WebViewConfiguration;
import passport.api2.UserInfoHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web page asks the passport module to authorize (action 2180, as the web bridge's share does): the
 * authorization page shows the page's title, and confirming hands back the access token that the
 * passport's OAuth server issued to the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class AuthorizationJobTest {

    @After
    public void tearDown() {
        PassportService.getInstance().logout();
    }

    @Test
    public void confirmingHandsTheSignedInUsersTokenBack() throws Exception {
        TestSignIn.bySms("13700001111");
        Application app = RuntimeEnvironment.getApplication();
        // openWebView only records a start intent; the next line builds the activity from it, so
        // the bean gets a live activity as its context.
        CommonWebViewHelper.getInstance().openWebView(app,
                new WebViewConfiguration.Builder().setLoadUrl(LocalServer.start().url() + "web/lottery").build());
        CommonWebView caller = Robolectric.buildActivity(CommonWebView.class, shadowOf(app).getNextStartedActivity()).setup().get();

        Bundle extras = new Bundle();
        extras.putString("title", "Lucky draw");
        extras.putInt("action", 4);
        PassportExBean bean = PassportExBean.obtain(2180);
        bean.extras2 = extras;
        // With the web view as context, the authorization page is started from it, so the next
        // start is read from the caller's shadow.
        bean.context = caller;
        ModuleManager.getInstance().getPassportModule().sendDataToModule(bean);

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(AuthorizationActivity.class.getName(), started.getComponent().getClassName());
        AuthorizationActivity page = Robolectric.buildActivity(AuthorizationActivity.class, started).setup().get();
        assertEquals("Lucky draw", ((TextView) page.findViewById(IdRes.tv_authorization_name)).getText().toString());

        page.findViewById(IdRes.tv_authorization_ok).performClick();
        // Awaited because the token comes back later; the result code and intent are read only
        // after the page is finishing.
        assertTrue(TestSignIn.await(page::isFinishing));
        ShadowActivity shadow = shadowOf(page);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // userOfToken resolves the returned token on the local server, and it must map to the
        // suffix of the user signed in above.
        assertEquals(UserInfoHelper.getPreferenceSuffix(),
                ModulesEndpoints.userOfToken(shadow.getResultIntent().getStringExtra("token")));
    }
}
