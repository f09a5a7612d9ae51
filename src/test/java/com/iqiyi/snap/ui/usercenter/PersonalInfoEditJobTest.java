package com.iqiyi.snap.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.activity.SchemeActivity;
import com.iqiyi.snap.utils.DeepLinkUrls;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import java.util.concurrent.Callable;

import app.passport.PassportService;
import lite.verify.HeartbeatState;
import localserver.PassportEndpoints;
import localserver.UserCenterEndpoints;
import passport.api2.PassportSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1 of usercenter: a signed-in user edits the profile (nickname, gender, birthday, intro) and saves it to the passport. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class PersonalInfoEditJobTest {

    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    private static boolean await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return done.call();
    }

    @Test
    public void savesTheEditedProfile() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteAccountActivity.class).putExtra("actionid", 1);
        LiteAccountActivity login = Robolectric.buildActivity(LiteAccountActivity.class, intent).setup().get();
        ((EditText) login.findViewById(passport.R.id.et_phone)).setText("13900005555");
        login.findViewById(passport.R.id.rl_btl).performClick();
        assertTrue(await(() -> login.getSupportFragmentManager().findFragmentByTag("LiteSmsVerifyUI") != null));
        ((HeartbeatState) login.getSupportFragmentManager().findFragmentByTag("LiteSmsVerifyUI"))
                .setCode(PassportEndpoints.codeSentTo("13900005555"));
        assertTrue(await(PassportSdk::isLoggedIn));
        UserCenterEndpoints.putCity("11", "Beijing", "1101", "Dongcheng");

        Activity activity = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUrls.personalInfoEditUrl()))).setup().get();
        assertTrue(await(() -> PersonalInfoEditFragment.cachedInfo != null));
        PersonalInfoEditFragment page = (PersonalInfoEditFragment) ((SchemeActivity) activity).getSupportFragmentManager().getFragments().get(0);
        ((EditText) activity.findViewById(R.id.et_personal_info_edit_nickname)).setText("harbour painter");
        activity.findViewById(R.id.tv_personal_info_edit_gender_female_fg).performClick();
        page.setBirthday(1990, 5, 17);
        ((EditText) activity.findViewById(R.id.et_personal_info_edit_introduction)).setText("oils and tides");
        activity.findViewById(R.id.tv_personal_info_edit_save_btn).performClick();

        JSONObject user = PassportEndpoints.userInfo("13900005555");
        assertTrue(await(() -> "oils and tides".equals(user.optString("self_intro"))));
        assertEquals("harbour painter", user.getString("nickname"));
        assertEquals("0", user.getString("gender"));
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(Long.parseLong(user.getString("birthday")) * 1000);
        assertEquals(1990, birthday.get(java.util.Calendar.YEAR));
        assertEquals(17, birthday.get(java.util.Calendar.DAY_OF_MONTH));
    }
}
