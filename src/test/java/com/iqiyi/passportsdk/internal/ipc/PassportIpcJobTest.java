package com.iqiyi.passportsdk.internal.ipc;

import android.os.Looper;

import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.snap.app.TestSnapApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import account.helper.ActionCallback;
import account.helper.LoginCallback;
import app.passport.PassportService;
import localserver.PassportEndpoints;
import passport.api2.PassportSdk;
import passport.login.LoginManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the SDK hands other processes: the signed-in user, through its content provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class PassportIpcJobTest {

    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private static void signIn(String phone) throws Exception {
        LoginManager.getInstance().sendSmsCode(0, phone, "86", new ActionCallback() {
            public void onNetworkError(Object requestTag) { }
            public void onError(String code, String msg) { }
            public void onSkip() { }
            public void onSuccess() { }
        });
        await(() -> PassportEndpoints.codeSentTo(phone) != null);
        LoginManager.getInstance().verifySmsCode2("86", PassportEndpoints.codeSentTo(phone), phone, 0, new LoginCallback() {
            public void onFailure() { }
            public void onError(String code, String msg) { }
            public void onSuccess() { }
        });
        await(PassportSdk::isLoggedIn);
    }

    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    @Test
    public void theProviderAnswersWithTheSignedInUser() throws Exception {
        signIn("13900006666");
        UserInfo read = PsdkContentProvider.queryUserInfo();
        assertEquals(UserInfo.LoginStatus.LOGIN, read.getUserStatus());
        assertEquals(PassportEndpoints.userInfo("13900006666").getString("uid"), read.getLoginResponse().getUid());
        assertEquals("13900006666", read.getLoginResponse().phone);
    }
}
