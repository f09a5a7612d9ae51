/*
 * Signs in through the local SMS flow, then reads the user back through
 * PsdkContentProvider.queryUserInfo. It checks the login status, uid, phone, nickname and email.
 * The After method logs out, so a sign-in does not carry over into the next test.
 */
package com.iqiyi.passportsdk.internal.ipc;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.passport.PassportService;
import localserver.PassportEndpoints;
import passport.api2.PassportSdk;

import static org.junit.Assert.assertEquals;

/** What the SDK hands other processes: the signed-in user, through its content provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class PassportIpcJobTest {

    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    @Test
    public void theProviderAnswersWithTheSignedInUser() throws Exception {
        TestSignIn.bySms("13900006666");
        UserInfo read = PsdkContentProvider.queryUserInfo();
        assertEquals(UserInfo.LoginStatus.LOGIN, read.getUserStatus());
        // The expected uid comes from the local server's user record for the same phone, so both
        // sides must name the same account.
        assertEquals(PassportEndpoints.userInfo("13900006666").getString("uid"), read.getLoginResponse().getUid());
        assertEquals("13900006666", read.getLoginResponse().phone);
    }

    /** The account's nickname and its email both reach the other process, each as itself. */
    @Test
    public void theProviderKeepsTheNicknameBesideTheEmail() throws Exception {
        TestSignIn.bySms("13900006667");
        // The nickname and email are edited on the current in-memory user just before the query,
        // so the provider has to return these current values.
        PassportSdk.getCurrentUserInfo().setNickname("snapper");
        PassportSdk.getCurrentUserInfo().getLoginResponse().email = "snapper@mail.example";
        UserInfo read = PsdkContentProvider.queryUserInfo();
        assertEquals("snapper", read.getNickname());
        assertEquals("snapper@mail.example", read.getLoginResponse().email);
    }
}
