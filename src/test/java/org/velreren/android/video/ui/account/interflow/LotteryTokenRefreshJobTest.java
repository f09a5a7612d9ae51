package org.velreren.android.video.ui.account.interflow;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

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
import org.velreren.basecore.widget.commonwebview.WebViewConfiguration;
import org.velreren.video.module.icommunication.ModuleManager;

import app.ads.CommonWebViewHelper;
import app.passport.PassportService;
import app.passport.sdk.res.IdRes;
import localserver.LocalServer;
import localserver.ModulesEndpoints;
import passport.api.cache.CacheAccessor;
import passport.api2.UserInfoHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lottery page's token, once its lifetime has passed, is renewed by its refresh token: confirming
 * the authorization page again hands back a new token of the same user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class LotteryTokenRefreshJobTest {

    @After
    public void tearDown() {
        PassportService.getInstance().logout();
    }

    @Test
    public void anExpiredTokenIsRefreshed() throws Exception {
        TestSignIn.bySms("13700002222");
        String first = confirm();
        // the token was saved three hours ago: its 7200 s have passed
        CacheAccessor.putLong("passport_save_time", System.currentTimeMillis() - 3 * 3600 * 1000L,
                "com.iqiyi.passportsdk.SharedPreferences");

        String second = confirm();
        assertNotEquals(first, second);
        assertEquals(UserInfoHelper.getPreferenceSuffix(), ModulesEndpoints.userOfToken(second));
        // a live token is handed back as it is
        assertEquals(second, confirm());
    }

    /** Opens the authorization page as a web page asks for it (passport action 2180), confirms, reads the token. */
    private static String confirm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonWebViewHelper.getInstance().openWebView(app,
                new WebViewConfiguration.Builder().setLoadUrl(LocalServer.start().url() + "web/lottery").build());
        CommonWebView caller = Robolectric.buildActivity(CommonWebView.class, shadowOf(app).getNextStartedActivity()).setup().get();
        Bundle extras = new Bundle();
        extras.putInt("action", 4);
        PassportExBean bean = PassportExBean.obtain(2180);
        bean.extras2 = extras;
        bean.context = caller;
        ModuleManager.getInstance().getPassportModule().sendDataToModule(bean);

        Intent started = shadowOf(caller).getNextStartedActivity();
        AuthorizationActivity page = Robolectric.buildActivity(AuthorizationActivity.class, started).setup().get();
        page.findViewById(IdRes.tv_authorization_ok).performClick();
        assertTrue(TestSignIn.await(page::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        return shadowOf(page).getResultIntent().getStringExtra("token");
    }
}
