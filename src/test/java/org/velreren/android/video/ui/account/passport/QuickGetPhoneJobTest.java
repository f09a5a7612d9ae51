package org.velreren.android.video.ui.account.passport;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import java.util.ArrayList;

import auth.util.PassportPreferences;
import localserver.ShareStatsEndpoints;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One-tap sign-in by the carrier: with the passport's switch file opening it for China Mobile and a China
 * Mobile SIM, the lite sign-in page first asks the carrier for the phone number (QuickGetPhoneTask); the
 * carrier's SDK answers through the app's callback (here, with mobile data off: no mobile data network)
 * before the page's time limit, and the page goes on to its sign-in ways.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class QuickGetPhoneJobTest {

    @Test
    public void theLitePageAsksTheCarrierForThePhone() throws Exception {
        Application app = TestSignIn.startWithSwitches("{\"mobile_login\":\"1\",\"mobile_carrier\":1}");
        assertTrue(TestSignIn.await(() -> PassportPreferences.isOpenMobileLoginCmcc(app)));
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");

        Intent intent = new Intent(app, LiteAccountActivity.class).putExtra("actionid", 1);
        LiteAccountActivity page = Robolectric.buildActivity(LiteAccountActivity.class, intent).setup().get();

        assertTrue(TestSignIn.await(() -> page.prefetchFinished));
        assertFalse(page.prefetchTimedOut);
        assertTrue(TestSignIn.await(() -> actSent("quick_getphone")));
    }

    private static boolean actSent(String rpage) {
        for (ShareStatsEndpoints.Event event : new ArrayList<>(ShareStatsEndpoints.EVENTS)) {
            if ("act".equals(event.log) && rpage.equals(event.fields.get("rpage"))) {
                return true;
            }
        }
        return false;
    }
}
