/*
 * Gives a new passport account a nickname and an icon URL on the local server before signing in by
 * SMS. The test then opens the profile editor and checks that the nickname field and the editor's
 * recorded starting values match the account. The sign-out after the test leaves no session for
 * the next one.
 */
package com.iqiyi.snap.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.activity.SchemeActivity;
import com.iqiyi.snap.utils.DeepLinkUrls;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.passport.PassportService;
import localserver.PassportEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1 of usercenter: the profile editor opens with the signed-in account's own nickname and avatar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class PersonalInfoFirstValuesJobTest {

    @After
    public void signOut() {
        PassportService.getInstance().logout();
    }

    @Test
    public void editorStartsFromTheAccountsNicknameAndAvatar() throws Exception {
        // Registers the account first, so its server record exists and can be changed before
        // sign-in.
        PassportEndpoints.register("13900006666", "secret66");
        // The icon URL is an address on the local server, compared only as text below.
        String icon = localserver.LocalServer.start().url() + "files/avatars/tide.png";
        // The nickname and icon are put on the record the server returns, before the app signs in
        // and fetches it.
        PassportEndpoints.userInfo("13900006666").put("nickname", "tide watcher").put("icon", icon);
        TestSignIn.bySms("13900006666");

        Activity activity = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinkUrls.personalInfoEditUrl()))).setup().get();
        PersonalInfoEditFragment page = (PersonalInfoEditFragment) ((SchemeActivity) activity).getSupportFragmentManager().getFragments().get(0);

        // The field is filled once the user info arrives, so the test waits for it.
        assertTrue(TestSignIn.await(() -> "tide watcher".equals(((EditText) activity.findViewById(R.id.et_personal_info_edit_nickname)).getText().toString())));
        // originalNickname and originalAvatar hold the values the editor started from.
        assertEquals("tide watcher", page.originalNickname);
        assertEquals(icon, page.originalAvatar);
    }
}
