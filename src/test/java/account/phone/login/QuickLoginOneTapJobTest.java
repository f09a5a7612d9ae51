package account.phone.login;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.iqiyi.snap.app.TestSignIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;


import app.passport.PassportService;
import auth.util.PassportPreferences;
import passport.api2.PassportSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The one-tap sign-in (action 4): with the passport's switch file opening it for China Mobile, a China Mobile
 * SIM and mobile data on, the account page prefetches the SIM's number and shows the one-tap page; its button
 * gets a token for the SIM's line from the carrier and signs that phone in through the passport's carrier
 * token sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class QuickLoginOneTapJobTest {

    @After
    public void logout() {
        PassportService.getInstance().logout();
    }

    @Test
    public void oneTapSignsInTheSimsPhone() throws Exception {
        Application app = TestSignIn.startWithSwitches("{\"mobile_login\":\"1\",\"mobile_carrier\":1}");
        assertTrue(TestSignIn.await(() -> PassportPreferences.isOpenMobileLoginCmcc(app)));
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimOperator("46000");
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setLine1Number("13800001357");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));

        Intent intent = new Intent(app, PhoneAccountActivity.class).putExtra("actionid", 4);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        assertTrue(TestSignIn.await(() -> activity.getCurrentPage() instanceof QuickLoginFragment));
        activity.findViewById(R.id.tv_submit).performClick();

        assertTrue(TestSignIn.await(PassportSdk::isLoggedIn));
        assertEquals("13800001357", PassportSdk.getCurrentUserInfo().getLoginResponse().phone);
    }
}
