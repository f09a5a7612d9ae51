/*
 * Runs the lite login's third-party sign-in ways end to end against the local passport endpoints.
 * signInBy installs a package record for the vendor app, opens the lite login with actionid 1 and
 * taps the way's item. It then finds the vendor's auth screen among the started activities and
 * sets that screen up. It returns once the SDK is logged in and the auth screen is finishing. Each
 * test then checks that the passport endpoint holds a social user for that way and device id, and
 * that its uid is the signed-in user.
 */
package com.iqiyi.snap.service.passport.sdklogin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.iqiyi.pui.lite.LiteOwvView;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import app.passport.PassportService;
import app.passport.settings.LoginPrefs;
import localserver.PassportEndpoints;
import passport.api2.PassportSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in through QQ, WeChat and Weibo from the lite login's other ways, with the vendor's app on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class ThirdPartySignInJobTest {

    /** Signs out and forgets the way of this sign-in, which the SDK keeps for the process and the next login page offers. */
    @After
    public void signOut() {
        PassportService.getInstance().logout();
        LoginPrefs.setLastLoginWay("");
    }

    /** Opens the lite login, taps the way's icon and runs the vendor's sign-in screen that it starts. */
    private void signInBy(String way, String vendorPackage, Class<? extends Activity> authScreen) throws Exception {
        // A package record under the vendor's package name makes the app present on the device.
        PackageInfo vendorApp = new PackageInfo();
        vendorApp.packageName = vendorPackage;
        vendorApp.versionCode = 0x27000D00; // a WeChat recent enough for its sign-in
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(vendorApp);
        // The intent names LiteAccountActivity explicitly and carries actionid 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteAccountActivity.class).putExtra("actionid", 1);
        LiteAccountActivity activity = Robolectric.buildActivity(LiteAccountActivity.class, intent).setup().get();
        ((LiteOwvView) activity.findViewById(R.id.other_lite_way_view)).onItemClick(way);
        // The tap may start other activities first, so the loop skips them until the auth screen's
        // class appears. A null here fails the assert below.
        Intent started = shadowOf(activity).getNextStartedActivity();
        while (started != null && !authScreen.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        // Setting up the auth screen with the intent that started it runs the vendor sign-in flow.
        Activity auth = Robolectric.buildActivity(authScreen, started).setup().get();
        // Both waits poll: first for the SDK login, then for the auth screen to close.
        assertTrue(TestSignIn.await(PassportSdk::isLoggedIn));
        assertTrue(TestSignIn.await(auth::isFinishing));
    }

    @Test
    public void qqSignInRegistersTheQqAccountAndSignsItIn() throws Exception {
        signInBy("PSDK_QQ", "com.tencent.mobileqq", QQAuthActivity.class);
        // The passport endpoint holds a social user for type "4" and the device openid, and its
        // uid is the one now signed in.
        assertNotNull(PassportEndpoints.snsUser("4", Tencent.DEVICE_OPENID));
        assertEquals(PassportEndpoints.snsUser("4", Tencent.DEVICE_OPENID).getString("uid"),
                PassportService.getInstance().getUserId());
    }

    @Test
    public void weChatSignInTradesWeChatsCodeAndSignsItsUserIn() throws Exception {
        // This way's auth screen is the app's own entry activity, not a class in the sdklogin
        // package.
        signInBy("PSDK_WECHAT", "com.tencent.mm", com.iqiyi.snap.wxapi.WXEntryActivity.class);
        assertEquals(PassportEndpoints.snsUser("29", WXAPIFactory.DEVICE_OPENID).getString("uid"),
                PassportService.getInstance().getUserId());
    }

    @Test
    public void weiboSignInRegistersTheWeiboAccountAndSignsItIn() throws Exception {
        signInBy("PSDK_SINA", "com.sina.weibo", WbAuthActivity.class);
        // As for the other ways, the registered social user's uid is the signed-in one, found here
        // by type "2" and the SDK's device uid.
        assertEquals(PassportEndpoints.snsUser("2", SsoHandler.DEVICE_UID).getString("uid"),
                PassportService.getInstance().getUserId());
    }
}
