/*
 * Drives the passport-related JavaScript bridge calls of CommonWebView, both signed in and signed
 * out. openGame opens a page through CommonWebViewHelper, builds the recorded activity, and waits
 * until the passport-auth handler is registered. Each test then calls JsBridge.invoke with a JSON
 * request and reads the reply from the last loaded URL, or reads the next started activity when
 * the call sends the user somewhere else. Signing in goes through TestSignIn.bySms and the
 * PassportService singleton, which the @After hook logs out.
 */
package com.iqiyi.webcontainer.commonwebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.webcontainer.webview.JsBridge;
import com.iqiyi.webcontainer.webview.JsHandlerRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.basecore.widget.commonwebview.WebViewConfiguration;

import app.ads.CommonWebViewHelper;
import app.passport.PassportService;
import localserver.PassportEndpoints;

/**
 * A page of the app asks for the signed-in user's account: the user is asked, allows it, and the page
 * gets the user's passport (auth cookie).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class PassportAuthJobTest {

    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    /**
     * Returns only the WebView, since the tests talk to the page through its bridge alone.
     */
    private static WebView openGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonWebViewHelper.getInstance().openWebView(app,
                new WebViewConfiguration.Builder().setLoadUrl("http://h5.videoapp.example/game").build());
        CommonWebView page = Robolectric.buildActivity(CommonWebView.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Waits for the handler before returning, so the invoke calls that follow can find it.
        TestSignIn.await(() -> JsHandlerRegistry.getInstance().getHandler("JSBRIDGE_PASSPORT_AUTH") != null);
        return page.getWebViewContainer().getWebview();
    }

    @Test
    public void signedInUserAllowsThePageToReadTheAccount() throws Exception {
        TestSignIn.bySms("13900004444");
        WebView web = openGame();

        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("__$$$_native_call_");
        // auth_name is passed as the name in the request, and callback_handle 9 is the id the
        // reply must echo.
        bridge.invoke("{\"func\":\"JSBRIDGE_PASSPORT_AUTH\",\"arguments\":{\"auth_name\":\"Game\"},\"callback_handle\":9}");
        shadowOf(Looper.getMainLooper()).idle();
        // The cast assumes that the latest dialog is a platform AlertDialog, so that its buttons
        // can be looked up.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Pressing the positive button allows the request, which lets the reply carry the
        // passport.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // String.valueOf turns a missing URL into the text null, so the contains checks fail with
        // a message instead of a NullPointerException.
        String answer = String.valueOf(shadowOf(web).getLastLoadedUrl());
        // The expected passport is the auth token that the SMS sign-in left in PassportService,
        // and it must not be empty.
        String passport = PassportService.getInstance().getAuthToken();
        assertTrue(passport, !passport.isEmpty());
        // The reply must echo handle 9, include the same token under passport, and report a result
        // of 1.
        assertTrue(answer, answer.contains("\"handle\":9") && answer.contains("\"passport\":\"" + passport + "\"")
                && answer.contains("\"result\":1"));
    }

    /** A page's init asks for the signed-in user: it gets the user's avatar under icon and city under cityId. */
    @Test
    public void pageInitGetsTheUsersAvatarAndCity() throws Exception {
        PassportEndpoints.register("13900004545", "pw123456");
        // The profile fields are set on the server before the SMS sign-in, so they are already in
        // place whenever the app reads the user's info.
        PassportEndpoints.userInfo("13900004545").put("icon", "http://img.videoapp.example/a.png")
                .put("gender", "1").put("city", "1101");
        TestSignIn.bySms("13900004545");
        WebView web = openGame();

        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("__$$$_native_call_");
        // The init call sends empty arguments, and callback_handle 5 identifies its reply.
        bridge.invoke("{\"func\":\"JSBRIDGE_INIT_PAGE\",\"arguments\":{},\"callback_handle\":5}");
        shadowOf(Looper.getMainLooper()).idle();
        String answer = String.valueOf(shadowOf(web).getLastLoadedUrl());
        // The icon URL appears with its slashes escaped as backslash-slash in the JSON reply, and
        // the server's city field comes back under cityId.
        assertTrue(answer, answer.contains("\"handle\":5") && answer.contains("\"gender\":\"1\"")
                && answer.contains("\"icon\":\"http:\\/\\/img.videoapp.example\\/a.png\"")
                && answer.contains("\"cityId\":\"1101\""));
    }

    /** Signed out, the page's sign-in opens the lite sign-in page, and its account ask the passport's page. */
    @Test
    public void signedOutThePageSendsTheUserToSignIn() throws Exception {
        // No one signs in during this test, and every test logs out afterwards, so the bridge
        // calls run signed out.
        JsBridge bridge = (JsBridge) shadowOf(openGame()).getJavascriptInterface("__$$$_native_call_");
        bridge.invoke("{\"func\":\"JSBRIDGE_LOGIN\",\"arguments\":{},\"callback_handle\":3}");
        shadowOf(Looper.getMainLooper()).idle();
        // The login call must start LiteAccountActivity, and the intent is popped so that the next
        // pop returns the next page.
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiteAccountActivity.class.getName(), signIn.getComponent().getClassName());

        // When signed out, the passport-auth call sends the user to a sign-in page instead of
        // showing the allow dialog.
        bridge.invoke("{\"func\":\"JSBRIDGE_PASSPORT_AUTH\",\"arguments\":{\"auth_name\":\"Game\"},\"callback_handle\":4}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent passport = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhoneAccountActivity.class.getName(), passport.getComponent().getClassName());
        // The passport page must receive an actionid extra of 17, and the default of 0 would fail
        // the check if the extra were missing.
        assertEquals(17, passport.getIntExtra("actionid", 0));
    }
}
