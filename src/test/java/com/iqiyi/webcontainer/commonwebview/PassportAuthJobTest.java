package com.iqiyi.webcontainer.commonwebview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.iqiyi.passportsdk.internal.ipc.UserTrackerService;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.webcontainer.webview.JsBridge;
import com.iqiyi.webcontainer.webview.JsHandlerRegistry;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.basecore.widget.commonwebview.WebViewConfiguration;

import app.ads.CommonWebViewHelper;
import app.passport.PassportService;
import lite.verify.HeartbeatState;
import localserver.PassportEndpoints;
import passport.api2.PassportSdk;

/**
 * A page of the app asks for the signed-in user's account: the user is asked, allows it, and the page
 * gets the passport module's account information.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class PassportAuthJobTest {

    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    @Test
    public void signedInUserAllowsThePageToReadTheAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UserTrackerService.class),
                Robolectric.buildService(UserTrackerService.class).get().onBind(null));
        signIn("13900004444");
        CommonWebViewHelper.getInstance().openWebView(app,
                new WebViewConfiguration.Builder().setLoadUrl("http://h5.videoapp.example/game").build());
        CommonWebView page = Robolectric.buildActivity(CommonWebView.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView web = page.getWebViewContainer().getWebview();
        for (int i = 0; i < 100 && JsHandlerRegistry.getInstance().getHandler("JSBRIDGE_PASSPORT_AUTH") == null; i++) {
            Thread.sleep(50);
        }

        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("__$$$_native_call_");
        bridge.invoke("{\"func\":\"JSBRIDGE_PASSPORT_AUTH\",\"arguments\":{\"auth_name\":\"Game\"},\"callback_handle\":9}");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String answer = String.valueOf(shadowOf(web).getLastLoadedUrl());
        assertTrue(answer, answer.contains("\"handle\":9") && answer.contains("\"passport\"") && answer.contains("\"result\":1"));
    }

    /** Signs in by phone and the SMS code, as the half-screen login does. */
    private static void signIn(String phone) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteAccountActivity.class).putExtra("actionid", 1);
        LiteAccountActivity login = Robolectric.buildActivity(LiteAccountActivity.class, intent).setup().get();
        ((EditText) login.findViewById(passport.R.id.et_phone)).setText(phone);
        login.findViewById(passport.R.id.rl_btl).performClick();
        for (int i = 0; i < 200 && login.getSupportFragmentManager().findFragmentByTag("LiteSmsVerifyUI") == null; i++) {
            idle();
        }
        ((HeartbeatState) login.getSupportFragmentManager().findFragmentByTag("LiteSmsVerifyUI"))
                .setCode(PassportEndpoints.codeSentTo(phone));
        for (int i = 0; i < 200 && !PassportSdk.isLoggedIn(); i++) {
            idle();
        }
        assertTrue(PassportSdk.isLoggedIn());
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(25);
    }
}
