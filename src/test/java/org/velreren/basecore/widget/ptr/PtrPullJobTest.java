/*
 * Signs in by SMS, registers twelve more devices for the account through the local server's
 * endpoints, and opens the account activity on the online-device page. Two tests then drive its
 * list with synthetic touch events. A long pull down past the header ends in the refreshing state.
 * A pull down that is pushed back up to the top leaves the content at zero offset and the status
 * at init. After each test the user is signed out.
 */
package org.velreren.basecore.widget.ptr;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout.PtrStatusIndicator;
import org.velreren.basecore.widget.ptr.widget.PtrSimpleRecyclerView;

import app.account.security.OnlineDeviceFragment;
import app.passport.PassportService;
import com.iqiyi.snap.app.TestSignIn;
import localserver.AccountSettingsEndpoints;
import passport.api2.PassportSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4 of usercenter: the pull-to-refresh list of the online devices page, filled from the server, pulled down past its header starts a refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class PtrPullJobTest {

    /**
     * Signing out after each test lets the next test's SMS sign-in start from a signed-out state.
     */
    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    /**
     * Sends one synthetic touch at the view's horizontal centre and the given y, with down time
     * and event time both set to now. The event is recycled after dispatch because it came from
     * the obtain pool.
     */
    private static void touch(PtrSimpleRecyclerView view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static PtrSimpleRecyclerView openDeviceList() throws Exception {
        TestSignIn.bySms("13900005151");
        // more devices than the page shows at once, so the list does not start loading at its end
        for (int i = 1; i <= 12; i++) {
            AccountSettingsEndpoints.signInOnDevice(PassportSdk.getCurrentUserInfo().getLoginResponse().cookieQencry,
                    "phone-" + i, "Phone " + i);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 14);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        // Runs the activity's posted main-thread work before the device entry is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_online_device).performClick();
        // The page, its list view and the list's adapter may appear after the click returns, so
        // all three are polled. The chained && keeps the cast and getContentView from running on a
        // view that is not there yet.
        assertTrue(TestSignIn.await(() -> activity.getCurrentPage() instanceof OnlineDeviceFragment
                && activity.findViewById(R.id.rcv_online_device) != null
                && ((PtrSimpleRecyclerView) activity.findViewById(R.id.rcv_online_device)).getContentView().getAdapter() != null));
        PtrSimpleRecyclerView list = activity.findViewById(R.id.rcv_online_device);
        // 13 entries: the signed-in device plus the 12 added above.
        assertEquals(13, list.getContentView().getAdapter().getItemCount());
        return list;
    }

    @Test
    public void pullingTheDeviceListDownStartsARefresh() throws Exception {
        PtrSimpleRecyclerView list = openDeviceList();

        // A down at y 10, then moves in 20 px steps up to 600, drags the finger 590 px down, well
        // past the header.
        touch(list, MotionEvent.ACTION_DOWN, 10);
        for (int y = 30; y <= 600; y += 20) {
            touch(list, MotionEvent.ACTION_MOVE, y);
        }
        // While the finger is still down, the header must already have moved down.
        assertTrue(list.headerView.getTranslationY() > 0);
        touch(list, MotionEvent.ACTION_UP, 600);
        // Idling lets the release settle into its final state before the status is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PtrStatusIndicator.PTR_STATUS_REFRESHING, list.getStatus());
    }

    @Test
    public void aPullDownPushedBackUpStopsAtTheStart() throws Exception {
        PtrSimpleRecyclerView list = openDeviceList();

        // This drag starts at 300 and goes 200 px down to 500, then comes back up past its start
        // to 0.
        touch(list, MotionEvent.ACTION_DOWN, 300);
        for (int y = 320; y <= 500; y += 20) {
            touch(list, MotionEvent.ACTION_MOVE, y);
        }
        assertTrue(list.getContentView().getTranslationY() > 0);
        for (int y = 480; y >= 0; y -= 20) {
            touch(list, MotionEvent.ACTION_MOVE, y);
        }
        // Moving above the starting point must not push the content above its rest position; the
        // offset must be exactly zero.
        assertEquals(0f, list.getContentView().getTranslationY(), 0f);
        touch(list, MotionEvent.ACTION_UP, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // A pull released back at its start must not trigger a refresh.
        assertEquals(PtrStatusIndicator.PTR_STATUS_INIT, list.getStatus());
    }
}
