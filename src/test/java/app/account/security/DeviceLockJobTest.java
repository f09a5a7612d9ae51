/*
 * Exercises login protection on the primary-device page through its real UI. Each test signs in by
 * SMS and registers this phone, by its own device id, as the account's primary device on the local
 * server. It may also sign other devices in, then opens PhoneAccountActivity with action 14 and
 * drives its clicks and dialogs. Results are read two ways: from the trusted-device list on
 * screen, and from the status string the passport module reports through ModuleManager. That
 * status is "0" before protection is turned on and "1" after, as asserted here. Each test uses its
 * own phone number and logs out afterwards.
 */
package app.account.security;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.video.module.api.passport.PassportApi;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

import app.feed.tab.HomeTabJobTest;
import app.passport.PassportService;
import app.passport.settings.StringUtils;
import com.iqiyi.snap.app.TestSignIn;
import localserver.AccountSettingsEndpoints;
import localserver.PassportEndpoints;
import passport.api2.PassportSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login protection (the device lock) on the primary-device page of a phone that is the account's primary device:
 * turned on and off, trusted devices added and removed, and picked when more devices are online than it trusts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class DeviceLockJobTest {

    @After
    public void signOut() {
        // Logging out after every test keeps one test's account from being the signed-in user of
        // the next.
        PassportService.getInstance().logout();
    }

    /** The primary-device page of this phone, signed in by SMS as the account's primary device, with other devices online. */
    private static PhoneAccountActivity primaryDevicePage(String phone, int otherDevices) throws Exception {
        TestSignIn.bySms(phone);
        // The cookie identifies the signed-in account to the local server's device endpoints that
        // are called next.
        String cookie = PassportSdk.getCurrentUserInfo().getLoginResponse().cookieQencry;
        // Registering this phone's own device id makes the page open as the page of the account's
        // primary device.
        AccountSettingsEndpoints.setPrimaryDevice(cookie, StringUtils.getDeviceId(), "this phone");
        // Devices are named tablet-1 up to tablet-N. With otherDevices 3 that gives Tablet 1,
        // Tablet 2 and Tablet 3 online besides this phone.
        for (int i = 1; i <= otherDevices; i++) {
            AccountSettingsEndpoints.signInOnDevice(cookie, "tablet-" + i, "Tablet " + i);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 14);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        // Waiting until the lock row is enabled lets the page finish loading before any test
        // clicks it.
        assertTrue(TestSignIn.await(() -> activity.findViewById(R.id.ll_device_lock).isEnabled()));
        return activity;
    }

    /** The trusted devices the page lists, or -1 while the list is hidden. */
    private static int trustedShown(PhoneAccountActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rcv_protect_device);
        // Returns -1 when the list is hidden or has no adapter, so "protection off" stays distinct
        // from a shown list with 0 rows.
        return list.isShown() && list.getAdapter() != null ? list.getAdapter().getItemCount() : -1;
    }

    /** The protection status that the passport module answers its host. */
    private static String status() throws InterruptedException {
        // The one-element array lets the anonymous callback hand its result out. While it still
        // holds null no answer has come, which is what the await below polls on.
        String[] status = {null};
        ModuleManager.getModule("passport", PassportApi.class).fetchStatus(new Callback<String>() {
            @Override
            public void onSuccess(String result) {
                status[0] = result;
            }
        });
        assertTrue(TestSignIn.await(() -> status[0] != null));
        return status[0];
    }

    private static View inDialog(String text) {
        // Looks for the text in the most recently shown plain dialog, using HomeTabJobTest's
        // search over its decor view.
        return HomeTabJobTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static View inDialogFragment(PhoneAccountActivity activity, String tag, int id) {
        // A dialog fragment's views live in its dialog's window, not the activity layout, so they
        // are looked up through getDialog().
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(id);
    }

    @Test
    public void turnsOnTrustingThisPhoneAndOff() throws Exception {
        PhoneAccountActivity activity = primaryDevicePage("13900007101", 0);
        // A freshly signed-in account starts with protection off.
        assertEquals("0", status());

        activity.findViewById(R.id.ll_device_lock).performClick();
        // With no other device online, turning the lock on trusts only this phone. The list
        // therefore shows one row, labelled as this device.
        assertTrue(TestSignIn.await(() -> trustedShown(activity) == 1));
        assertTrue(activity.findViewById(R.id.tv_device_lock).isSelected());
        assertTrue(HomeTabJobTest.shows(activity.findViewById(R.id.rcv_protect_device), activity.getString(R.string.psdk_account_primarydevice_benji)));
        assertEquals("1", status());

        activity.findViewById(R.id.ll_device_lock).performClick();
        // Turning protection off asks for confirmation first, and only the continue button of that
        // dialog completes it.
        inDialog(activity.getString(R.string.psdk_continue_close)).performClick();
        // Once off, the trusted list is hidden again (-1) and the lock switch is no longer
        // selected.
        assertTrue(TestSignIn.await(() -> trustedShown(activity) == -1 && !activity.findViewById(R.id.tv_device_lock).isSelected()));
        assertEquals("0", status());
    }

    /** A device online beside this phone is added to the trusted ones, and removed with the code sent to the account's phone. */
    @Test
    public void addsAnOnlineDeviceAndRemovesItBySmsCode() throws Exception {
        PhoneAccountActivity activity = primaryDevicePage("13900007102", 0);
        activity.findViewById(R.id.ll_device_lock).performClick();
        assertTrue(TestSignIn.await(() -> trustedShown(activity) == 1));

        // This tablet signs in after the page has opened, so it is the device the add button
        // offers in AddTrustDeviceDialog.
        AccountSettingsEndpoints.signInOnDevice(PassportSdk.getCurrentUserInfo().getLoginResponse().cookieQencry, "tablet-9", "Tablet 9");
        activity.findViewById(R.id.ll_add_protect_device).performClick();
        assertTrue(TestSignIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("AddTrustDeviceDialog") != null));
        // Idling the main looper lets the dialog build its views before tv_add is looked up inside
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        inDialogFragment(activity, "AddTrustDeviceDialog", R.id.tv_add).performClick();
        assertTrue(TestSignIn.await(() -> trustedShown(activity) == 2));

        ((View) HomeTabJobTest.withText(activity.findViewById(R.id.rcv_protect_device), "Tablet 9").getParent().getParent())
                .findViewById(R.id.tv_delete).performClick();
        // Removing a trusted device is confirmed in a plain dialog, then needs the SMS code that
        // the local server records for the account's phone.
        inDialog(activity.getString(R.string.psdk_delete_device_continue)).performClick();
        assertTrue(TestSignIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("VerifyCodeDialog") != null
                && PassportEndpoints.codeSentTo("13900007102") != null));
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) inDialogFragment(activity, "VerifyCodeDialog", R.id.et_verify_code)).setText(PassportEndpoints.codeSentTo("13900007102"));
        // After the code is set the test presses nothing more; the list dropping back to one row
        // shows the tablet was removed.
        assertTrue(TestSignIn.await(() -> trustedShown(activity) == 1));
    }

    /** With more devices online than an account trusts, turning the protection on trusts the ones picked. */
    @Test
    public void picksTheDevicesToTrustWhenMoreAreOnline() throws Exception {
        // Here three tablets are online besides this phone. Turning the lock on opens the picker
        // dialog instead of trusting at once, and adding from it leaves three trusted rows.
        PhoneAccountActivity activity = primaryDevicePage("13900007103", 3);
        activity.findViewById(R.id.ll_device_lock).performClick();
        assertTrue(TestSignIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("AddTrustDeviceDialog") != null));
        shadowOf(Looper.getMainLooper()).idle();
        inDialogFragment(activity, "AddTrustDeviceDialog", R.id.tv_add).performClick();
        assertTrue(TestSignIn.await(() -> trustedShown(activity) == 3));
        // The module's status now reports protection on.
        assertEquals("1", status());
    }
}
