/*
 * Binds UserTrackerService and registers a callback through its AIDL stub. It then checks that a
 * sign-in reaches the callback as a logged-in user. It also checks that logout finishes an open
 * PhoneAccountActivity and leaves a not-logged-in user as the last notice. The sign-in comes after
 * registration so that the callback can hear it.
 */
package com.iqiyi.passportsdk.internal.ipc;

import android.content.Intent;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.passport.PassportService;
import passport.module.PassportBootstrap;

import static org.junit.Assert.assertTrue;

/** A change of the signed-in user told to the subscribers: another process's through UserTrackerService, a screen's in the main process. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class UserTrackerJobTest {

    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    @Test
    public void anotherProcessHearsOfTheSignInAndTheSettingsPageCloseOnLogout() throws Exception {
        // The service joins the user-info subscriptions that the passport's start thread sets up (a device binds it
        // long after); initOnce waits for that start to end.
        assertTrue(TestSignIn.await(() -> PassportBootstrap.initialized));
        PassportBootstrap.initOnce(false);
        UserTrackerService service = Robolectric.setupService(UserTrackerService.class);
        // A copy-on-write list lets the waiting code iterate while callbacks append to it.
        List<UserInfo> heard = new CopyOnWriteArrayList<>();
        IUserTracker.Stub.asInterface(service.onBind(new Intent())).register(new IUserTrackerCb.Stub() {
            @Override
            public void onUserInfoChanged(UserInfo oldInfo, UserInfo newInfo) {
                heard.add(newInfo);
            }
        });

        TestSignIn.bySms("13900007777");
        // The wait looks for any notice whose new user is logged in with this phone, because
        // earlier entries in the list may carry other states.
        assertTrue(TestSignIn.await(() -> heard.stream().anyMatch(u -> u.getUserStatus() == UserInfo.LoginStatus.LOGIN
                && "13900007777".equals(u.getLoginResponse().phone))));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", -2);
        PhoneAccountActivity settings = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        PassportService.getInstance().logout();
        assertTrue(TestSignIn.await(settings::isFinishing));
        // The last notice must be for a user who is not logged in. It is read without waiting,
        // once the settings page has finished.
        assertTrue(heard.get(heard.size() - 1).getUserStatus() != UserInfo.LoginStatus.LOGIN);
    }
}
