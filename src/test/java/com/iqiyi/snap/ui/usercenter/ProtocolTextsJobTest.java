/*
 * Drives the privacy page through its deep link and checks that each of its two rows opens the web
 * container on the expected document. The test first gives Robolectric a binder for the
 * user-tracker service, then builds the privacy page through SchemeActivity and calls open once
 * for each row. open clicks the row, builds the web activity from the intent that the click
 * recorded, and polls until its WebView reports a loaded URL.
 */
package com.iqiyi.snap.ui.usercenter;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.iqiyi.passportsdk.internal.ipc.UserTrackerService;
import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.activity.SchemeActivity;
import com.iqiyi.webcontainer.commonwebview.CommonWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2 of usercenter: the privacy page opens the privacy policy and the service agreement in the web container. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class ProtocolTextsJobTest {

    /** Clicks the row and returns the URL that the web page it opened loads. */
    private static String open(Activity privacy, int row) throws Exception {
        privacy.findViewById(row).performClick();
        // Robolectric only records the intent that the click started and never launches it, so the
        // intent is popped here and its activity is built by hand on the next line.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CommonWebView page = Robolectric.buildActivity(CommonWebView.class, started).setup().get();
        // Idling the main looper runs the work the new page posted, such as its first load.
        shadowOf(Looper.getMainLooper()).idle();
        // The lambda below may only capture effectively final locals, so a one-element array
        // carries the URL out of it.
        String[] loaded = new String[1];
        // If await gives up before any URL is loaded, this assertion fails instead of open
        // returning null.
        assertTrue(TestSignIn.await(() -> (loaded[0] = shadowOf(page.getWebViewContainer().getWebview()).getLastLoadedUrl()) != null));
        return loaded[0];
    }

    @Test
    public void privacyPolicyAndServiceAgreementOpen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric delivers this binder to any bindService call for the user-tracker component,
        // so pages that bind to it get a connected service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UserTrackerService.class),
                Robolectric.buildService(UserTrackerService.class).get().onBind(null));
        Activity privacy = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(UserPrivacyFragment.PRIVACY_URL))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Each open pops the next recorded intent, so one row's page is opened and read before the
        // other row is clicked.
        String policy = open(privacy, R.id.fl_btn_privacy);
        // The URL is the failure message, so a wrong page shows what it actually loaded.
        assertTrue(policy, policy.contains("/common/privateh5.html"));
        String agreement = open(privacy, R.id.fl_service);
        assertTrue(agreement, agreement.contains("/common/loginProtocol.html"));
    }
}
