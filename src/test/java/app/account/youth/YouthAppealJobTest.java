/*
 * Goes through a youth-mode appeal opened with action 51. After SMS sign-in, the identity page
 * gets a real name and an ID number, and its next button moves on to the appeal phone page. That
 * page gets a contact phone and a small photo file written to the cache directory, then submits.
 * The server's appeal record, looked up by the name, is checked for the phone, the ID number and
 * the photo's byte count.
 */
package app.account.youth;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.passport.PassportService;
import app.passport.sdk.res.IdRes;
import localserver.AccountSettingsEndpoints;

import static com.iqiyi.snap.app.TestSignIn.await;
import static com.iqiyi.snap.app.TestSignIn.bySms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A youth-mode appeal (action 51): the holder's name and ID card open the appeal on the server, and the appeal
 * page sends the phone to call and the card's photo, which the server keeps with the appeal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.iqiyi.snap.app.TestSnapApplication.class)
public class YouthAppealJobTest {

    @After
    public void signOut() {
        // Logging out keeps this test's account from staying signed in for later tests.
        PassportService.getInstance().logout();
    }

    @Test
    public void appealKeepsThePhoneAndThePhoto() throws Exception {
        bySms("13900005050");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneAccountActivity.class).putExtra("actionid", 51);
        PhoneAccountActivity activity = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        // The view must exist too, because the fields are looked up on it right after.
        assertTrue(await(() -> activity.getCurrentPage() instanceof IdentityInfoPage && activity.getCurrentPage().getView() != null));
        View identity = activity.getCurrentPage().getView();
        ((EditText) identity.findViewById(IdRes.psdk_et_realname)).setText("张三丰");
        ((EditText) identity.findViewById(IdRes.psdk_et_phone_num)).setText("110101199003077777");
        // The next button takes the entered name and ID number to the appeal phone page.
        identity.findViewById(IdRes.psdk_tv_next).performClick();

        assertTrue(await(() -> activity.getCurrentPage() instanceof YouthAppealPhonePage && activity.getCurrentPage().getView() != null));
        YouthAppealPhonePage appealPage = (YouthAppealPhonePage) activity.getCurrentPage();
        ((EditText) appealPage.getView().findViewById(IdRes.psdk_et_phone_num)).setText("13900005051");
        // the card's photo as the photo picker hands it over (no camera or gallery runs here)
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.jpg");
        // A few bytes are written to a cache file; the test only compares their count with what
        // the server stores.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, 5, (byte) 0xFF, (byte) 0xD9});
        }
        // The file's path is handed straight to the page where the photo picker would otherwise
        // deliver it.
        appealPage.onAvatarPathChosen(photo.getPath());
        appealPage.getView().findViewById(IdRes.psdk_tv_submit_check).performClick();

        // Waits until the record exists and has a phone entry before reading any of its fields.
        assertTrue(await(() -> AccountSettingsEndpoints.youthAppeal("张三丰") != null
                && AccountSettingsEndpoints.youthAppeal("张三丰").has("phone")));
        JSONObject appeal = AccountSettingsEndpoints.youthAppeal("张三丰");
        assertEquals("13900005051", appeal.getString("phone"));
        assertEquals("110101199003077777", appeal.getString("id_card"));
        // The server keeps the photo's size, which must equal the length of the file written
        // above.
        assertEquals(photo.length(), appeal.getLong("photo_bytes"));
    }
}
