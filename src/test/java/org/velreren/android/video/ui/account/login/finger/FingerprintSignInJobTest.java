package org.velreren.android.video.ui.account.login.finger;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.video.module.icommunication.Callback;


import app.account.phoneverify.VerifyCodeFragment;
import app.passport.module.manager.ServiceLocator;
import app.login.thirdparty2.PassportActionHandler;
import app.login.thirdparty2.ThirdPartyLoginManager;
import app.passport.PassportService;
import auth.util.PassportPreferences;
import app.passport.settings.PassportPrefs;
import devicekeystore.AndroidKeyStoreProvider;
import localserver.LoginUiEndpoints;
import localserver.PassportEndpoints;
import passport.api2.PassportSdk;
import passport.core.PassportController;

import static com.iqiyi.snap.app.TestSignIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Fingerprint sign-in: a signed-in user sets fingerprint sign-in up (the page the account settings open),
 * which makes a key in the device's keystore and registers its public key at the passport; signed out,
 * the lite sign-in page's one-tap page (its SIM's number prefetched) offers the fingerprint, the scan signs
 * the passport's challenge with that key, and the signature with the SMS code sent to the phone signs the
 * account in. The host hands in the fingerprint plugin (installed, answering the passport's policy).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class FingerprintSignInJobTest {

    @After
    public void logout() {
        PassportService.getInstance().logout();
    }

    @Test
    public void signsInByTheFingerprintKeyRegistered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the device: its keystore provider (installed by the system in each process), a fingerprint
        // sensor with an enrolled finger, a secure lock screen
        AndroidKeyStoreProvider.install();
        shadowOf(app).grantPermissions("android.permission.USE_FINGERPRINT");
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        TestSignIn.startWithSwitches("{\"finger_login_enable\":\"1\",\"iqiyi_finger_login\":\"1\",\"mobile_login\":\"1\",\"mobile_carrier\":1}");
        assertTrue(await(PassportPreferences::isUseAppFingerKeystore));
        // the host with the fingerprint plugin installed; its authenticator has no FIDO key, so it
        // answers the passport's policy with the keystore way (2)
        ServiceLocator.getInstance().register(new PassportActionHandler() {
            final ThirdPartyLoginManager actions = new ThirdPartyLoginManager() {
                @Override
                public boolean isPluginInstalled() {
                    return true;
                }

                @Override
                public void queryWithFlag(String request, boolean create, int action, Callback<String> callback) {
                    if (action == 45057) {
                        callback.onSuccess(request.contains("keystore") ? "2" : "0");
                    }
                }
            };

            @Override
            public PassportController.PassportActions getActions() {
                return actions;
            }
        });

        TestSignIn.bySms("13700005555");
        String uid = PassportService.getInstance().getUserId();
        // the sign-in page asked the passport's fingerprint policy, which the host's plugin answered
        assertTrue(await(PassportPrefs::isKeystoreLogin));
        Intent setUp = new Intent(app, PassportFingerLoginActivity.class).putExtra("key_action", 1003)
                .putExtra("kEY_IS_REG_DIRECTOPEN", true);
        Robolectric.buildActivity(PassportFingerLoginActivity.class, setUp).setup();
        assertTrue(await(() -> ShadowBiometricPrompt.getCurrentPrompt() != null));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        assertTrue(await(() -> LoginUiEndpoints.hasFingerKey(uid)));

        PassportService.getInstance().logout();
        ShadowBiometricPrompt.reset();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the pages started so far
        }
        // signed out, on this phone's SIM with mobile data: the sign-in page prefetches the number (one tap)
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimOperator("46000");
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setLine1Number("13700005555");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        Intent login = new Intent(app, LiteAccountActivity.class).putExtra("actionid", 1);
        LiteAccountActivity page = Robolectric.buildActivity(LiteAccountActivity.class, login).setup().get();
        // the carrier answers in real time; the page's 3 s limit runs on the looper's clock, held still meanwhile
        for (int i = 0; i < 200 && !page.prefetchFinished && !page.prefetchTimedOut; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        boolean prompted = await(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        assertTrue("pages " + page.getSupportFragmentManager().getFragments() + ", finishing " + page.isFinishing()
                + ", next " + shadowOf(app).peekNextStartedActivity(), prompted);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // the passport asks the phone too: the code page opens for the code sent to it
        assertTrue(await(() -> PassportEndpoints.codeSentTo("13700005555") != null
                && shadowOf(app).peekNextStartedActivity() != null));
        Intent codePage = shadowOf(app).getNextStartedActivity();
        assertEquals(36, codePage.getIntExtra("actionid", 0));
        assertEquals(PhoneAccountActivity.class.getName(), codePage.getComponent().getClassName());
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, codePage).setup().get();
        assertTrue(await(() -> activity.getCurrentPage() instanceof VerifyCodeFragment));
        String code = PassportEndpoints.codeSentTo("13700005555");
        ViewGroup boxes = activity.findViewById(R.id.psdk_sms_code_boxes);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((EditText) ((ViewGroup) boxes.getChildAt(i)).getChildAt(0)).setText(code.substring(i, i + 1));
        }
        assertTrue(await(PassportSdk::isLoggedIn));
        assertEquals(uid, PassportService.getInstance().getUserId());
    }
}
