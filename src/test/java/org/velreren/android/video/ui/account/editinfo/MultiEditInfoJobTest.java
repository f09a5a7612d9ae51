package org.velreren.android.video.ui.account.editinfo;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.account.profileinfo.AvatarInfoJobTest;
import app.passport.PassportService;
import app.passport.sdk.res.IdRes;
import localserver.PassportEndpoints;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The info guide after a sign-in: MultiEditInfoActivity as AccountServiceImpl.showLoginPage starts it; its first step's
 * save stays off with a nickname alone and turns on once an avatar picked from the album is uploaded; the nickname is
 * then saved on the passport server and the guide moves on to the gender step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class MultiEditInfoJobTest {

    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    @Test
    public void savesTheNicknameAndMovesOn() throws Exception {
        TestSignIn.bySms("13900007001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiEditInfoActivity.class);
        MultiEditInfoActivity activity = Robolectric.buildActivity(MultiEditInfoActivity.class, intent).setup().get();
        assertTrue(TestSignIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("MultiEditInfoNameIconUI") != null));

        ((TextView) activity.findViewById(IdRes.tv_nickname)).setText("snapper7001");
        View save = activity.findViewById(IdRes.tv_save);
        assertFalse(save.isEnabled());

        AvatarInfoJobTest.pickNameStepAvatar(activity);
        assertTrue(TestSignIn.await(() -> PassportEndpoints.userInfo("13900007001").optString("icon").contains("/files/avatars/")
                && save.isEnabled()));
        save.performClick();

        assertTrue(TestSignIn.await(() -> "snapper7001".equals(PassportEndpoints.userInfo("13900007001").optString("nickname"))));
        assertTrue(TestSignIn.await(() -> activity.getSupportFragmentManager().findFragmentByTag("MultiEditInfoGenderUI") != null));
    }
}
