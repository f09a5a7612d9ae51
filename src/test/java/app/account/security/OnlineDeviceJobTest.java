/*
 * Signs in with phone and password through the lite login page, then gives the account a second
 * device on the local server. It walks from the primary-device page to the online-device list,
 * opens the tablet's detail page and signs that tablet out. Recursive helpers find a view by exact
 * text and the first RecyclerView below a view. list() reads the adapter of whichever page is
 * current and returns null until both the page view and its adapter exist, so await can poll it
 * without failing. Logout runs both before and after the test, so it starts and ends signed out.
 */
package app.account.security;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.basecore.widget.ptr.widget.PtrSimpleRecyclerView;

import app.passport.PassportService;
import localserver.AccountSettingsEndpoints;
import localserver.PassportEndpoints;
import passport.api2.PassportSdk;
import com.iqiyi.snap.app.TestSignIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Online devices: the account's devices from the primary-device page, and signing one of them out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class OnlineDeviceJobTest {

    /**
     * Depth-first search for the first TextView whose whole text equals the given text, or null.
     * Because it compares equality, "Tablet" does not match a row reading "Tablet 9".
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the view itself if it is a RecyclerView, otherwise the first one found depth-first
     * below it. The view with id rcv_online_device may hold the RecyclerView inside it rather than
     * be one.
     */
    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The device list of the page on screen, once its adapter is set. */
    private static RecyclerView.Adapter<?> list(PhoneAccountActivity activity) {
        // getView() is null before the current page's view exists. That case yields null here
        // instead of throwing while await polls.
        View page = activity.getCurrentPage().getView();
        RecyclerView view = page == null ? null : recycler(page.findViewById(R.id.rcv_online_device));
        return view == null ? null : view.getAdapter();
    }

    @Before
    @After
    public void signOut() {
        // Running before the test as well makes sure the password login starts from a signed-out
        // state.
        PassportService.getInstance().logout();
    }

    @Test
    public void listsTheAccountsDevicesAndSignsOneOut() throws Exception {
        // The account gets a password, because the login below uses the password form.
        PassportEndpoints.register("13900004444", "devices1");
        Intent login = new Intent(RuntimeEnvironment.getApplication(), LiteAccountActivity.class).putExtra("actionid", 1);
        LiteAccountActivity lite = Robolectric.buildActivity(LiteAccountActivity.class, login).setup().get();
        // Switches the lite page to the password form. The next wait holds until its password
        // field exists.
        lite.findViewById(passport.R.id.psdk_change_left_tv).performClick();
        assertTrue(TestSignIn.await(() -> lite.findViewById(passport.R.id.et_pwd) != null));
        ((EditText) lite.findViewById(passport.R.id.et_phone)).setText("13900004444");
        ((EditText) lite.findViewById(passport.R.id.et_pwd)).setText("devices1");
        lite.findViewById(passport.R.id.tv_login).performClick();
        assertTrue(TestSignIn.await(PassportSdk::isLoggedIn));
        // With this phone and the tablet both signed in, the account has the two devices counted
        // below.
        AccountSettingsEndpoints.signInOnDevice(PassportSdk.getCurrentUserInfo().getLoginResponse().cookieQencry,
                "tablet-1", "Tablet");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 14);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        // Idling lets the page's queued main-thread work run before the online-device entry is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_online_device).performClick();
        assertTrue(TestSignIn.await(() -> activity.getCurrentPage() instanceof OnlineDeviceFragment && list(activity) != null));
        assertEquals(2, list(activity).getItemCount());
        // the short list stays in place: no load of more rows holds its footer over it
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(0, ((PtrSimpleRecyclerView) activity.findViewById(R.id.rcv_online_device)).indicator.getCurrentPosition());

        // withText returns the name's TextView, and its parent is the row that takes the click.
        View tablet = withText(activity.findViewById(R.id.rcv_online_device), "Tablet");
        ((View) tablet.getParent()).performClick();
        assertTrue(TestSignIn.await(() -> activity.getCurrentPage() instanceof OnlineDetailFragment && list(activity) != null));
        // Signing the device out is confirmed in a plain dialog through its logout button.
        activity.findViewById(R.id.tv_login_out).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.psdk_logout)).performClick();
        // the emptied detail page goes back to the list, which the server now gives without the tablet
        assertTrue(TestSignIn.await(() -> activity.getCurrentPage().getClass() == OnlineDeviceFragment.class
                && list(activity) != null && list(activity).getItemCount() == 1));
    }
}
